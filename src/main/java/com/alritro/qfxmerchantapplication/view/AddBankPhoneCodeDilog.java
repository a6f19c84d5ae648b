/*
 * Centered popup for the two-step bank card binding. Opening it shows the phone number and starts
 * a 60-second countdown; the code button sends the step-one request only once the countdown is
 * back at 60, and the confirm button sends the entered code as step two. Both requests go through
 * RequsetTool with this popup as callback, and loadType records which was sent last so
 * RequsetBeanSuccess parses the right bean. A successful bind dismisses the popup and opens
 * StatueActivity; any failure shows the server message in the message area.
 */
package com.alritro.qfxmerchantapplication.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.StatueActivity;
import com.alritro.qfxmerchantapplication.bean.BankBindBean;
import com.alritro.qfxmerchantapplication.bean.BankSendCodeBean;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;

import java.util.HashMap;

public class AddBankPhoneCodeDilog extends CenterPopupView implements IServerView {

    private TextView mDilogAddBankPhoneCode;
    private EditText mDilogAddBankPhoneEdit;
    private Button mDilogAddBankPhoneCodeButton;
    private TextView mDilogAddBankPhoneCodeMessage;
    private Button mDilogAddBankButtonFalse;
    private Button mDilogAddBankButtonTrue;
    private RelativeLayout mDilogAddBankMessage;

    private String phone;
    private String merchantid;
    private String card_no;
    private String trance_num;
    private String identity_no;
    private String name;
    private String token;

    private ProgressDialog progressDialog;

    /**
     * 60 means idle: the handler counts it down once a second and puts it back to 60 at the end,
     * and the code button only sends while it is 60.
     */
    private int countSeconds = 60;
    private boolean iscode  = false;
    /**
     * 1 marks the bind submission and 2 the code request; RequsetBeanSuccess uses it to pick the
     * bean type for the response.
     */
    private int loadType = 0;

