/*
 * Sends a blocking form-encoded POST carrying a uid and a device id, and returns the response body
 * as a string. The call runs on the calling thread and waits up to five seconds each for connect
 * and read. It yields an empty string for any non-200 status or any exception, so callers cannot
 * tell failure from an empty body.
 */
package com.alritro.qfxmerchantapplication.tool.network;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpServiceUntil {

    /**
     * post请求获取数据
     * @param uid 上传的key信息
     * @param address 请求地址
     * @param deveId 设备id
     * @return 返回内容，失败时为空字符串
     */
    public static String requsetPost(String uid, String address, String deveId) {
        String result = "";
        HttpURLConnection urlConnection = null;
        try {
            Log.e("请求地址", address);
            Log.e("请求参数", "uid" + uid);
            Log.e("请求参数", "deveid" + deveId);
            // 根据地址创建URL对象
            URL url = new URL(address);
            // 根据URL对象打开链接
            urlConnection = (HttpURLConnection) url.openConnection();
            // 设置请求的方式
            urlConnection.setRequestMethod("POST");
            // 设置请求的超时时间
            urlConnection.setReadTimeout(5000);
            urlConnection.setConnectTimeout(5000);
            // Must be set before getOutputStream, or the connection refuses to write a request
            // body.
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            // 传递的数据


            String data = "uid" + "=" + URLEncoder.encode(uid, "UTF-8")+"&deveId"+ "=" + URLEncoder.encode(deveId, "UTF-8");
            OutputStream outputStream = urlConnection.getOutputStream();
            outputStream.write(data.getBytes());
            outputStream.flush();
            outputStream.close();

            // Reading the status code sends the written body and waits for the reply. Any other
            // status, including other 2xx codes such as 201, falls through to return the empty
            // result.
            if (urlConnection.getResponseCode() == 200) {
                // 获取响应的输入流对象
                InputStream is = urlConnection.getInputStream();
                // 创建字节输出流对象
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // 定义读取的长度
                int len = 0;
                // 定义缓冲区
                byte buffer[] = new byte[1024];
                // 按照缓冲区的大小，循环读取
                while ((len = is.read(buffer)) != -1) {
                    // 根据读取的长度写入到baos对象中
                    baos.write(buffer, 0, len);
                }
                // 释放资源
                is.close();
                baos.close();
                // 返回字符串
                result = new String(baos.toByteArray());
                Log.e("返回内容", result);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("返回内容", e.getLocalizedMessage());
        } finally {
            // Also releases the input stream that a failed read left open.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result;
    }

}
