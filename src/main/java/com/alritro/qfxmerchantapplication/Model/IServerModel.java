/*
 * Declares the four request calls the model offers: plain GET and POST, and token variants that
 * also take a client ip and port; each returns the raw response body as an Observable.
 */
package com.alritro.qfxmerchantapplication.Model;

import java.util.HashMap;

import okhttp3.ResponseBody;

import rx.Observable;

public interface IServerModel {
    Observable<ResponseBody> getGetrequsetBean(String basehost, String path, String keyinfo, HashMap map);

    Observable<ResponseBody> getPostRequset(String basehost, String path, String keyinfo, HashMap map);

    Observable<ResponseBody> getGetTokenrequsetBean(String basehost, String path, String keyinfo, HashMap map, String ip, String port);

    Observable<ResponseBody> getPostTokenrequsetBean(String basehost, String path, String keyinfo, HashMap map, String ip, String port);
}
