/*
 * Checks the merchant's phone number before settlement continues. If the activity's intent carries
 * a "phone" extra, it is prefilled and the typed number must match it exactly. The check request
 * runs behind a progress dialog. On code 10000 the reply's bean, token, user id and the typed
 * number are stored in static ALLData fields, which later steps read;
 * RealNameAuthenticationFragment sends ALLINPAY_USERID and ALLINPAY_TOKEN. The host then moves to
 * page 4, or an SMS code prompt opens when the phone is not bound. A 10001 reply whose msg is
 * "10002" stores the number and moves to page 2; onHiddenChanged re-runs the check when this page
 * is shown again.
 */
package com.alritro.qfxmerchantapplication.fragment.BusinessSettlementPage;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.BusinessSettlementActivity;
import com.alritro.qfxmerchantapplication.bean.MobilePhoneUmberVerificationBean;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.LoadingDialog;

import java.util.HashMap;

public class MobilePhoneNumberVerificationFragment extends Fragment implements IServerView {

    private EditText mMobilePhoneUmberVerificationEdit;
    private Button mMobilePhoneUmberVerificationButton;
    /**
     * Rebuilt by LoadingDialog.buildProgressDialog on each request and dismissed in both
     * callbacks.
     */
    ProgressDialog progressDialog;

    BusinessSettlementActivity businessSettlementActivity;
    /**
     * Null when the intent has no "phone" extra; when set, it pins the number the button will
     * accept.
     */
    String loadPhone;
    /**
     * Nothing in this class changes it from 0, so every success reply goes through the parsing
     * branch.
     */
    int loadType = 0;


    public MobilePhoneNumberVerificationFragment() {
    }

    public MobilePhoneNumberVerificationFragment(BusinessSettlementActivity businessSettlementActivity) {
        this.businessSettlementActivity = businessSettlementActivity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast assumes the host is a BusinessSettlementActivity, which setBarTitle and
        // showPage need.
        businessSettlementActivity = (BusinessSettlementActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_mobile_phone_number_verification, container, false);
        find(view);
        //加载传递进来的值，不用利用网络
        String phone = getActivity().getIntent().getStringExtra("phone");
        businessSettlementActivity.setBarTitle("校验手机号");
        // Without the extra, loadPhone stays null and any typed number is accepted.
        if (phone != null){
            loadPhone = phone;
            mMobilePhoneUmberVerificationEdit.setText(loadPhone);
        }
        return view;
    }

