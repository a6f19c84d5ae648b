/*
 * Refund screen for one payment record. onCreate takes the order details from the shared
 * ALLData.PAY_COLLECTION_BEAN and the merchant and order ids from intent extras, then fills the
 * read-only rows. The refund button requires a reason and an amount, then either refunds with the
 * cached token or fetches a token first. requestIndex tells RequsetBeanSuccess which response is
 * arriving. requestRefund checks the amount's format, rejects zero or more than was paid, and
 * sends the cancel request; a success code opens StatueActivity.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.CollectionDeatailsBean;
import com.alritro.qfxmerchantapplication.bean.NewTokenBean;
import com.alritro.qfxmerchantapplication.bean.PublicBean;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.FromView;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 支付记录退款界面
 */
public class PayRefundActivity extends AppCompatActivity implements IServerView {

    private TitleBar mPayRefundBar;
    private FromView mPayRefundUserPhone;
    private FromView mPayRefundPayMoney;
    private FromView mPayRefundPayTime;
    private FromView mPayRefundPayOrder;
    private FromView mPayRefundPayStatus;
    private FromView mPayRefundMerchantName;
    private EditText mPayRefundContent;
    private Button mPayRefundButton;
    private NoDataView mPayRefundNodata;
    private LinearLayout mPayRefundLayout;
    private CollectionDeatailsBean collectionDeatailsBean;
    private String merchantid;
    private String orderId;
    private EditText mPayRefundMoney;
    /**
     * Null until a token response succeeds; once set, later refund taps skip the token request.
     */
    String token;
    /**
     * Changed only in requestRefund, just before the refund request is sent, so a token response
     * arrives while it is still 0.
     */
    int requestIndex=0;
    //0请求token
    //1请求退款
    NewTokenBean newTokenBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_refund);
        find();
        // The calling screen must have stored the order in ALLData.PAY_COLLECTION_BEAN before
        // starting this activity; setValue reads getData() from it directly.
        collectionDeatailsBean = ALLData.PAY_COLLECTION_BEAN;
        merchantid = getIntent().getStringExtra("merchant_id");
        orderId = getIntent().getStringExtra("order_id");
        setValue();
    }

    private void setValue() {
        // The original amount is shown with a ¥ prefix and is also the upper limit checked in
        // requestRefund.
        mPayRefundPayMoney.setData("消费金额:",("¥"+collectionDeatailsBean.getData().getOriginal_payment_amount()));
        mPayRefundPayTime.setData("支付时间:", collectionDeatailsBean.getData().getTime());
        mPayRefundMerchantName.setData("店铺名称", collectionDeatailsBean.getData().getMerchant_name());
        mPayRefundPayOrder.setData("支付单号:", collectionDeatailsBean.getData().getOrder());
        mPayRefundPayStatus.setData("支付方式:", collectionDeatailsBean.getData().getPaytype());
        mPayRefundUserPhone.setData("用户信息:",collectionDeatailsBean.getData().getNickname());
        mPayRefundPayMoney.hideLine();
        mPayRefundPayTime.hideLine();
        mPayRefundMerchantName.hideLine();
        mPayRefundPayOrder.hideLine();
        mPayRefundPayStatus.hideLine();
        mPayRefundUserPhone.hideLine();
    }

    private void find() {
        mPayRefundLayout = findViewById(R.id.PayRefundLayout);
        mPayRefundBar = findViewById(R.id.PayRefundBar);
        mPayRefundUserPhone = findViewById(R.id.PayRefundUserPhone);
        mPayRefundPayMoney = findViewById(R.id.PayRefundPayMoney);
        mPayRefundPayTime = findViewById(R.id.PayRefundPayTime);

        mPayRefundPayOrder = findViewById(R.id.PayRefundPayOrder);

        mPayRefundPayStatus = findViewById(R.id.PayRefundPayStatus);
        mPayRefundMerchantName = findViewById(R.id.PayRefundMerchantName);
        mPayRefundContent = findViewById(R.id.PayRefundContent);
        mPayRefundMoney = findViewById(R.id.PayRefundMoney);
        mPayRefundButton = findViewById(R.id.PayRefundButton);
        mPayRefundNodata = findViewById(R.id.PayRefundNodata);
        mPayRefundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is checked before the amount, so with both empty only the reason
                // prompt appears.
                if (!mPayRefundContent.getText().toString().equals("")) {
                    if (!mPayRefundMoney.getText().toString().equals("")){
                        if (token!=null){
                            requestRefund();
                        }else {
                            requestNewToken();
                        }
                    }else {
                        ToastUtils.AlertDialog(PayRefundActivity.this,"提示","请输入退款金额");
                    }
                } else {
                    ToastUtils.AlertDialog(PayRefundActivity.this, "提示", "请填写退款原因");
                }
            }
        });
    }

    public void requestNewToken() {
        HashMap hashMap = new HashMap();
        hashMap.put("merchantid", merchantid);
        // The response arrives in RequsetBeanSuccess under case 0, which stores the token and goes
        // on to the refund.
        mPayRefundNodata.loadData(new RequsetTool(this, this),4, "api/contract/creattoken", hashMap, mPayRefundLayout);
    }

    @Override
    public void getThrowable(Throwable erro, String message) {
       // Network errors for both requests go to ServerPresenterImpl.ErroSetting with this layout
       // and no-data view.
       ServerPresenterImpl.ErroSetting(erro,mPayRefundLayout,mPayRefundNodata);
    }

    @Override
    public void RequsetBeanSuccess(Object bean) {
        Gson gson = new Gson();
        switch (requestIndex){
            //成功获取token之后进行退款
            case 0:
                mPayRefundNodata.dimiss(mPayRefundLayout);
                // A refused token request has no data: IsCode shows its message instead.
                if (RequsetTool.IsCode(this, bean)) {
                    newTokenBean = gson.fromJson((String) bean, NewTokenBean.class);
                    // Caching the token lets a retry after a rejected refund go straight to
                    // requestRefund.
                    token = newTokenBean.getData().getAccesstoken();
                    requestRefund();
                }
                break;
            case 1:
                PublicBean publicBean = gson.fromJson((String) bean, PublicBean.class);
                // Code 10000 is the only one handled as success; any other code shows the server's
                // msg in a dialog and the user stays on this screen.
                if (publicBean.getCode() == 10000) {
                    Intent intent = new Intent(this, StatueActivity.class);
                    intent.putExtra("type", 13);
                    startActivity(intent);
                } else {
                    ToastUtils.AlertDialog(this,"提示",publicBean.getMsg());
                }
                mPayRefundNodata.dimiss(mPayRefundLayout);
                break;
        }

    }
    /**
     * 请求退款
     *
     */
    private void requestRefund() {
        // Clears the no-data view first, so validation dialogs are not hidden behind it.
        mPayRefundNodata.dimiss(mPayRefundLayout);
        try {
            // isNumber screens the text before Double.valueOf; the original amount from the bean
            // is parsed without that check.
            if (isNumber(mPayRefundMoney.getText().toString())){
                Double money = Double.valueOf(collectionDeatailsBean.getData().getOriginal_payment_amount());
                Double inputMoney = Double.valueOf(mPayRefundMoney.getText().toString());

                // Text that passes the pattern but is zero, such as "0" or "0.00", is rejected
                // here.
                if (inputMoney!=0){
                    // Equality is allowed, so a full refund passes: for 50.00 paid, 50 is accepted
                    // and 50.01 is refused.
                    if (money>=inputMoney){
                        // Set before sending so the refund response is handled under case 1.
                        requestIndex=1;
                        HashMap<Object, Object> objectObjectHashMap = new HashMap<>();
                        objectObjectHashMap.put("mid",merchantid);
                        objectObjectHashMap.put("id",orderId);
                        objectObjectHashMap.put("mode",1);
                        // The typed text is sent as proportion, not the parsed Double.
                        objectObjectHashMap.put("proportion",mPayRefundMoney.getText().toString());
                        objectObjectHashMap.put("reason",mPayRefundContent.getText().toString());
                        mPayRefundNodata.loadOtherDataNewToken(new RequsetTool(this,this),3, "/api/merchant/v1/service/order/cancel",objectObjectHashMap,mPayRefundLayout,token);
                    }else {
                        ToastUtils.AlertDialog(this,"校验提示","输入的金额不能大于退款金额");
                    }
                }else {
                    ToastUtils.AlertDialog(this,"校验提示","请不要输入0元进行退款！！！！！！");
                }

            }else {
                ToastUtils.AlertDialog(this,"校验提示","您输入的退款金额格式不正确");
            }
        }catch (Exception e){
            ToastUtils.AlertDialog(this,"校验提示","您输入的退款金额格式不合法");
        }
    }
    /**
     * Accepts a single 0 or an integer without leading zeros, optionally followed by a dot and up
     * to two digits: "12.5" and "1." match, while "012" and "1.234" do not.
     */
    public static boolean isNumber(String number) {
        String pattern = "^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$";
        return Pattern.compile(pattern).matcher(number).matches();
    }
}
