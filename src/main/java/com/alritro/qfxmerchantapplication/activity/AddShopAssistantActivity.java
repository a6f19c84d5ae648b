/*
 * Shows the invite code image that staff use to join the merchant whose id is stored in
 * SharedPreferences. findView sends the code request as soon as the screen is created, and the
 * button sends the same request again. Both requests pass this activity as the callback, so every
 * reply lands in RequsetBeanSuccess. That method hides the loading indicator and then either draws
 * the returned code URL into the image view or shows the server's message.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.AddShopAssisntantCodeBean;
import com.alritro.qfxmerchantapplication.tool.ButtonClickUtils;
import com.alritro.qfxmerchantapplication.tool.ImageTool;
import com.alritro.qfxmerchantapplication.tool.SharedPreferencesUtil;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加店员界面
 */

public class AddShopAssistantActivity extends AppCompatActivity implements IServerView, View.OnClickListener {
    private TextView mMyMerchantCodeTitle;
    private ServerPresenterImpl serverPresenter;
    private ImageView mShopAssistantSettingsBack;
    private RequsetTool requsetTool;
    private ImageView mShopAssistantSettingsCodeImage;
    private TextView mShopAssistantSettingsTitle;
    private TextView mShopAssistantSettingsMessage;
    private Button mShopAssistantSettingsButton;
    private AVLoadingIndicatorView mAddShopAssistantLoadingImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_assistant_settings);
        findView();
    }

    private void findView() {
        mMyMerchantCodeTitle = findViewById(R.id.MyMerchantCodeTitle);
        mShopAssistantSettingsBack = findViewById(R.id.ShopAssistantSettingsBack);
        mShopAssistantSettingsCodeImage = findViewById(R.id.ShopAssistantSettingsCodeImage);
        mShopAssistantSettingsTitle = findViewById(R.id.ShopAssistantSettingsTitle);
        mShopAssistantSettingsMessage = findViewById(R.id.ShopAssistantSettingsMessage);
        mShopAssistantSettingsButton = findViewById(R.id.ShopAssistantSettingsButton);
        mAddShopAssistantLoadingImage = findViewById(R.id.AddShopAssistantLoadingImage);
        mShopAssistantSettingsButton.setOnClickListener(this);
        serverPresenter = new ServerPresenterImpl(this, this);
        requsetTool = new RequsetTool(this, this);
        // Unlike the add-staff screen, the merchant id comes from stored preferences, and it is an
        // empty string when none has been saved.
        String merchantid = (String) SharedPreferencesUtil.getData("merchantid", "");
        HashMap<String, Object> parma = new HashMap<>();
        parma.put("merchantid", merchantid);
        // This activity is passed as the callback, so the reply is handled in RequsetBeanSuccess
        // below.
        requsetTool.getrequset(4, "ShopAssistant/getcode", parma, null, false, this);
    }

    @Override
    public void getThrowable(Throwable e, String message) {

    }

    @Override
    public void RequsetBeanSuccess(Object bean) {
        // The indicator is hidden before the code check, so it disappears on both success and
        // error.
        mAddShopAssistantLoadingImage.setVisibility(View.GONE);
        AddShopAssisntantCodeBean assisntantCodeBean = new Gson().fromJson((String) bean, AddShopAssisntantCodeBean.class);
        if (assisntantCodeBean.getCode() == 10000) {
            // On code 10000 the URL in the data object is loaded into the code image by ImageTool.
            ImageTool.getViewStringImage(this, assisntantCodeBean.getData().getCodeurl(), mShopAssistantSettingsCodeImage, false, 10);
        } else {
            ToastUtils.AlertDialog(this, "提示", assisntantCodeBean.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped by the fast-click guard, so pressing the button quickly
        // cannot send several code requests at once.
        if (!ButtonClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ShopAssistantSettingsButton:
                // The id is read from preferences again on each press, so a stored value that
                // changed after the screen opened is picked up.
                String merchantid = (String) SharedPreferencesUtil.getData("merchantid", "");
                HashMap<String, Object> parma = new HashMap<>();
                parma.put("merchantid", merchantid);
                requsetTool.getrequset(4, "ShopAssistant/getcode", parma, null, false, this);
                break;
        }
    }
}
