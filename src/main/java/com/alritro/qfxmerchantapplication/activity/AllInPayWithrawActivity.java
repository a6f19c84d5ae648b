/*
 * Runs a merchant withdrawal as a chain of requests. All replies arrive in the single
 * RequsetBeanSuccess callback, and the requsetType field decides how each reply is read. Step 1
 * loads the withdrawable balance, step 2 gets an access token and the notice HTML, step 3 shows
 * the bank account name and number, and step 4 reads the result of the withdrawal apply request
 * sent by the save button. Each step sets requsetType to the next value before it sends the next
 * request, so the order of calls matters. Steps 3 and 4 reuse the token saved in step 2.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.AllinPayMerchantBean;
import com.alritro.qfxmerchantapplication.bean.NewTokenBean;
import com.alritro.qfxmerchantapplication.bean.WalletMoenyBean;
import com.alritro.qfxmerchantapplication.bean.WitdrawlBankListBean;
import com.alritro.qfxmerchantapplication.bean.WithdrawApplyBean;
import com.alritro.qfxmerchantapplication.tool.SharedPreferencesUtil;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class AllInPayWithrawActivity extends AppCompatActivity implements View.OnClickListener, IServerView {

    private ImageView mWithdrawalBack;
    private NestedScrollView mWithDrawalLayout;
    private EditText mWithDrawalPageEdit;
    private View mWithDrawalPageView;
    private TextView mWithDrawalPageViewWalletUmber;
    private TextView mWithDrawalPageAllButton;
    private RelativeLayout mWithdrawBankGround;
    private TextView mWithdrawBankUmber;
    private TextView mWithdrawBankName;
    private ImageView mWithdrawBankCheckBoxTrue;
    private Button mWithDrawalPageSaveButton;
    private HtmlTextView mWithdrawalHtmlText;
    private NoDataView mWithDrawaNoData;
    RequsetTool requsetTool;
    private String merchantid;
    private NewTokenBean newTokenBean;
    private WalletMoenyBean walletMoenyBean;
    private WitdrawlBankListBean witdrawlBankListBean;
    /**
     * The value changes only inside RequsetBeanSuccess, after a code of 10000, and in
     * requsetWithDrawal just before it sends. Each reply is parsed by whatever value is set when
     * it arrives.
     */
    private int requsetType = 1;//1钱,2token,3提现设置,4提现方法
    private RelativeLayout mSelectMerchantBarLayout;
    /**
     * This is set in step 2 and is null until then; loadOtherDataNewToken sends it with the step-3
     * and step-4 requests.
     */
    private String token;
    private String umber;
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_in_pay_withraw);
        find();
    }

    //初始化方法
    private void find() {
        mWithDrawalLayout = findViewById(R.id.WithDrawalLayout);
        mSelectMerchantBarLayout = findViewById(R.id.SelectMerchantBarLayout);
        mWithdrawalBack = findViewById(R.id.WithdrawalBack);
        mWithDrawalPageEdit = findViewById(R.id.WithDrawalPageEdit);
        mWithDrawalPageView = findViewById(R.id.WithDrawalPageView);
        mWithDrawalPageViewWalletUmber = findViewById(R.id.WithDrawalPageViewWalletUmber);
        mWithDrawalPageAllButton = findViewById(R.id.WithDrawalPageAllButton);
        mWithdrawBankGround = findViewById(R.id.WithdrawBankGround);
        mWithdrawBankUmber = findViewById(R.id.WithdrawBankUmber);
        mWithdrawBankName = findViewById(R.id.WithdrawBankName);
        mWithdrawBankCheckBoxTrue = findViewById(R.id.WithdrawBankCheckBoxTrue);
        mWithDrawalPageSaveButton = findViewById(R.id.WithDrawalPageSaveButton);
        mWithdrawalHtmlText = findViewById(R.id.WithdrawalHtmlText);
        mWithDrawaNoData = findViewById(R.id.WithDrawaNoData);
        mWithDrawalPageAllButton.setOnClickListener(this);
        mWithdrawalBack.setOnClickListener(this);
        mWithDrawalPageSaveButton.setOnClickListener(this);
        requsetTool = new RequsetTool(this, this);
        // Despite its name, requsetToken starts the chain at step 1 by fetching the wallet
        // balance.
        requsetToken();
    }

    //处理网络数据
    public void requsetToken() {
        // Step 1 takes the merchant id from preferences, while the later requests read it from the
        // intent extra.
        merchantid = (String) SharedPreferencesUtil.getData("merchantid", "");
        HashMap<String, Object> param = new HashMap<>();
        param.put("merchantid", merchantid);
        mWithDrawaNoData.loadData(requsetTool, 4, "api/wallet/moeny", param, mWithDrawalLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.WithDrawalPageAllButton:
                // Fills the amount field with the withdrawable balance; walletMoenyBean is set
                // only after the step-1 reply has been handled.
                mWithDrawalPageEdit.setText(walletMoenyBean.getData().getWithdraw_money());
                break;
            case R.id.WithDrawalPageSaveButton:
                requsetWithDrawal();
                break;
            case R.id.WithdrawalBack:
                finish();
                break;
        }
    }

    //进行提现网络请求
    private void requsetWithDrawal() {
        HashMap<String, Object> param = new HashMap<>();
        // This replaces the id read from preferences in step 1 with the intent's "merchantid"
        // extra.
        merchantid = getIntent().getStringExtra("merchantid");
        param.put("merchant_id", merchantid);
        // The amount is sent as the raw text of the field.
        param.put("amount", mWithDrawalPageEdit.getText().toString());
        param.put("client", 1);
        // Set before sending, so the reply is read as an apply result in case 4.
        requsetType = 4;
        // Uses the token-carrying load with type 3, passing the access token from step 2.
        mWithDrawaNoData.loadOtherDataNewToken(requsetTool, 3, "api/wallet/v1/allinpay/merchant/isp/withdraw/apply", param, mWithDrawalLayout, token);
    }

    @Override
    public void getThrowable(Throwable e, String message) {
        // Errors are passed with the merchant bar layout, not the scroll layout that the loads
        // use.
        ServerPresenterImpl.ErroSetting(e, mSelectMerchantBarLayout, mWithDrawaNoData);
    }

    @Override
    public void RequsetBeanSuccess(Object bean) {
        try {
            // The reply is read as JSON first only to check "code" and "msg"; the typed beans are
            // parsed later inside the switch.
            JSONObject jsonObject = new JSONObject((String) bean);
            // Any code other than 10000 skips the switch and shows the "msg" field. requsetType is
            // not advanced and no further request is sent, so the chain stops at that step; a
            // refused apply gives the form back.
            if ((int) jsonObject.get("code") == 10000) {
                Gson gson = new Gson();
                switch (requsetType) {
                    case 1:
                        // Advanced before requsetNewToken sends, so the token reply is read as
                        // step 2.
                        requsetType = 2;
                        walletMoenyBean = gson.fromJson((String) bean, WalletMoenyBean.class);
                        setMoeny();
                        requsetNewToken();
                        break;
                    case 2:
                        requsetType = 3;
                        newTokenBean = gson.fromJson((String) bean, NewTokenBean.class);
                        // The token is kept in a field because steps 3 and 4 both send it.
                        token = newTokenBean.getData().getAccesstoken();
                        // The withdrawal notice arrives as HTML and is rendered by the
                        // HtmlTextView.
                        mWithdrawalHtmlText.setHtml(newTokenBean.getData().getWithdraw_message());
                        requsetWithDrawalSetting(token);
                        break;
                    case 3:
                        Log.e("银行信息载入配置",bean.toString());
                        AllinPayMerchantBean allinPayMerchantBean = gson.fromJson(bean.toString(), AllinPayMerchantBean.class);
                        mWithdrawBankName.setText(allinPayMerchantBean.getData().getAcctname());
                        mWithdrawBankUmber.setText(allinPayMerchantBean.getData().getAcctid());
                        // Bank details loaded: the form is revealed and the next reply expected is
                        // the apply result.
                        requsetType = 4;
                        mWithDrawaNoData.dimiss(mWithDrawalLayout);
                        break;
                    case 4:
                        WithdrawApplyBean withdrawApply = gson.fromJson((String) bean, WithdrawApplyBean.class);
                        if (withdrawApply.getCode() == 10000) {
                            // A status of 10 opens the dialog from ToastUtils with the stored uid
                            // and the token, and the user stays on this screen. Any other status
                            // opens StatueActivity with type 2 and closes this one.
                            if (withdrawApply.getData().getStatus() == 10) {
                                // The uid read on the next line comes from getData, which runs
                                // after getInstance has been called with the name "User".
                                SharedPreferencesUtil.getInstance(this, "User");
                                ToastUtils.WithdreawDilog(this, (String) SharedPreferencesUtil.getData("uid", ""),token);
                            } else {
                                Intent intent = new Intent(AllInPayWithrawActivity.this, StatueActivity.class);
                                intent.putExtra("type", 2);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            ToastUtils.AlertDialog(this, "提示", withdrawApply.getMsg());
                        }
                        break;
                    default:
                        break;
                }
            } else {
                //出错提示dialog
                ToastUtils.AlertDialog(this, "提示", (String) jsonObject.get("msg"));
                if (requsetType == 4) {
                    mWithDrawaNoData.dimiss(mWithDrawalLayout);
                }
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON, or that has no "code", is only logged, and no next
            // request is sent.
            e.printStackTrace();
        }
    }

    //设置金额
    private void setMoeny() {
        // The balance is shown with the yuan sign 元 appended, for example "100.00" becomes
        // "100.00元".
        mWithDrawalPageViewWalletUmber.setText(walletMoenyBean.getData().getWithdraw_money() + "元");
    }

    //更新token网络请求方法
    public void requsetNewToken() {
        HashMap<String, Object> param = new HashMap<>();
        Intent intent = getIntent();
        merchantid = intent.getStringExtra("merchantid");
        param.put("merchantid", merchantid);
        // This is step 2; requsetType is already 2 when the reply arrives.
        mWithDrawaNoData.loadData(requsetTool, 4, "api/contract/creattoken", param, mWithDrawalLayout);
    }

    //进行提现设置功能
    public void requsetWithDrawalSetting(String token) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("a", "a");
        // This is step 3 and is authorised with the token passed in; the reply is read as the bank
        // account details.
        mWithDrawaNoData.loadOtherDataNewToken(requsetTool, 3, "api/wallet/v1/isp/customer/user/details", param, mWithDrawalLayout, token);
    }
}
