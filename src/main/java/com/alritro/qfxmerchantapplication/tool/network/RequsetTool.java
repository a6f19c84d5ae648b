/*
 * Dispatches HTTP requests through a ServerPresenterImpl bound to the view given at construction,
 * and offers helpers for the replies. Each request method picks a base address (IPHOST.LOCALHOST
 * or IPHOST.OtherUrl) and a token, either read from the "User" preferences under AccessToken or
 * passed in. It then makes one of four presenter calls chosen by requesttype, optionally shows a
 * LoadingDialog and returns it. A reply can be checked with IsCode and turned into a bean with
 * getGosnBean, which also closes that dialog. Most request methods also store their context in
 * ALLData.CONTEXT.
 */
package com.alritro.qfxmerchantapplication.tool.network;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.tool.SharedPreferencesUtil;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.LoadingDialog;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**********************************************************
 * 网络请求工具类
 ***********************************************************/
public class RequsetTool<T> {

    /**
     * Created per tool instance from the view and context passed to the constructor, and every
     * request goes through it.
     */
    ServerPresenterImpl serverPresenter;//网络请求Presenter
    Context context;
    /**
     * ip and port are passed only to the token variants, request types 3 and 4.
     */
    String port="";
    String ip="";
    /**
     * 构造函数
     *
     * @param context 上下文
     * @param iView   视图
     */
    public RequsetTool(Context context, IServerView iView) {
        this.context = context;
        serverPresenter = new ServerPresenterImpl(iView, context);
        // port holds the id of the thread that ran the constructor, as a decimal string.
        port=android.os.Process.myTid()+"";
    }
    /**
     * 获取IP地址
     **/
    public String getLocalIpAddress() {
        // This local shadows the ip field, which this method leaves unchanged.
        String ip="";
        try {
            Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces();
            while (enNetI.hasMoreElements()) {
                NetworkInterface netI=enNetI.nextElement();
                Enumeration<InetAddress> enumIpAddr =netI.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress=enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address)
                        return inetAddress.getHostAddress();
                }
            }
        }
        catch (SocketException ex) {
            Log.e("get IpAddress fail", ex.toString());
        }
        return ip;
    }


    /**
     *网络请求
     * @param requesttype 请求方式
     * @param url         //要请求的链接
     * @param paramsMap   //参数
     * @param isDraw      //是否显示Dialog
     * @param context     //上下文
     * @return 显示的Dialog，不显示时为null
     */
    public LoadingDialog getrequsetServer(int requesttype, String url, HashMap paramsMap, LoadingDialog loadingDialog, Boolean isDraw, Context context) {

        // getInstance is called with the "User" name before the static getData read. A missing
        // AccessToken gives "" instead of null.
        SharedPreferencesUtil.getInstance(context, "User");
        String accessToken = (String) SharedPreferencesUtil.getData("AccessToken", "");
        // 1 posts and 2 gets; 3 and 4 do the same but also pass ip and port. Any other value sends
        // nothing, yet the dialog below can still appear.
        switch (requesttype) {
            case 1:
                serverPresenter.getPost(IPHOST.LOCALHOST, url, accessToken, paramsMap);
                break;

            case 2:
                serverPresenter.getGet(IPHOST.LOCALHOST, url, accessToken, paramsMap);
                break;
            case 3:
                serverPresenter.getPostToken(IPHOST.LOCALHOST, url, accessToken, paramsMap,ip,port);
                break;
            case 4:
                serverPresenter.getGetToken(IPHOST.LOCALHOST, url, accessToken, paramsMap,ip,port);
                break;
        }
        // The dialog is shown after the request is handed to the presenter, and it is returned so
        // the caller can dismiss it when the reply arrives. With isDraw false the result is null.
        // Because isDraw is a Boolean, a null value throws on unboxing.
        LoadingDialog progressDialog = null;
        if (isDraw) {
            progressDialog = LoadingDialog.getInstance(context);
            progressDialog.show();
        }
        return progressDialog;
    }

    /**
     *网络请求
     * @param requesttype 请求方式
     * @param url         //要请求的链接
     * @param paramsMap   //参数
     * @param isDraw      //是否显示Dialog
     * @param context     //上下文
     * @return 显示的Dialog，不显示时为null
     */
    public LoadingDialog getrequset(int requesttype, String url, HashMap paramsMap, LoadingDialog loadingDialog, Boolean isDraw, Context context) {
        SharedPreferencesUtil.getInstance(context, "User");
        // Unlike getrequsetServer, this variant records the context in ALLData.CONTEXT. Otherwise
        // both send to IPHOST.LOCALHOST with the stored token.
        ALLData.CONTEXT = context;
        String accessToken = (String) SharedPreferencesUtil.getData("AccessToken", "");
        switch (requesttype) {
            case 1:
                serverPresenter.getPost(IPHOST.LOCALHOST, url, accessToken, paramsMap);
                break;

            case 2:
                serverPresenter.getGet(IPHOST.LOCALHOST, url, accessToken, paramsMap);
                break;
            case 3:
                serverPresenter.getPostToken(IPHOST.LOCALHOST, url, accessToken, paramsMap,ip,port);
                break;
            case 4:
                serverPresenter.getGetToken(IPHOST.LOCALHOST, url, accessToken, paramsMap,ip,port);
                break;
        }
        LoadingDialog progressDialog = null;
        if (isDraw) {
            progressDialog = LoadingDialog.getInstance(context);
            progressDialog.show();
        }
        return progressDialog;
    }

    /**
     *网络请求
     * @param requesttype 请求方式
     * @param url         //要请求的链接
     * @param paramsMap   //参数
     * @param isDraw      //是否显示Dialog
     * @param context     //上下文
     * @param token       //请求使用的token
     * @return 显示的Dialog，不显示时为null
     */
    public LoadingDialog getrequsetOtherProject(int requesttype, String url, HashMap paramsMap, LoadingDialog loadingDialog, Boolean isDraw, Context context, String token) {
        SharedPreferencesUtil.getInstance(context, "User");
        ALLData.CONTEXT = context;
        // Targets IPHOST.OtherUrl with the caller's token as given, without reading the stored
        // AccessToken.
        switch (requesttype) {
            case 1:
                serverPresenter.getPost(IPHOST.OtherUrl, url, token, paramsMap);
                break;
            case 2:
                serverPresenter.getGet(IPHOST.OtherUrl, url, token, paramsMap);
                break;
            case 3:
                serverPresenter.getPostToken(IPHOST.OtherUrl, url, token, paramsMap,ip,port);
                break;
            case 4:
                serverPresenter.getGetToken(IPHOST.OtherUrl, url, token, paramsMap,ip,port);
                break;
        }
        LoadingDialog progressDialog = null;
        if (isDraw) {
            progressDialog = LoadingDialog.getInstance(context);
            progressDialog.show();
        }
        return progressDialog;
    }
    /**
     *网络请求
     * @param requesttype 请求方式
     * @param url         //要请求的链接
     * @param paramsMap   //参数
     * @param isDraw      //是否显示Dialog
     * @return 显示的Dialog，不显示时为null
     */
    public LoadingDialog getreOtherQuset(int requesttype, String url, HashMap paramsMap, LoadingDialog loadingDialog, Boolean isDraw) {
        // Uses the context saved by the constructor instead of a parameter for the global, the
        // preferences and the dialog. The token is the stored AccessToken.
        ALLData.CONTEXT = context;
        SharedPreferencesUtil.getInstance(context, "User");
        String token = (String) SharedPreferencesUtil.getData("AccessToken", "");
        switch (requesttype) {
            case 1:
                serverPresenter.getPost(IPHOST.OtherUrl, url, token, paramsMap);
                break;
            case 2:
                serverPresenter.getGet(IPHOST.OtherUrl, url, token, paramsMap);
                break;
            case 3:
                serverPresenter.getPostToken(IPHOST.OtherUrl, url, token, paramsMap,ip,port);
                break;
            case 4:
                serverPresenter.getGetToken(IPHOST.OtherUrl, url, token, paramsMap,ip,port);
                break;
        }
        LoadingDialog progressDialog = null;
        if (isDraw) {
            progressDialog = LoadingDialog.getInstance(context);
            progressDialog.show();
        }
        return progressDialog;
    }



    /**
     *网络请求
     * @param requesttype 请求方式
     * @param url         //要请求的链接
     * @param paramsMap   //参数
     * @return null
     */
    public LoadingDialog getreOtherQuset(int requesttype, String url, HashMap paramsMap) {
        SharedPreferencesUtil.getInstance(context, "User");
        String token = (String) SharedPreferencesUtil.getData("AccessToken", "");
        ALLData.CONTEXT = context;
        // Same dispatch as the overload above, but it never shows a dialog, so the result is
        // always null.
        switch (requesttype) {
            case 1:
                serverPresenter.getPost(IPHOST.OtherUrl, url, token, paramsMap);
                break;
            case 2:
                serverPresenter.getGet(IPHOST.OtherUrl, url, token, paramsMap);
                break;
            case 3:
                serverPresenter.getPostToken(IPHOST.OtherUrl, url, token, paramsMap,ip,port);
                break;
            case 4:
                serverPresenter.getGetToken(IPHOST.OtherUrl, url, token, paramsMap,ip,port);
                break;
        }
        return null;
    }

    /**
     *网络请求
     * @param requesttype 请求方式
     * @param url         //要请求的链接
     * @param paramsMap   //参数
     * @param token       //请求使用的token
     * @return null
     */
    public LoadingDialog getreOtherQuset(int requesttype, String url, HashMap paramsMap, String token) {
        SharedPreferencesUtil.getInstance(context, "User");
        ALLData.CONTEXT = context;
        // Like the three-argument overload, but with a caller-supplied token instead of the stored
        // one. It never shows a dialog.
        switch (requesttype) {
            case 1:
                serverPresenter.getPost(IPHOST.OtherUrl, url, token, paramsMap);
                break;
            case 2:
                serverPresenter.getGet(IPHOST.OtherUrl, url, token, paramsMap);
                break;
            case 3:
                serverPresenter.getPostToken(IPHOST.OtherUrl, url, token, paramsMap,ip,port);
                break;
            case 4:
                serverPresenter.getGetToken(IPHOST.OtherUrl, url, token, paramsMap,ip,port);
                break;
        }
        return null;
    }


    /**
     *网络请求
     * @param requesttype 请求方式
     * @param url         //要请求的链接
     * @param paramsMap   //参数
     * @param isDraw      //是否显示Dialog
     * @param newToken    //请求使用的token
     * @return 显示的Dialog，不显示时为null
     */
    public LoadingDialog getreOtherQusetNewToken(int requesttype, String url, HashMap paramsMap, LoadingDialog loadingDialog, Boolean isDraw, String newToken) {
        SharedPreferencesUtil.getInstance(context, "User");
        ALLData.CONTEXT = context;
        // Same as getrequsetOtherProject, except that the context comes from the constructor.
        switch (requesttype) {
            case 1:
                serverPresenter.getPost(IPHOST.OtherUrl, url, newToken, paramsMap);
                break;
            case 2:
                serverPresenter.getGet(IPHOST.OtherUrl, url, newToken, paramsMap);
                break;
            case 3:
                serverPresenter.getPostToken(IPHOST.OtherUrl, url, newToken, paramsMap,ip,port);
                break;
            case 4:
                serverPresenter.getGetToken(IPHOST.OtherUrl, url, newToken, paramsMap,ip,port);
                break;
        }
        LoadingDialog progressDialog = null;
        if (isDraw) {
            progressDialog = LoadingDialog.getInstance(context);
            progressDialog.show();
        }
        return progressDialog;
    }


    /**
     * 错误回馈处理
     * @param code      回馈的代码
     * @param message   回馈的内容
     * @param norecoder 空视图
     * @throws JSONException
     */
    public static void getThrowable(int code, String message, NoDataView norecoder) throws JSONException {
        // Only 400, 404 and 500 show the empty-data view, each with its own message and the
        // nulldata image. Other codes leave the view unchanged.
        switch (code) {
            case 400:
                norecoder.show(R.mipmap.nulldata, "请求错误 400 请求无效，服务器出错了 请退出去再试试");
                break;
            case 404:
                norecoder.show(R.mipmap.nulldata, "请求错误 404 无法找到文件，服务器出错了 请退出去再试试");
                break;
            case 500:
                norecoder.show(R.mipmap.nulldata, "服务器内部错误  无法找到文件，服务器出错了 请退出去再试试");
                break;
        }

    }
    /*
     * 解析json为对象，type 为目标类型的Class
     */
    public T getGosnBean(T type, LoadingDialog dialog, Object json) {
        // type must be a Class object despite its declared type T, and dialog must be non-null.
        // The dialog is dismissed before parsing, so it closes even if fromJson throws.
        Gson gson = new Gson();
        dialog.dismiss();//关闭开始请求按的dialog
        return (T) gson.fromJson((String) json, (Class) type);
    }


    /**
     * 请求回馈TRUE，表示后续要执行 FALSE  表示执行其他操作 eg:已经提示登录等等**/
    public static boolean IsCode(Context context, Object json){
        // If json is not valid JSON, job stays null and code stays 0, so the method returns true.
        // Example: {"code":10001,"message":"m"} shows an alert with message m and returns false,
        // while {"code":200} returns true with no alert.
        JSONObject job = null;
        try {
            job = new JSONObject((String) json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int code=0;
        try {
            if (job != null) {
                // The cast expects an integer value. A missing code key is caught and leaves code
                // at 0.
                code = (int) job.get("code");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 10001 is the only code that stops further handling. Every other code, including error
        // values such as 500, returns true.
        if(code==10001){
            try {
                ToastUtils.AlertDialog(context, "提示", (String) job.get("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        return true;
    }
}