    private void find(View view) {
        mMobilePhoneUmberVerificationEdit = view.findViewById(R.id.MobilePhoneUmberVerificationEdit);
        mMobilePhoneUmberVerificationButton = view.findViewById(R.id.MobilePhoneUmberVerificationButton);
        //点击按钮开始校验手机号
        mMobilePhoneUmberVerificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断，每次判断都应该与当前登录画面的手机号是否相等
                if (loadPhone != null){
                    // Exact string match: "13800000000" against "13800000000 " with a trailing
                    // space fails and shows the mismatch dialog.
                    if (loadPhone.equals(mMobilePhoneUmberVerificationEdit.getText().toString())){
                        requsetIsPhoneOk(mMobilePhoneUmberVerificationEdit.getText().toString());
                    }else{
                        ToastUtils.AlertDialog(getContext(),"提示","您输入的手机号必须与您当前帐号的手机号匹配:"+loadPhone);
                    }
                }else{
                    // With no pinned number, the typed text goes straight to the check; an empty
                    // box is caught inside requsetIsPhoneOk.
                    requsetIsPhoneOk(mMobilePhoneUmberVerificationEdit.getText().toString());
                }
            }
        });
    }
    //校验手机号，先校验用户的手机号是否已经进行过绑定
    public void requsetIsPhoneOk(String phone){
        // From the button the argument is never null, because getText().toString() returns a
        // string; null arrives only from onHiddenChanged passing an ALLData field and leads to the
        // retry dialog.
        if (phone != null){
            Log.e("phone",phone);
            if (!phone.equals("")){
                RequsetTool requsetTool = new RequsetTool<>(getContext(),this);
                HashMap<String,String> stringStringMap = new HashMap<>();
                // The phone sent is read from the edit box again, not from phone; phone only
                // decides whether the request goes out.
                stringStringMap.put("phone",mMobilePhoneUmberVerificationEdit.getText().toString());
                // No token argument is passed here, unlike the real-name request, which takes
                // ALLINPAY_TOKEN.
                requsetTool.getreOtherQuset(1,"api/merchant/v1/register/check/phone",stringStringMap,null,false);
                // The progress dialog is shown after the request is issued; both getThrowable and
                // RequsetBeanSuccess dismiss it.
                progressDialog = LoadingDialog.buildProgressDialog(progressDialog,getContext());
            }else{
                ToastUtils.AlertDialog(getContext(),"提示","请输入手机号码");
            }
        }else{
            ToastUtils.AlertDialog(getContext(),"提示","微信未授权，请重试");
        }
    }

    @Override
    public void getThrowable(Throwable e, String text) {
        // Dismisses the loading dialog, then shows the failure text supplied by the request tool.
        progressDialog.dismiss();
        ToastUtils.AlertDialog(getContext(),"错误提示",text);
    }

    @Override
    public void RequsetBeanSuccess(Object data) {
        Gson gson = new Gson();
        // Dismissed before the switch, so replies with codes other than 10000 and 10001 clear the
        // dialog and otherwise do nothing.
        progressDialog.dismiss();
        if (loadType == 0){
            MobilePhoneUmberVerificationBean mobilePhoneUmberVerificationBean = gson.fromJson((String) data,MobilePhoneUmberVerificationBean.class);
            switch (mobilePhoneUmberVerificationBean.getCode()){
                case 10000:
                    // These static values outlive this fragment; later steps read the token and
                    // user id from here, and onHiddenChanged compares against ALLINPAY_MINI_PHONE.
                    ALLData.mobilePhoneUmberVerificationBean = mobilePhoneUmberVerificationBean;
                    ALLData.ALLINPAY_TOKEN = mobilePhoneUmberVerificationBean.getData().getToken();
                    ALLData.ALLINPAY_MINI_PHONE = mMobilePhoneUmberVerificationEdit.getText().toString();
                    ALLData.ALLINPAY_USERID = mobilePhoneUmberVerificationBean.getData().getUser_id();
                    // Only the string "1" counts as bound; any other value takes the SMS-code
                    // branch.
                    if (ALLData.mobilePhoneUmberVerificationBean.getData().getIs_bind_phone().equals("1")){
                        //判断是否实名认证，就决定了是否进行绑定手机号和实名认证
                        if (ALLData.mobilePhoneUmberVerificationBean.getData().getPhone_number().equals("88888888888")){
                            //防止线下的手机号是88888888888的特殊手机号
                            if (ALLData.mobilePhoneUmberVerificationBean.getData().getIs_real_name().equals("1")){
                                // Flag 1 means is_real_name was "1"; every other value, including
                                // "0", gives 2.
                                ALLData.ALLINPAY_IS_REALNAME = 1;
                            }else{
                                ALLData.ALLINPAY_IS_REALNAME = 2;
                            }
                            // Both branches of the phone_number check set the flag the same way
                            // and go to page 4.
                            businessSettlementActivity.showPage(4);
                        }else{
                            //判断是否实名认证
                            if (ALLData.mobilePhoneUmberVerificationBean.getData().getIs_real_name().equals("1")){
                                ALLData.ALLINPAY_IS_REALNAME = 1;
                            }else{
                                ALLData.ALLINPAY_IS_REALNAME = 2;
                            }
                            businessSettlementActivity.showPage(4);
                        }
                    }else{
                        //没有绑定手机号的情况下，获取短信验证码来绑定手机号码
                        ToastUtils.PhoneCodeSms(getContext(),mMobilePhoneUmberVerificationEdit.getText().toString(),this);
                    }
                    // Ends the 10000 case so it does not fall into the 10001 handling.
                    break;
                case 10001:
                    // Within 10001, only a msg of exactly "10002" sends the user on to page 2; any
                    // other msg is shown as an error dialog.
                    if (mobilePhoneUmberVerificationBean.getMsg().equals("10002")){
                        ALLData.ALLINPAY_PHONE = mMobilePhoneUmberVerificationEdit.getText().toString();
                        //返回本页面时在onHiddenChanged里重新校验
                        isLoad = false;
                        // Because isLoad was just cleared, this fragment re-checks the number the
                        // next time it is shown.
                        businessSettlementActivity.showPage(2);
                    }else{
                        ToastUtils.AlertDialog(getContext(),"验证手机号错误提示",mobilePhoneUmberVerificationBean.getMsg());
                    }
                    break;
            }
        }
    }
    /**
     * isLoad starts true, so showing this page does nothing; it is set false only on the 10002
     * reply and never set back here, so every later showing (the mini-program page goes back to
     * this page) re-checks.
     */
    boolean isLoad = true;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Both conditions are needed: becoming visible, and a prior 10002 reply having cleared
        // isLoad.
        if (!hidden && !isLoad){
            //直接获取用户当前输入的值和小程序返回的那个里面的手机号进行对比
            //如果手机号相同，那就说明继续进行短信验证码弹框
            if (mMobilePhoneUmberVerificationEdit.getText().toString().equals(ALLData.ALLINPAY_MINI_PHONE)){
                // ALLINPAY_PHONE holds the number stored on the 10002 reply, so this repeats the
                // check with the same number unless another step replaced it.
                requsetIsPhoneOk(ALLData.ALLINPAY_PHONE);
            }else{
                //提示说明后，然后执行短信验证码
                mMobilePhoneUmberVerificationEdit.setText(ALLData.ALLINPAY_MINI_PHONE);
                // Worked case: box "13800000000" and ALLINPAY_MINI_PHONE "13900000000". The box is
                // overwritten first, and requsetIsPhoneOk sends the box text, so the request
                // carries "13900000000".
                ToastUtils.showLong(getContext(),"小程序获取手机号为"+ALLData.ALLINPAY_MINI_PHONE+"， 已为您修改");
                requsetIsPhoneOk(ALLData.ALLINPAY_MINI_PHONE);
            }
            // Logs that the page was reached by returning from another page.
            Log.e("返回标识","返回上一个页面来的");
        }
    }
}
