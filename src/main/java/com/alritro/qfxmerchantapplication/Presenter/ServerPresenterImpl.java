/*
 * Runs model requests off the main thread and hands their outcome to an IServerView. Each request
 * method takes the Observable from the shared ServerModelImpl, subscribes on a new thread and
 * observes on the Android main thread. A body goes to nextSetting, which reads it into a string
 * and calls the view's RequsetBeanSuccess; an error goes to the view's getThrowable. The two
 * static helpers let views switch between their content layout and a NoDataView placeholder, and
 * ErroSetting turns the error into a placeholder message.
 */
package com.alritro.qfxmerchantapplication.Presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.alritro.qfxmerchantapplication.Model.ServerModelImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.tool.network.AndroidScheduler;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ServerPresenterImpl<T> implements IServerPresenter {
    // 定义MVP接口
    IServerView serverView;
    Context context;
    // 定义Mode实现类
    private ServerModelImpl serverModel;

    public ServerPresenterImpl(T serverView, Context context) {
        this.serverModel = ServerModelImpl.getInstance();
        // T is whatever the caller passes; the cast means an object that doesn't implement
        // IServerView throws ClassCastException here, at construction.
        this.serverView = (IServerView) serverView;
        this.context = context;
    }

    @Override
    public void getPost(String basehost, String path, String keyinfo, HashMap map) {
        serverModel.getPostRequset(basehost, path, keyinfo, map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidScheduler.mainThread(), false, 100)
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Both outcomes are delivered on the main thread because of observeOn, so the
                    // view may update its widgets inside getThrowable and RequsetBeanSuccess.
                    @Override
                    public void onError(Throwable e) {
                        serverView.getThrowable(e, e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        nextSetting(value);
                    }
                });
    }

    @Override
    public void getGet(String basehost, String path, String keyinfo, HashMap map) {
        serverModel.getGetrequsetBean(basehost, path, keyinfo, map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidScheduler.mainThread(), false, 100)
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        serverView.getThrowable(e, e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        nextSetting(value);
                    }
                });
    }

    @Override
    public void getGetToken(String basehost, String path, String keyinfo, HashMap map, String ip, String port) {
        // The token variant passes keyinfo, ip and port to the model, which sends them as request
        // headers.
        serverModel.getGetTokenrequsetBean(basehost, path, keyinfo, map, ip, port)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidScheduler.mainThread(), false, 100)
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        serverView.getThrowable(e, e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        nextSetting(value);
                    }
                });
    }

    @Override
    public void getPostToken(String basehost, String path, String keyinfo, HashMap map, String ip, String port) {
        serverModel.getPostTokenrequsetBean(basehost, path, keyinfo, map, ip, port)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidScheduler.mainThread(), false, 100)
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        serverView.getThrowable(e, e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        nextSetting(value);
                    }
                });
    }

    /**
     * Hides view and shows noDataView before looking at the error, so the placeholder is visible
     * whichever branch runs. An HttpException has its status code and error body text passed to
     * RequsetTool.getThrowable, which fills the placeholder; a JSON or read failure there is only
     * printed. Other errors are logged and get one of three fixed messages.
     */
    public static void ErroSetting(Throwable throwable, View view, NoDataView noDataView) {
        view.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            try {
                RequsetTool.getThrowable(httpException.code(), httpException.response().errorBody().string(), noDataView);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("返回错误", String.valueOf(throwable.getLocalizedMessage()));
            // SocketTimeoutException and ConnectException don't extend one another, so swapping
            // these two checks wouldn't change which message is shown.
            if (throwable instanceof SocketTimeoutException) {
                noDataView.show(R.mipmap.nulldata, "未连接到网络，请点击重试");
            } else if (throwable instanceof ConnectException) {
                noDataView.show(R.mipmap.nulldata, "未连接到服务器，请点击重试");
            } else {
                noDataView.show(R.mipmap.nulldata, "未知错误，重新试下吧");
            }
        }
    }

    /**
     * Reverses the switch made by ErroSetting: the content view returns and the placeholder goes
     * away.
     */
    public static void RequsetBeanSuccess(View view, NoDataView noDataView) {
        view.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
    }

    /**
     * The body can be read only once. If reading fails, the error goes to the view's getThrowable
     * instead. Only the body's length is logged: bodies hold tokens and personal data.
     */
    public void nextSetting(ResponseBody value){
        String resopnseBody = null;
        try {
            resopnseBody = value.string();
            Log.e("返回内容",resopnseBody.length() + "");
        } catch (IOException e) {
            e.printStackTrace();
            serverView.getThrowable(e, e.getLocalizedMessage());
            // Returning here keeps RequsetBeanSuccess from being called with a null string after a
            // failed read.
            return;
        }
        serverView.RequsetBeanSuccess(resopnseBody);
    }
}
