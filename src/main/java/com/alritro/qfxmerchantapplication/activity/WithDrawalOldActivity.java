/*
 * Runs a withdrawal screen for one merchant, whose id comes from the launching intent's
 * "merchantid" extra. Loading is a chain of three requests, each sent only after the previous
 * reply succeeds: wallet balance, then an access token plus a notice shown as HTML, then the
 * withdrawal settings. The requsetType field records which reply RequsetBeanSuccess is waiting
 * for. Opening the screen also asks the WeChat app for login authorization, and onResume reads an
 * openid from the "userInfo" preferences. Submitting checks the amount against the balance and the
 * chosen method's prerequisites, then posts the cash-out request with the token.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.NewTokenBean;
import com.alritro.qfxmerchantapplication.bean.WalletMoenyBean;
import com.alritro.qfxmerchantapplication.bean.WithDrawalLoadBean;
import com.alritro.qfxmerchantapplication.tool.AppConst;
import com.alritro.qfxmerchantapplication.tool.ButtonClickUtils;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * 提现页面
 */
public class WithDrawalOldActivity extends AppCompatActivity implements IServerView, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private RelativeLayout mSelectMerchantBarLayout;
    private ImageView mWithdrawalBack;
    private EditText mWithDrawalPageEdit;
    private NestedScrollView mWithDrawalLayout;
    private View mWithDrawalPageView;
    private TextView mWithDrawalPageViewWalletUmber;
    private TextView mWithDrawalPageAllButton;
    private NoDataView mWithDrawaNoData;
    private RadioGroup mWithDrawalPageRadioGroup;
    private Button mWithDrawalPageSaveButton;
    private TextView mWithDrawalPageBankListButton;
    private HtmlTextView mWithdrawalHtmlText;
    private ServerPresenterImpl serverPresenter;
    private IWXAPI api;
    /**
     * RequsetBeanSuccess routes each reply with code 10000 by this value. Cases 1 and 2 advance it
     * before sending the next request, so the next reply is parsed as that step's bean. Only the
     * no-data retry resets it to 1.
     */
    private int requsetType = 1;//1获取钱包余额,2获取新token，3获取提现基本信息，4提交提现
    private WalletMoenyBean walletMoenyBean;
    private NewTokenBean newTokenBean;
    private WithDrawalLoadBean withDrawalLoadBean;
    private RequsetTool requsetTool;//网络请求依赖
    private String merchantid;//获取商户id
    private String token;//提现权限
    /**
     * Set by loadWx and checked only when WeChat is the chosen withdrawal method.
     */
    private boolean isInstallWx = false;//是否安装微信

    /**
     * Filled in onResume from stored JSON and null until then. It is sent as open_id only when
     * non-null, and a WeChat withdrawal requires it to be non-empty.
     */
    private String openid;//提现微信openid

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_old_drawal);
        findView();
    }

    private void findView() {
        mSelectMerchantBarLayout = findViewById(R.id.SelectMerchantBarLayout);
        mWithdrawalBack = findViewById(R.id.WithdrawalBack);
        mWithDrawalPageEdit = findViewById(R.id.WithDrawalPageEdit);
        mWithDrawalLayout = findViewById(R.id.WithDrawalLayout);
        mWithDrawalPageView = findViewById(R.id.WithDrawalPageView);
        mWithDrawalPageViewWalletUmber = findViewById(R.id.WithDrawalPageViewWalletUmber);
        mWithDrawalPageAllButton = findViewById(R.id.WithDrawalPageAllButton);
        mWithDrawaNoData = findViewById(R.id.WithDrawaNoData);
        mWithDrawalPageRadioGroup = findViewById(R.id.WithDrawalPageRadioGroup);
        mWithDrawalPageSaveButton = findViewById(R.id.WithDrawalPageSaveButton);
        mWithDrawalPageBankListButton = findViewById(R.id.WithDrawalPageBankListButton);
        mWithdrawalHtmlText = findViewById(R.id.WithdrawalHtmlText);
        mWithDrawalPageRadioGroup.setOnCheckedChangeListener(this);
        mWithDrawalPageAllButton.setOnClickListener(this);
        mWithDrawalPageSaveButton.setOnClickListener(this);
        mWithDrawalPageBankListButton.setOnClickListener(this);
        mWithDrawaNoData.setOnClickListener(this);
        mWithdrawalBack.setOnClickListener(this);
        // regToWx runs inside loadWx, so the WeChat api field exists before anything else uses it.
        // The balance chain starts independently of the WeChat authorization.
        loadWx();
        //获取钱包和提现基本信息
        requsetWalletNetWork();
    }

    /**
     * 注册微信登录
     * <p>
     * 只在下载微信的状态下才调用
     */
    private void loadWx() {
        // Must come first, because api is created there and the install check below calls it.
        regToWx();
        boolean isPaySupported = api.isWXAppInstalled();
        if (!isPaySupported) {
            isInstallWx = false;
        } else {
            isInstallWx = true;
            // The authorization request is sent only when WeChat is installed. Its result is not
            // read here; onResume later picks up whatever was stored under "responseInfo".
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        }
    }


    @Override
    public void onClick(View v) {
        // Every handler runs only when ButtonClickUtils.isFastClick() returns true; otherwise the
        // tap is ignored.
        if (ButtonClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.WithDrawaNoData://无网络重新加载
                    // Resetting to step 1 makes the whole chain rerun from the balance request.
                    requsetType = 1;
                    requsetWalletNetWork();
                    break;
                case R.id.WithDrawalPageAllButton://充值所有的钱数
                    // Needs walletMoenyBean, which is assigned by the first successful response;
                    // until then the tap does nothing.
                    // The field gets the full balance, e.g. 120.5 becomes "120.5".
                    if (walletMoenyBean != null) {
                        mWithDrawalPageEdit.setText(walletMoenyBean.getData().getMoneny() + "");
                    }
                    break;
                case R.id.WithDrawalPageBankListButton://银行卡入口
                    Log.e("sad", "sdasda");
                    Intent intent = new Intent(this, BankListActivity.class);
                    startActivity(intent);
                    break;
                case R.id.WithDrawalPageSaveButton://完成提现
                    WithDrawalPushSetting();
                    break;
                case R.id.WithdrawalBack://返回
                    finish();
                    break;
            }
        }
    }


    /**
     * 请求回调错误处理
     *
     * @param erro
     */
    @Override
    public void getThrowable(Throwable erro, String message) {
        //网络请求返回错误处理
        ServerPresenterImpl.ErroSetting(erro, mWithDrawalLayout, mWithDrawaNoData);
        // The dialog message is the message argument.
        ToastUtils.AlertDialog(this, "提示", message);
    }


    @Override
    public void RequsetBeanSuccess(Object object) {
        // The no-data view is hidden on any delivered reply, even when the code below is not
        // 10000.
        mWithDrawaNoData.dimiss(mWithDrawalLayout);
        //请求网络数据正常
        try {
            JSONObject jsonObject = new JSONObject(((String) object));
            // Any code other than 10000 shows the server's "msg" and leaves requsetType unchanged,
            // so the chain stops at that step.
            if ((Integer) jsonObject.get("code") == 10000) {
                Gson gson = new Gson();
                switch (requsetType) {
                    case 1://设置钱包余额
                        // Advanced before requsetNewToken so the token reply is parsed as
                        // NewTokenBean.
                        requsetType = 2;
                        walletMoenyBean = gson.fromJson(((String) object), WalletMoenyBean.class);
                        //设置余额
                        setMoeny();
                        //请求新token配置
                        requsetNewToken();
                        break;
                    case 2://设置新token,向服务器请求，提现的基本信息
                        requsetType = 3;
                        newTokenBean = gson.fromJson(((String) object), NewTokenBean.class);
                        // The token is kept in a field because both the settings request and the
                        // final cash-out send it.
                        token = newTokenBean.getData().getAccesstoken();
                        mWithdrawalHtmlText.setHtml(newTokenBean.getData().getWithdraw_message());
                        requsetWithDrawalSetting(token);
                        break;
                    case 3://获取提现基本信息
                        withDrawalLoadBean = gson.fromJson(((String) object), WithDrawalLoadBean.class);
                        //提现基本信息配置
                        requsetType = 4;
                        break;
                    case 4://提现请求成功，跳转结果页
                        Intent intent = new Intent(this, StatueActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                        break;
                }

            } else {
                ToastUtils.AlertDialog(this, "提示", (String) jsonObject.get("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置余额
     */
    private void setMoeny() {
        mWithDrawalPageViewWalletUmber.setText(walletMoenyBean.getData().getMoneny() + "元");
    }

    /**
     * 请求钱包信息
     */
    public void requsetWalletNetWork() {
        // A retry creates a new presenter and RequsetTool. requsetNewToken and the later requests
        // reuse the requsetTool made here, so this method must run first.
        serverPresenter = new ServerPresenterImpl<>(this, this);
        requsetTool = new RequsetTool(this, this);
        merchantid = getIntent().getStringExtra("merchantid");
        HashMap<String, Object> map = new HashMap<>();
        map.put("merchantid", merchantid);
        mWithDrawaNoData.loadData(requsetTool, 4, "api/wallet/moeny", map, mWithDrawalLayout);
    }

    /**
     * 请求新token
     */
    public void requsetNewToken() {
        HashMap<String, Object> map = new HashMap<>();
        merchantid = getIntent().getStringExtra("merchantid");
        map.put("merchantid", merchantid);
        mWithDrawaNoData.loadData(requsetTool, 4, "api/contract/creattoken", map, mWithDrawalLayout);
    }

    /**
     * 请求提现基本信息
     */
    public void requsetWithDrawalSetting(String token) {
        HashMap<String, Object> map = new HashMap<>();
        merchantid = getIntent().getStringExtra("merchantid");
        // The newer wallet endpoints use the key "merchant_id", while the two older requests use
        // "merchantid".
        map.put("merchant_id", merchantid);
        mWithDrawaNoData.loadOtherDataNewToken(requsetTool, 4, "api/wallet/v1/merchant/account/withdraw/setting", map, mWithDrawalLayout, token);
    }

    /**
     * 推送提现请求
     *
     * @param money
     */
    public void requsetPushWithDrawal(Double money) {
        HashMap<String, Object> map = new HashMap<>();
        // merchantid was set by the load requests, so it is non-null only if they ran.
        map.put("merchant_id", merchantid);
        map.put("money", money);
        // pushType is 1, 2 or 3 here, because WithDrawalPushSetting returns early on 0.
        map.put("cash_type", pushType);
        map.put("client", 1);
        if (openid != null) {
            map.put("open_id", openid);
        }
        // user_id comes from the token reply's bid, so newTokenBean must have been loaded.
        map.put("user_id", newTokenBean.getData().getBid());
        //用第一个，表示第一个银行卡（没有银行卡时不传）
        if (withDrawalLoadBean.getData().getBank_list().size() > 0) {
            map.put("bank_account_id", withDrawalLoadBean.getData().getBank_list().get(0).getId());
        }
        mWithDrawaNoData.loadOtherDataNewToken(requsetTool, 3, "api/wallet/v1/merchant/account/withdraw/cashout", map, mWithDrawalLayout, token);
    }

    /**
     * 提交提现
     */
    public void WithDrawalPushSetting() {
        Double money;
        //提现首先进行基本的判断：余额和输入的余额判断，提现方式的判断
        if (mWithDrawalPageEdit.getText().toString() == null || mWithDrawalPageEdit.getText().toString().equals("")) {
            ToastUtils.AlertDialog(this, "提示", "请填写金额");
            return;
        }
        // The balance and the withdrawal settings stay null while a step of the load was refused.
        if (walletMoenyBean == null || withDrawalLoadBean == null) {
            // The settings bean being non-null implies the token reply also succeeded, because the
            // chain only reaches step 3 after step 2.
            ToastUtils.AlertDialog(this, "提示", "提现信息不正确 请重试");
            return;
        }
        try {
            // Text such as "abc" throws here and gets the same prompt as an empty field.
            money = Double.valueOf(mWithDrawalPageEdit.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtils.AlertDialog(this, "提示", "请填写金额");
            return;
        }
        // With a balance of 50, input "60" is refused here. "50" passes, because equality is
        // allowed.
        if (walletMoenyBean.getData().getMoneny() < money) {
            ToastUtils.AlertDialog(this, "提示", "提现金额大于当前余额 请重试");
            return;
        }
        // Input "0.5" passes the balance check but is refused here, since at least 1 is required.
        if (money < 1) {
            ToastUtils.AlertDialog(this, "提示", "您提现金额小于1元，暂无法提现哦");
            return;
        }
        // pushType stays 0 until a radio button is chosen in onCheckedChanged.
        switch (pushType) {
            case 0://没有选择提现方式
                //没有设置提现方式
                ToastUtils.AlertDialog(this, "提示", "请选择提现方式");
                return;
            case 1://微信提现
                //判断是否有安装微信
                if (!isInstallWx) {
                    //微信未安装
                    ToastUtils.AlertDialog(this, "提示", "您的设备未安装微信客户端");
                    return;
                }
                //判断微信授权是否成功
                if (isdata(openid) == null) {
                    ToastUtils.AlertDialog(this, "提示", "获取微信提现基本信息失败，请选择其他方式提现");
                    return;
                }
                //判断其他提现信息是否完整
                String wxReason = isWithDrawalPush(1);
                // A null reason means every prerequisite holds. Otherwise WithdrawlAlater shows
                // the reason together with merchantid.
                if (wxReason == null) {
                    //请求提现
                    requsetPushWithDrawal(money);
                } else {
                    //提现前置条件未达标
                    ToastUtils.WithdrawlAlater(this, "", wxReason, merchantid, this);
                }
                break;
            case 2://支付宝
                //判断其他提现信息是否完整
                String aliReason = isWithDrawalPush(2);
                if (aliReason == null) {
                    //请求提现
                    requsetPushWithDrawal(money);
                } else {
                    //提现前置条件未达标
                    ToastUtils.WithdrawlAlater(this, "", aliReason, merchantid, this);
                }
                break;
            case 3://银行卡
                //判断其他提现信息是否完整
                String bankReason = isWithDrawalPush(3);
                if (bankReason == null) {
                    //请求提现
                    requsetPushWithDrawal(money);
                } else {
                    //提现前置条件未达标
                    ToastUtils.WithdrawlAlater(this, "", bankReason, merchantid, this);
                }
                break;
        }
    }

    /**
     * 0 means no method chosen yet.
     */
    private int pushType = 0;//提现方式   1,微信，2，支付宝，3，银行卡

    /**
     * 提现方式监听回调
     *
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id leaves pushType unchanged.
        switch (checkedId) {
            case R.id.WithdrawalCheckedWx:
                pushType = 1;
                break;
            case R.id.WithdrawalCheckedZFB:
                pushType = 2;
                break;
            case R.id.WithdrawalCheckeYhk:
                pushType = 3;
                break;
        }
    }

    /**
     * 提现前依赖条件
     * null 为可以提现
     * str，为不可以
     *
     * @param pushType 提现方式
     * @return
     */
    private String isWithDrawalPush(int pushType) {
        // Identity data is required for every method and is checked before the method-specific
        // rules. The first failing rule returns its message.
        if (withDrawalLoadBean.getData().getIdentity_card() == null) {
            return "请填写身份证和姓名（支付宝/微信/银行卡必须和身份证姓名进行对应）";
        }
        // isdata treats null and "" alike, so either missing field fails.
        if (isdata(withDrawalLoadBean.getData().getIdentity_card().getIdentity_card_num()) == null || isdata(withDrawalLoadBean.getData().getIdentity_card().getIdentity_card_name()) == null) {
            return "提现信息不正确 请重试";
        }
        switch (pushType) {
            case 1://微信是否授权
                if (isdata(openid) == null) {
                    return "获取微信提现基本信息失败，请选择其他方式提现";
                }
                return null;
            case 2://判断支付宝
                if (withDrawalLoadBean.getData().getAli_info() == null || isdata(withDrawalLoadBean.getData().getAli_info().getAli_account()) == null) {
                    return "您的支付宝未配置提现";
                }
                return null;
            case 3://判断银行卡
                //是否允许银行卡
                if (withDrawalLoadBean.getData().getBank_list().size() > 0) {
                    if (isdata(withDrawalLoadBean.getData().getBank_list().get(0).getBank_id() + "") == null || isdata(withDrawalLoadBean.getData().getBank_list().get(0).getCard_number()) == null) {
                        return "未填写银行卡 请填写银行卡";
                    }
                    return null;
                } else {
                    return "您未配置银行卡";
                }
        }
        // Reached only for a pushType outside 1 to 3. An empty string is non-null, so the caller
        // treats it as a refusal.
        return "";
    }

    /**
     * 注册微信登录
     */
    private void regToWx() {
        //app注册到微信
        api = WXAPIFactory.createWXAPI(this, AppConst.WEIXIN_APP_ID, false);
        // Registers this app id with WeChat before any request is sent through api.
        api.registerApp(AppConst.WEIXIN_APP_ID);
    }


    /**
     * Holds the raw JSON read in onResume; "" means nothing was stored.
     */
    String responseInfo = "";//本地存储的微信用户信息

    @Override
    protected void onResume() {
        super.onResume();
        //得到本地存储数据
        SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // The default "" makes the isEmpty check below skip parsing when nothing was stored.
        responseInfo = sp.getString("responseInfo", "");
        if (sp == null) {
            findViewById(R.id.WithdrawalCheckedWx).setVisibility(View.INVISIBLE);
            ToastUtils.AlertDialog(this, "提示", "您未安装微信或拒绝授权登录微信，暂无法使用提现到微信的功能，请重新进入页面再试");
        }
        // The preferences are cleared even if parsing fails, so each stored response is read at
        // most once. An openid parsed earlier stays in the field.
        if (!responseInfo.isEmpty()) {
            try {
                // 以下为获取用户所绑定的微信资料;
                JSONObject jsonObject = new JSONObject(responseInfo);
                // A missing "openid" key throws JSONException and leaves openid unchanged.
                openid = (String) jsonObject.get("openid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //用完之后清空本地数据
            SharedPreferences.Editor editor = getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
            // clear() removes every key in "userInfo", not only "responseInfo". commit() writes
            // synchronously.
            editor.clear();
            editor.commit();
        }
    }

    /**
     * 增加获取null处理
     *
     * @param text
     * @return 为null 或”“  返回NULL
     */
    public String isdata(String text) {
        // Returns null for null or "" and "" for anything else, so callers only compare the result
        // with null. For example, " " counts as present, since nothing is trimmed.
        if (text == null) {
            return null;
        }
        if (text.equals("")) {
            return null;
        }
        return "";
    }
}
