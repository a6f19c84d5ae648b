/*
 * Turns model calls into Retrofit requests. Each method logs the target url and the parameter
 * names, picks the headers, and hands path and parameters to the service that RetrofitFactory
 * builds for the given base host. The plain GET and POST calls send the shared static map
 * IPHOST.SYSTEM_DEVIE, after storing the full url in its "url" entry. The token calls build a
 * fresh header map holding the key, ip and port. One instance is shared through getInstance.
 */
package com.alritro.qfxmerchantapplication.Model;

import android.util.Log;

import com.alritro.qfxmerchantapplication.RetrofitFactory;
import com.alritro.qfxmerchantapplication.tool.network.IPHOST;

import java.util.HashMap;

import okhttp3.ResponseBody;

import rx.Observable;

public class ServerModelImpl implements IServerModel {
    String TAG = "请求的URL";
    private static ServerModelImpl model;

    /**
     * Creates the single instance lazily under the class lock, so concurrent first calls still get
     * the same object.
     */
    public static ServerModelImpl getInstance() {
        synchronized (ServerModelImpl.class) {
            if (model == null) {
                model = new ServerModelImpl();
            }
            return model;
        }
    }

    @Override
    public Observable<ResponseBody> getGetrequsetBean(String basehost, String path, String keyinfo, HashMap map) {
        // map must be non-null, because its keys are logged before the request is built. Only the
        // keys: the values hold card and identity numbers, names, phones and codes.
        Log.e(TAG, basehost + path);
        Log.e(TAG, "请求参数" + map.keySet());
        // This entry is overwritten on every plain call, so the shared map carries the url of the
        // most recent request.
        IPHOST.SYSTEM_DEVIE.put("url", basehost + path);
        return RetrofitFactory.getInstance().ServerApi(basehost).getGetRequset(IPHOST.SYSTEM_DEVIE, path, map);
    }

    @Override
    public Observable<ResponseBody> getPostRequset(String basehost, String path, String keyinfo, HashMap map) {
        IPHOST.SYSTEM_DEVIE.put("url", basehost + path);
        Log.e(TAG, basehost + path);
        Log.e(TAG, "请求参数" + map.keySet());

        return RetrofitFactory.getInstance().ServerApi(basehost).getPostRequset(IPHOST.SYSTEM_DEVIE, path, map);
    }

    @Override
    public Observable<ResponseBody> getGetTokenrequsetBean(String basehost, String path, String keyinfo, HashMap map, String ip, String port) {
        Log.e(TAG, basehost + path);
        Log.e(TAG, "请求参数" + map.keySet());
        // A new map per call keeps the key, ip and port out of the shared SYSTEM_DEVIE map that
        // the plain calls send.
        HashMap<String, Object> headers = new HashMap();
        headers.put("x-ds-key", keyinfo);
        headers.put("user-ip", ip);
        headers.put("user-port", port);
        return RetrofitFactory.getInstance().ServerApi(basehost).getGetTokenRequset(headers, path, map);
    }

    @Override
    public Observable<ResponseBody> getPostTokenrequsetBean(String basehost, String path, String keyinfo, HashMap map, String ip, String port) {
        Log.e(TAG, basehost + path);
        HashMap<String, Object> headers = new HashMap();
        headers.put("x-ds-key", keyinfo);
        headers.put("user-ip", ip);
        headers.put("user-port", port);
        Log.e(TAG, "请求参数" + map.keySet());
        return RetrofitFactory.getInstance().ServerApi(basehost).getPostTokenRequset(headers, path, map);
    }
}