    public AddBankPhoneCodeDilog(Context context, String phone,String merchantid,String card_no,String name,String trance_num,String identity_no,String token) {
        super(context);
        this.identity_no = identity_no;
        this.phone = phone;
        this.name = name;
        this.token = token;
        this.merchantid = merchantid;
        this.card_no = card_no;
        this.trance_num = trance_num;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dilog_add_bank_phone_code_view;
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

    @Override
    protected void onCreate() {
        super.onCreate();

        mDilogAddBankPhoneCode = findViewById(R.id.DilogAddBankPhoneCode);//手机
        mDilogAddBankPhoneEdit = findViewById(R.id.DilogAddBankPhoneEdit);//验证码
        mDilogAddBankPhoneCodeButton =findViewById(R.id.DilogAddBankPhoneCodeButton);
        mDilogAddBankMessage = findViewById(R.id.DilogAddBankMessage);
        mDilogAddBankPhoneCodeMessage = findViewById(R.id.DilogAddBankPhoneCodeMessage);
        mDilogAddBankButtonFalse = findViewById(R.id.DilogAddBankButtonFalse);
        mDilogAddBankButtonTrue = findViewById(R.id.DilogAddBankButtonTrue);


        // INVISIBLE rather than GONE keeps the error area's space, so the layout does not jump
        // when a server message appears.
        mDilogAddBankMessage.setVisibility(View.INVISIBLE);
        mDilogAddBankPhoneCodeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the countdown starts when the popup opens, taps in the first 60 seconds
                // only show the toast.
                if(countSeconds == 60) {
                    getSendCode();
                    iscode = true;
                }else{
                  Toast.makeText(getContext(),"不能重复发送验证码",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // A view keeps one click listener, so the listeners set on these same two buttons further
        // down replace these; in effect cancel dismisses and confirm calls getMobiile.
        findViewById(R.id.DilogAddBankButtonFalse).setOnClickListener(new OnClickListener() {//取消
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.DilogAddBankButtonTrue).setOnClickListener(new OnClickListener() {//是的
            @Override
            public void onClick(View view) {
                ToastUtils.AlertDialog(getContext(),"提示","执行删除银行卡操作");
            }
        });

        mDilogAddBankButtonFalse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mDilogAddBankButtonTrue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getMobiile();
            }
        });
        mDilogAddBankPhoneCode.setText("您的手机号:"+phone);
        startCountBack();
    }

    /**
     * One ProgressDialog is created lazily and reused across both requests; RequsetBeanSuccess
     * dismisses it, which relies on each request path calling this first.
     */
    public void buildProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.setMessage("正在加载中");
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * 添加银行卡第二步 提交验证码完成绑定
     */
    public void getMobiile(){

        RequsetTool requsetTool = new RequsetTool(getContext(), this);
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("join_id", merchantid);
        paramsMap.put("card_no", card_no);
        paramsMap.put("trance_num", trance_num);
        // The entered code is read at the moment confirm is tapped.
        paramsMap.put("verification_code", mDilogAddBankPhoneEdit.getText().toString());
        paramsMap.put("phone", phone);
        requsetTool.getreOtherQuset(3, "/api/wallet/v1/allinpay/merchant/bind/bank/card", paramsMap,token);
        loadType = 1;
        buildProgressDialog();
    }

    /**
     * 添加银行卡第一步 获取手机验证码
     */
    public void getSendCode(){
        RequsetTool requsetTool = new RequsetTool(getContext(), this);
        HashMap paramsMap = new HashMap<>();
        // Unlike the bind step, this request sends name and identity number and no phone or code.
        paramsMap.put("join_id", merchantid);
        paramsMap.put("card_no", card_no);
        paramsMap.put("name", name);
        paramsMap.put("identity_no",identity_no);
        requsetTool.getreOtherQuset(3, "/api/wallet/v1/allinpay/merchant/apply/bind/bank", paramsMap,token);
        loadType = 2;
        buildProgressDialog();
    }

    @Override
    public void RequsetBeanSuccess(Object response) {
        // Dismissed before parsing so the spinner closes whatever the result.
        progressDialog.dismiss();
        Gson gson = new Gson();
        switch (loadType)
        {
            case 1:
                // The response arrives as a raw JSON string and is parsed by Gson; 10000 is the
                // success code in both branches.
                BankSendCodeBean bankSendCodeBean = gson.fromJson((String) response,BankSendCodeBean.class);
                if(bankSendCodeBean.getCode()== 10000){
                    mDilogAddBankMessage.setVisibility(View.INVISIBLE);
                    Intent intent = new Intent(getContext(),StatueActivity.class);
                    // The popup is dismissed before the status screen starts, passing it type 6.
                    intent.putExtra("type",6);
                    dismiss();
                    getContext().startActivity(intent);
                }else{
                    mDilogAddBankMessage.setVisibility(View.VISIBLE);
                    mDilogAddBankPhoneCodeMessage.setText(bankSendCodeBean.getMsg());
                }
            break;
            // Code request result. On success the countdown is started again and the popup stays
            // open for the new code.
            case 2:
                BankBindBean bankBindBean = gson.fromJson((String) response,BankBindBean.class);
                if(bankBindBean.getCode() == 10000){
                    startCountBack();
                    mDilogAddBankMessage.setVisibility(View.INVISIBLE);
                }else{
                    mDilogAddBankMessage.setVisibility(View.VISIBLE);
                    mDilogAddBankPhoneCodeMessage.setText(bankBindBean.getMsg());
                }
            break;
        }
    }

    @Override
    public void getThrowable(Throwable throwable, String message) {

    }

    /**
     * 开始验证码倒计时
     */
    private void startCountBack() {
        ((Activity)getContext()).runOnUiThread(new Runnable() {
        // The cast means the popup must be created with an Activity context; only the first tick
        // is posted here, and the handler schedules the rest itself.
        @Override
        public void run() {
            mCountHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Each tick lowers countSeconds and reposts itself after 1000 ms. Example: from 60 the button
     * reads "(59)s", at 1 it reads "(0)s", and the next tick sees 0, resets to 60 and stops
     * reposting, about 61 seconds in all. Since sending is only allowed at 60, when no tick is
     * pending, restarting on a successful code request never runs two chains at once.
     */
    private Handler mCountHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(countSeconds > 0) {
                --countSeconds;
                mDilogAddBankPhoneCodeButton.setText("(" + countSeconds + ")s");
                mCountHandler.sendEmptyMessageDelayed(0, 1000);
            }else {
                countSeconds = 60;
                mDilogAddBankPhoneCodeButton.setText("重获验证码");
            }
        }
    };
}
