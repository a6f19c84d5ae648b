/*
 * Centre popup that sends an SMS verification code to a phone number and then binds that number
 * once the user enters the six-character code. A hidden EditText receives the typing, and its text
 * is spread over six single-character boxes. The confirm button joins the boxes and posts them to
 * the bind endpoint. Both requests report to the same RequsetBeanSuccess, where isload tells
 * whether the last request was a send (0) or a bind (1). A Handler drives a 60-second resend
 * countdown, and a successful bind closes the popup and asks the calling fragment to recheck the
 * phone.
 */
package com.alritro.qfxmerchantapplication.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.AllInPayBdPhoneBean;
import com.alritro.qfxmerchantapplication.fragment.BusinessSettlementPage.MobilePhoneNumberVerificationFragment;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;

import java.util.HashMap;

public class PhoneCodeDilog extends CenterPopupView implements IServerView {

    private TextView mDilogPhoneCodeText;
    private Button mDilogPhonetCodeRestButton;


    private EditText mDilogPhonetCodeEdite;
    private Button mDilogPhonetCodeButton;


    private TextView[] textViews;
    /**
     * Number of code boxes. It sizes textViews and bounds the spreading loop, so it must match the
     * six box ids looked up in find.
     */
    private static int MAX = 6;
    private LinearLayout mVerification_texts;
    private String InputCouent;

