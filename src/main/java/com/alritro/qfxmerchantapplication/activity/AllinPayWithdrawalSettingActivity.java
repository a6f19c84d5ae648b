/*
 * Shows the merchant's legal representative name, ID number and bank account holder and number. It
 * sends two chained requests whose replies share RequsetBeanSuccess, and the index field tells
 * them apart. First an access token is created for the merchant id from the intent, then that
 * token is sent with the account details request. A reply whose code is not 10000 shows its
 * message on the no-data view at either step.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.AllinPayMerchantBean;
import com.alritro.qfxmerchantapplication.bean.NewTokenBean;
import com.alritro.qfxmerchantapplication.bean.PublicBean;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.HashMap;
import java.util.Map;

/**
 * 通联提现设置功能activity
 */

public class AllinPayWithdrawalSettingActivity extends AppCompatActivity implements IServerView {

    private RelativeLayout mSelectMerchantBarLayout;
    private ImageView mWithdrawalSettingBack;
    private LinearLayout mWithdrawSettingLayout;
    private TextView mWithdrawalSettingName;
    private EditText mWithdrawalSettingUmber;
    private RelativeLayout mWithdrawalSettingAddBankLayout;
    private TextView mAllInPayBankCompany;
    private TextView mAllInPayBankName;
    private TextView mAllInPayBankNumber;
    private NoDataView mWithdrawalSettingNoData;
    RequsetTool requsetTool;
    private NewTokenBean newTokenBean;
    String merchantid;
    String token;
    /**
     * Value 1 means the reply expected is the token and 2 means it is the details; the field is
     * moved to 2 just before the details request is sent.
     */
    int index=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allin_pay_withdrawal_setting);
        find();
    }

    //初始化方法
    private void find() {
        mSelectMerchantBarLayout = findViewById(R.id.SelectMerchantBarLayout);
        mWithdrawalSettingBack = findViewById(R.id.WithdrawalSettingBack);
        mWithdrawalSettingBack.setOnClickListener(v -> finish());
        mWithdrawSettingLayout = findViewById(R.id.WithdrawSettingLayout);
        mWithdrawalSettingName = findViewById(R.id.WithdrawalSettingName);
        mWithdrawalSettingUmber = findViewById(R.id.WithdrawalSettingUmber);
        mWithdrawalSettingAddBankLayout = findViewById(R.id.WithdrawalSettingAddBankLayout);
        mAllInPayBankCompany = findViewById(R.id.AllInPayBankCompany);
        mAllInPayBankName = findViewById(R.id.AllInPayBankName);
        mAllInPayBankNumber = findViewById(R.id.AllInPayBankNumber);
        mWithdrawalSettingNoData = findViewById(R.id.WithdrawalSettingNoData);
        requsetTool = new RequsetTool(this, this);
        // Starts step 1; the content stays behind the no-data view until step 2 calls dimiss.
        requsetNewToken();
    }

    //更新token网络请求方法
    public void requsetNewToken() {
        HashMap<String, Object> param = new HashMap<>();
        Intent intent = getIntent();
        // The id comes from the launching intent and is null if the "merchantid" extra is missing.
        merchantid = intent.getStringExtra("merchantid");
        param.put("merchantid", merchantid);
        mWithdrawalSettingNoData.loadData(requsetTool, 4, "api/contract/creattoken", param, mWithdrawSettingLayout);
    }

    //进行提现设置功能
    public void requsetWithDrawalSetting(String token) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("a", "a");
        // Type 3 with the token, matching step 3 of the withdrawal screen.
        mWithdrawalSettingNoData.loadOtherDataNewToken(requsetTool, 3, "api/wallet/v1/isp/customer/user/details", param, mWithdrawSettingLayout, token);
    }

    @Override
    public void getThrowable(Throwable e, String message) {
        // A failed request at either step puts the no-data view's error state over the content.
        ServerPresenterImpl.ErroSetting(e, mWithdrawSettingLayout, mWithdrawalSettingNoData);
    }

    @Override
    public void RequsetBeanSuccess(Object bean) {
        // Any code other than 10000 shows its msg on the no-data view; index stays where it was.
        Gson gson =new Gson();
        // Every reply is first parsed as PublicBean just to read code and msg, then parsed again
        // into the bean for its step.
        PublicBean publicBean = gson.fromJson((String) bean, PublicBean.class);
        if (publicBean.getCode() != 10000) {
            mWithdrawalSettingNoData.setmText(publicBean.getMsg(), mWithdrawSettingLayout);
            return;
        }
        switch (index){
            case 1:
                // index is changed before the details request is sent, so its reply goes to case
                // 2.
                index=2;
                newTokenBean = gson.fromJson((String) bean, NewTokenBean.class);
                token = newTokenBean.getData().getAccesstoken();
                requsetWithDrawalSetting(token);
                break;
            case 2:
                AllinPayMerchantBean allinPayMerchantBean=gson.fromJson(bean.toString(),AllinPayMerchantBean.class);
                // The legal representative's name and ID number fill the top fields; the account
                // holder and number follow with their labels.
                mWithdrawalSettingName.setText(allinPayMerchantBean.getData().getLegal());
                mWithdrawalSettingUmber.setText(allinPayMerchantBean.getData().getLegalidno());
                mAllInPayBankName.setText("所属银行卡姓名：  "+allinPayMerchantBean.getData().getAcctname());
                mAllInPayBankNumber.setText("所属银行卡卡号："+allinPayMerchantBean.getData().getAcctid());
                // This is the last step: the content layout replaces the no-data view.
                mWithdrawalSettingNoData.dimiss(mWithdrawSettingLayout);
                break;
        }

    }
}
