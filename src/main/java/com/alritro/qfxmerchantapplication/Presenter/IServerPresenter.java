/*
 * Starts the four kinds of server request for a view; in ServerPresenterImpl, results reach the
 * view through its callbacks rather than through return values.
 */
package com.alritro.qfxmerchantapplication.Presenter;

import java.util.HashMap;

public interface IServerPresenter {
    void getPost(String basehost, String path, String keyinfo, HashMap map);
    void getGet(String basehost, String path, String keyinfo, HashMap map);
    void getGetToken(String basehost,String path,String keyinfo,HashMap map,String ip,String port);
    void getPostToken(String basehost,String path,String keyinfo,HashMap map,String ip,String port);
}
