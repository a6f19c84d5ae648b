/*
 * OkHttp interceptor that reads each response body as JSON and, when its "code" is 401 or 402,
 * refreshes the access token and retries the request once with that token in the "x-ds-key"
 * header. The refresh is a separate blocking POST of the stored refresh token: code 10000 stores
 * the returned access_token under "AccessToken", and 402 opens LoginActivity instead. Other
 * responses pass through with a body rebuilt from the text already read.
 */
package com.alritro.qfxmerchantapplication.tool.network;

import android.content.Intent;
import android.util.Log;

import com.alritro.qfxmerchantapplication.activity.LoginActivity;
import com.alritro.qfxmerchantapplication.tool.SharedPreferencesUtil;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenInterceptors implements Interceptor {

    private final static String TAG = "TokenInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {

        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(ALLData.CONTEXT,"User");
        Log.e("activityName",ALLData.CONTEXT.getClass().getCanonicalName());

        //获取请求
        Request request = chain.request();
        //发起请求，获得响应
        Response response = chain.proceed(request);
        //获得响应类型
        MediaType mediaType = response.body().contentType();
        //获得请求后的数据
        String content = response.body().string();
        //获取请求后的链接
        String urlPath = request.url().encodedPath();
        Log.e(TAG, urlPath);
        //将String转化为json比较状态吗
        if (isTokenExpired(content)) {
            Log.d(TAG, "自动刷新Token,然后重新请求数据");

            //刷新获取最新的Token
            String newToken = getNewToken();
            Log.d(TAG, "获取的最新Token" + (newToken == null || newToken.isEmpty() ? " 为空" : " 已获取"));
            //使用新的Token，创建新的请求
            Request newRequest = chain.request()
                    .newBuilder()
                    .header("x-ds-key", newToken)
                    .build();
            //重新请求
            return chain.proceed(newRequest);
        }
        Log.e(TAG,"无问题 返回数据");
        //如果不需要修改，则返回
        return response.newBuilder()
                .body(ResponseBody.create(mediaType,content))
                .build();
    }

    //判断tokek是否过期
    private boolean isTokenExpired(String response) {
        // Stays null when the body is not JSON or has no "code" key, since both throw
        // JSONException, and that case counts as not expired. Example: {"code":401} gives true,
        // {"code":10000} gives false.
        Integer code = null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            code = (Integer) jsonObject.get("code");
            Log.e("TokenInterceptor",code + "");
        } catch (JSONException e) {
            Log.e("TokenInterceptor","请求错误"+e.getLocalizedMessage());
            e.printStackTrace();
        }
        if (code == null) {
            return false;
        }
        if (code == 401) {
            Log.e(TAG,"\"Token已过期\"");
            return true;
        }else if (code == 402) {
            Log.e(TAG,"\"刷新Token已过期\"");
            return true;
        }else {
            return false;
        }
    }

    //同步接口,获取最新的Token
    private String getNewToken() throws IOException {

        // The old access token is read only for the log line; the value returned is read again
        // after the refresh, so it is the unchanged stored token, or "" if none, when the refresh
        // did not return 10000.
        String token = (String) SharedPreferencesUtil.getData("AccessToken", "");
        String refresh_token = (String) SharedPreferencesUtil.getData("RefreshToken", "");
        newtoken(refresh_token);
        SharedPreferencesUtil.getInstance(ALLData.CONTEXT,"User");
        Log.e(TAG,"AccessToken"+(token == null || token.isEmpty() ? " 为空" : " 已存在"));
        Log.e(TAG,"RefreshToken"+(refresh_token == null || refresh_token.isEmpty() ? " 为空" : " 已存在"));

        return (String) SharedPreferencesUtil.getData("AccessToken","");
    }

    //刷新获取最新的Token
    private void newtoken(String refresh_token) throws IOException{

        getasscetoken(IPHOST.LOCALHOST+"Token/refreshToken",refresh_token);
    }

    //获取最新的TOken
    void getasscetoken(String url,String refresh_token) throws IOException {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel( HttpLoggingInterceptor.Level.BASIC);

        // A separate client with only the logging interceptor, so this interceptor does not wrap
        // the refresh call. Timeouts are in seconds: 1500 s is 25 minutes to connect, 3000 s is 50
        // minutes to read or write.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(1500, TimeUnit.SECONDS)
                .readTimeout(3000, TimeUnit.SECONDS)
                .writeTimeout(3000, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .build();

        FormBody requestBody = new FormBody.Builder()
                .add("refresh_token",refresh_token)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        // execute() blocks the thread running the intercepted call until the refresh response
        // arrives.
        Response response = okHttpClient.newCall(request).execute();
        String message = response.body().string();

        JSONObject jsonObject;
        Integer code;

        try {
            jsonObject = new JSONObject(message);
            code = (Integer) jsonObject.get("code");

            // Only the access token is replaced; the stored refresh token is left as it was.
            if(code == 10000){
                Log.e("token","正确的TOKEN");
                JSONObject data = (JSONObject) jsonObject.get("data");

                SharedPreferencesUtil.putData("AccessToken",(String) data.get("access_token"));


            }
            if(code==402){

                Intent intent = new Intent(ALLData.CONTEXT,LoginActivity.class);
                ALLData.CONTEXT.startActivity(intent);
                ToastUtils.showLong(ALLData.CONTEXT,"已失效");

            }

        } catch (JSONException e) {
            // A malformed refresh response is only printed, leaving stored tokens untouched, so
            // getNewToken returns the previous access token.
            e.printStackTrace();
        }

    }
}
