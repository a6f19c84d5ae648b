/*
 * Centered popup that fetches a signing page url for a merchant wallet account and shows that page
 * in an embedded WebView. onCreate binds the views and immediately calls requsetWithdrwaConctrat,
 * which sends the source, page type and user id together with the stored token. The success
 * callback parses the reply as a WithdrawaContractBean. On code 10000 it switches the url scheme
 * to https and passes the url to webSetting, which configures the WebView, loads the page, keeps
 * link clicks inside the view and drives the progress bar. A failure only shows an alert and
 * leaves the WebView empty.
 */
package com.alritro.qfxmerchantapplication.view;

import android.content.Context;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.WithdrawaContractBean;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;

import java.util.HashMap;

public class WithdreawDilog extends CenterPopupView implements IServerView {
    private ProgressBar mWithdrawaWebBar;
    private WebView mWithdrawaWeb;
    private TextView mTanchukuangTitle;

    /**
     * token is passed to the request call apart from the parameter map, while userid goes into the
     * map as user_id.
     */
    private String token;
    private String userid;


    public WithdreawDilog(Context context, String token, String userid) {
        super(context);
        this.token = token;
        this.userid = userid;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.withdreaw_sgin_dilog;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mTanchukuangTitle = findViewById(R.id.tanchukuang_title);
        mWithdrawaWebBar = findViewById(R.id.WithdrawaWebBar);
        mWithdrawaWeb = findViewById(R.id.WithdrawaWeb);
        // Views are bound before the request starts because the reply writes into mWithdrawaWeb; a
        // new request is sent each time onCreate runs.
        requsetWithdrwaConctrat();
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    public void requsetWithdrwaConctrat() {
        RequsetTool<String> requsetTool = new RequsetTool<String>(getContext(), this);
        // The map holds Object values so integer and string parameters can share it.
        HashMap<String, Object> mMap = new HashMap<>();
        // source and page_type are both sent as the integer 1.
        mMap.put("source", 1);
        mMap.put("page_type", 1);
        mMap.put("user_id", userid);
        requsetTool.getreOtherQuset(3, "/api/wallet/v1/allinpay/merchant/sign/acct", mMap, token);
    }

    @Override
    public void getThrowable(Throwable throwable, String mesage) {
        // Only an alert is shown; the progress bar and the empty WebView stay as they are.
        ToastUtils.AlertDialog(getContext(), "提示", mesage);
    }

    @Override
    public void RequsetBeanSuccess(Object response) {


        // The reply is cast to a JSON string before parsing.
        WithdrawaContractBean withdrawaContractBean = new Gson().fromJson((String) response, WithdrawaContractBean.class);
        if (withdrawaContractBean.getCode() == 10000) {
            String url = withdrawaContractBean.getData().getUrl();
            webSetting(url.replaceAll("http://", "https://"));
        } else {
            // A code other than 10000 shows the server's msg and leaves the popup open with no
            // page loaded.
            ToastUtils.AlertDialog(getContext(), "签约载入失败 ", withdrawaContractBean.getMsg());
        }
    }

    private void initmWebView(WebView mWebView, String url) {
        mWebView.getSettings().setJavaScriptEnabled(true);//设置使用够执行JS脚本
        mWebView.getSettings().setDatabaseEnabled(true);
        // getDir returns the app's private cache directory, creating it if it is absent; its path
        // becomes the WebView database location.
        String dir = getContext().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();//设置数据库缓存路径
        mWebView.getSettings().setDatabasePath(dir);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true); //设置可以访问文件
        mWebView.getSettings().setAllowContentAccess(true); //是否可访问Content Provider的资源，默认值 true
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); //使用默认缓存模式
        mWebView.getSettings().setUseWideViewPort(true); // 自适应
        mWebView.getSettings().setLoadWithOverviewMode(true); // 自适应
        mWebView.getSettings().setSupportZoom(true);//设置此属性,可任意比例缩放
        mWebView.getSettings().setBuiltInZoomControls(true);//缩放按钮
        mWebView.getSettings().setDisplayZoomControls(false); //不显示缩放按钮
        mWebView.getSettings().setAppCacheEnabled(true);//设置缓存
        // The WebView takes focus so that text fields on the loaded page can receive input.
        mWebView.requestFocus();
        mWebView.loadUrl(url);//启动网址
    }

    private void webSetting(String url) {
        initmWebView(mWithdrawaWeb, url);
        mWithdrawaWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Logs each resource url at error level under the tag InternetActivity, then
                // returns the default result, so no request is changed.
                Log.e("InternetActivity", request.getUrl() + "");
                return super.shouldInterceptRequest(view, request);
            }
        });
        mWithdrawaWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Any lower value shows the bar and sets its progress, so it
                // reappears when a new page starts loading.
                if (newProgress == 100) {
                    mWithdrawaWebBar.setVisibility(GONE);//加载完网页进度条消失
                } else {
                    mWithdrawaWebBar.setVisibility(VISIBLE);//开始加载网页时显示进度条
                    mWithdrawaWebBar.setProgress(newProgress);//设置进度值
                }
            }

            //Web页面的Console 不会再Logcat 里面显示，需要截获console 输出，在logcat 输出
            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                // This older overload receives plain arguments, while the overload below gets a
                // ConsoleMessage that also carries the message level; both write under the console
                // tag.
                Log.i("console", message + "(" + sourceID + ":" + lineNumber + ")");
                super.onConsoleMessage(message, lineNumber, sourceID);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.i("console", "[" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
                // Returning the superclass result keeps WebView's default console handling after
                // logging.
                return super.onConsoleMessage(consoleMessage);
            }

        });
    }
}