    /**
     * Seconds left in the resend countdown. A value of 60 means no countdown is running, and that
     * is what the resend button checks.
     */
    private int countSeconds = 60;
    /**
     * Records which request was sent last: 0 after restPhoneCode, 1 after requseBindPhone.
     * RequsetBeanSuccess reads it to choose how to handle the response.
     */
    private int isload = 0;
    private Handler mCountHandler =
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Each message takes one second off and schedules the next after 1000 ms.
                    // Starting from 60, the button shows (59)s down to (0)s; the next tick then
                    // resets countSeconds to 60 and restores the resend label.
                    if (countSeconds > 0) {
                        countSeconds--;
                        mDilogPhonetCodeRestButton.setText("(" + countSeconds + ")s");
                        mCountHandler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        countSeconds = 60;
                        mDilogPhonetCodeRestButton.setText("重获验证码");
                    }
                }
            };
    String phone;
    ServerPresenterImpl serverPresenter;
    MobilePhoneNumberVerificationFragment mobilePhoneNumberVerificationFragment;


    public PhoneCodeDilog(Context context, String phone, MobilePhoneNumberVerificationFragment mobilePhoneNumberVerificationFragment) {
        super(context);
        this.phone = phone;
        serverPresenter = new ServerPresenterImpl(this, getContext());
        this.mobilePhoneNumberVerificationFragment = mobilePhoneNumberVerificationFragment;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.phone_code_dilog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        find();
        // find has to run first, because the countdown writes to the resend button. The first code
        // is sent as soon as the popup is created.
        startCountBack();
    }

    private void find() {
        textViews = new TextView[MAX];
        mDilogPhonetCodeRestButton = findViewById(R.id.DilogPhonetCodeRestButton);
        mVerification_texts = findViewById(R.id.Verification_texts);
        mDilogPhonetCodeEdite = findViewById(R.id.DilogPhonetCodeEdite);
        mDilogPhonetCodeButton = findViewById(R.id.DilogPhonetCodeButton);
        mDilogPhoneCodeText = findViewById(R.id.DilogPhoneCodeText);
        textViews[0] = findViewById(R.id.DilogPhonetCodeText1);
        textViews[1] = findViewById(R.id.DilogPhonetCodeText2);
        textViews[2] = findViewById(R.id.DilogPhonetCodeText3);
        textViews[3] = findViewById(R.id.DilogPhonetCodeText4);
        textViews[4] = findViewById(R.id.DilogPhonetCodeText5);
        textViews[5] = findViewById(R.id.DilogPhonetCodeText6);
        mDilogPhoneCodeText.setText(phone);
        mDilogPhonetCodeEdite.setCursorVisible(false);
        mDilogPhonetCodeRestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resending only works when no countdown is running; taps during a countdown do
                // nothing.
                if (countSeconds == 60) {
                    startCountBack();
                }
            }
        });
        mDilogPhonetCodeButton.setOnClickListener(new View.OnClickListener() {
            boolean filled = false;

            @Override
            public void onClick(View v) {
                String code = "";
                // The boxes fill left to right from the edit text, so filled ends true only when
                // the sixth box holds a character, which means all six do. In that case code holds
                // the six characters in order.
                for (int i = 0; i < textViews.length; i++) {
                    String digit = textViews[i].getText().toString();
                    if (!digit.equals("")) {
                        code += digit;
                        filled = true;
                    } else {
                        filled = false;
                    }
                }

                if (filled) {
                    Log.e("验证码", code);
                    requseBindPhone(code);
                } else {
                    ToastUtils.AlertDialog(getContext(), "提示", "请输入验证码");
                }
            }
        });
        mDilogPhonetCodeEdite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                InputCouent = mDilogPhonetCodeEdite.getText().toString();
                // Spread the typed code over the single-character boxes
                for (int i = 0; i < MAX; i++) {
                    // For input 123, the first three boxes show 1, 2 and 3 in black and boxes four
                    // to six are cleared. Characters past the sixth are never shown.
                    if (i < InputCouent.length()) {
                        textViews[i].setText(String.valueOf(InputCouent.charAt(i)));
                        textViews[i].setTextColor(Color.parseColor("#000000"));
                    } else {
                        textViews[i].setText("");
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void restPhoneCode() {
        RequsetTool<String> requsetTool = new RequsetTool<>(getContext(), this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code_type", 9);
        requsetTool.getrequsetOtherProject(3, "api/wallet/v1/allinpay/merchant/send/phone/code", map, null, false, getContext(), ALLData.ALLINPAY_TOKEN);
        // Marks the pending response as a code-send result for RequsetBeanSuccess.
        isload = 0;
    }

    public void requseBindPhone(String code) {
        RequsetTool<String> requsetTool = new RequsetTool<>(getContext(), this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        requsetTool.getrequsetOtherProject(3, "api/wallet/v1/allinpay/merchant/bind/phone", map, null, false, getContext(), ALLData.ALLINPAY_TOKEN);
        // Marks the pending response as a bind result, so a success branch closes the popup.
        isload = 1;
    }

    private void startCountBack() {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Sends a new code and starts the countdown with an immediate first tick.
                // runOnUiThread needs the context to be an Activity, otherwise the cast fails.
                restPhoneCode();
                mCountHandler.sendEmptyMessage(0);
            }
        });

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
    public void getThrowable(Throwable throwable, String msg) {
        // Any request failure is shown as an alert carrying the message passed to this callback.
        ToastUtils.AlertDialog(getContext(), "提示", msg);
    }

    @Override
    public void RequsetBeanSuccess(Object response) {
        // Both responses are parsed as AllInPayBdPhoneBean, and each branch treats code 10000 as
        // success.
        AllInPayBdPhoneBean allInPayBdPhoneBean = new Gson().fromJson((String) response, AllInPayBdPhoneBean.class);
        switch (isload) {
            case 0:
                if (allInPayBdPhoneBean.getCode() == 10000) {
                    ToastUtils.showLong(getContext(), "已发送验证码");
                } else {
                    ToastUtils.AlertDialog(getContext(), "错误❌提示", allInPayBdPhoneBean.getMsg());
                }
                break;
            case 1:
                if (allInPayBdPhoneBean.getCode() == 10000) {
                    ToastUtils.showLong(getContext(), allInPayBdPhoneBean.getMsg());
                    // After a successful bind the popup closes and the fragment rechecks the bound
                    // phone.
                    dismiss();
                    mobilePhoneNumberVerificationFragment.requsetIsPhoneOk(phone);
                } else {
                    ToastUtils.AlertDialog(getContext(), "错误❌提示", allInPayBdPhoneBean.getMsg());
                }
                break;
        }
    }
}
