/*
 * Shows the wallet balance and the withdrawable amount from api/wallet/moeny for the stored
 * merchant id, fetching them at creation and on every onResume. There is one kind of request, so
 * every success is parsed as WalletMoenyBean and replaces the last one. The withdrawal button, the
 * history row and the phone row all read walletMoenyBean, which only RequsetBeanSuccess sets. A
 * stored isboss of 2 blocks withdrawal and history and shows "---" instead of the withdrawable
 * amount.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.WalletMoenyBean;
import com.alritro.qfxmerchantapplication.tool.ButtonClickUtils;
import com.alritro.qfxmerchantapplication.tool.SharedPreferencesUtil;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.HashMap;

public class MerchantWalletActivity extends AppCompatActivity implements View.OnClickListener, IServerView {
    private ImageView mMerchantWalletBack;
    private RelativeLayout mMerchantWalletBackLayout;
    private TextView mMerchantWalletBalance, mMerchantWalletWithdrawBalance, mMerchantWalletTitle;
    private Button mMerchantWalletWithdrawalButton;
    private RelativeLayout mMerchantWalletWithdrawalLayout, mMerchantWalletLayout;
    private String merchantid;
    private RequsetTool requsetTool;
    private LinearLayout mMerchantWalletTellLayout;
    /**
     * Holds the latest response. onClick reads is_status, tell and withdrawToken from it.
     */
    WalletMoenyBean walletMoenyBean;
    private NoDataView mMerchantWalletNoData;
    /**
     * Read once in find. Here only the value 2 restricts; any other value, including the default
     * 0, is treated as allowed.
     */
    private int isboss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_wallet);
        find();
    }

    //初始化控件
    private void find() {
        mMerchantWalletTitle = findViewById(R.id.MerchantWalletTitle);
        mMerchantWalletWithdrawBalance = findViewById(R.id.MerchantWalletWithdrawBalance);
        mMerchantWalletBack = findViewById(R.id.MerchantWalletBack);
        mMerchantWalletBackLayout = findViewById(R.id.MerchantWalletBackLayout);
        mMerchantWalletBalance = findViewById(R.id.MerchantWalletBalance);
        mMerchantWalletWithdrawalButton = findViewById(R.id.MerchantWalletWithdrawalButton);
        mMerchantWalletWithdrawalLayout = findViewById(R.id.MerchantWalletWithdrawalLayout);
        mMerchantWalletTellLayout = findViewById(R.id.MerchantWalletTellLayout);
        mMerchantWalletNoData = findViewById(R.id.MerchantWalletNoData);
        mMerchantWalletLayout = findViewById(R.id.MerchantWalletLayout);
        mMerchantWalletTellLayout.setOnClickListener(this);
        mMerchantWalletWithdrawalButton.setOnClickListener(this);
        mMerchantWalletNoData.setOnClickListener(this);
        mMerchantWalletBack.setOnClickListener(this);
        mMerchantWalletWithdrawalLayout.setOnClickListener(this);

        // One tool serves the activity's whole life, and every request goes out through the
        // no-data view.
        requsetTool = new RequsetTool<String>(this, this);
        // onResume also calls requsetNetwork right after onCreate, so opening the screen sends the
        // request twice.
        requsetNetwork();

        isboss = (int) SharedPreferencesUtil.getData("isboss", 0);
    }


    @Override
    public void onClick(View v) {
        // Read on every click, so a newly stored platform code applies at once.
        int platform = (int) SharedPreferencesUtil.getData("platform", 0);
        if (ButtonClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.MerchantWalletWithdrawalButton:
                    // Checks run in order: the boss check, then is_status 1, which shows the
                    // server's message instead of proceeding, then the platform code. Codes other
                    // than 1, 3 and 5 do nothing.
                    if (isboss != 2) {
                        if (walletMoenyBean.getData().getIs_status() == 1) {
                            ToastUtils.AlertDialog(MerchantWalletActivity.this, "提示", walletMoenyBean.getData().getIs_status_message());
                        } else {
                            switch (platform) {
                                case 1:
                                    Intent intent = new Intent(MerchantWalletActivity.this, WithDrawalOldActivity.class);
                                    intent.putExtra("merchantid", merchantid);
                                    startActivity(intent);
                                    break;
                                case 3:
                                    intent = new Intent(MerchantWalletActivity.this, WithDrawalActivity.class);
                                    intent.putExtra("merchantid", merchantid);
                                    startActivity(intent);

                                    break;
                                case 5:
                                    intent = new Intent(MerchantWalletActivity.this, AllInPayWithrawActivity.class);
                                    intent.putExtra("merchantid", merchantid);
                                    startActivity(intent);

                                    break;
                            }
                        }
                    } else {
                        ToastUtils.AlertDialog(MerchantWalletActivity.this, "提示", "您无权发起提现，请让老板发起提现哦");
                    }
                    break;
                case R.id.MerchantWalletBack:
                    finish();
                    break;
                case R.id.MerchantWalletNoData:
                    requsetNetwork();
                    break;
                case R.id.MerchantWalletTellLayout:
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + walletMoenyBean.getData().getTell());
                    intent.setData(data);
                    startActivity(intent);
                    break;
                case R.id.MerchantWalletWithdrawalLayout:
                    if (isboss != 2) {
                        // Sends the platform code, the withdraw token from the latest response and
                        // the merchant id.
                        intent = new Intent(MerchantWalletActivity.this, WithdrawalOrderActivity.class);
                        intent.putExtra("platform", platform);
                        intent.putExtra("token", walletMoenyBean.getData().getWithdrawToken());
                        intent.putExtra("merchantid", merchantid);
                        startActivity(intent);
                    } else {
                        ToastUtils.AlertDialog(MerchantWalletActivity.this, "提示", "您无权查看提现记录哦");
                    }
                    break;
            }
        }

    }

    @Override
    public void getThrowable(Throwable e, String message) {
        ServerPresenterImpl.ErroSetting(e, mMerchantWalletLayout, mMerchantWalletNoData);
    }


    @Override
    public void RequsetBeanSuccess(Object bean) {
        // Restores the content layout after an earlier error before showing new values.
        mMerchantWalletNoData.dimiss(mMerchantWalletLayout);
        // Unlike the bill screen, no code check runs, so every success is parsed and displayed.
        walletMoenyBean = new Gson().fromJson((String) bean, WalletMoenyBean.class);
        mMerchantWalletBalance.setText(String.valueOf(walletMoenyBean.getData().getMoneny()));

        // The total balance is shown to everyone; only the withdrawable amount is masked for
        // isboss 2.
        if (isboss == 2) {
            mMerchantWalletWithdrawBalance.setText("---");
        } else {
            mMerchantWalletWithdrawBalance.setText(String.valueOf(walletMoenyBean.getData().getWithdraw_money()));
        }
    }

    //请求网络
    public void requsetNetwork() {
        // The merchant id is reread on each request, with an empty string as the default.
        merchantid = (String) SharedPreferencesUtil.getData("merchantid", "");
        HashMap map = new HashMap<>();
        map.put("merchantid", merchantid);
        mMerchantWalletNoData.loadData(requsetTool, 4, "api/wallet/moeny", map, mMerchantWalletLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the balances again each time the screen returns to the foreground, such as after
        // a withdrawal screen closes.
        requsetNetwork();
    }
}
