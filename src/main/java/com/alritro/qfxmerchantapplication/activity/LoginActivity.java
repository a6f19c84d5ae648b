/*
 * Runs phone-number login with an SMS code. On first launch, when the stored "frist" flag is 0, an
 * agreement dialog is shown. The code button checks the number and opens a captcha popup;
 * captchaTrue then sends login/phonecode through getMobiile and starts a 60-second countdown that
 * blocks new requests. The login button sends login/login once islogin is set and the agreement
 * box is checked. Both replies arrive in RequsetBeanSuccess, which tells them apart by
 * loginrequst, and a successful login stores the tokens and opens SelectMerchantActivity.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.LoginPhoneBean;
import com.alritro.qfxmerchantapplication.tool.AnimationUtils;
import com.alritro.qfxmerchantapplication.tool.DateUtils;
import com.alritro.qfxmerchantapplication.tool.SharedPreferencesUtil;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.CapchaDilog;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, IServerView {
    private RelativeLayout mLoginBackLayout;
    private RelativeLayout mLoginUserEditTextLayout;
    private EditText mLoginUserEditText;
    private ImageView mLoginBack;
    private CheckBox mLoginXieyiChekBox;
    private TextView mLoginUserXieyi;
    private RelativeLayout mLoginPhoneCodeEditTextLayout;
    private EditText mLoginPhoneCodeEditText;
    private TextView mLoginPhoneCodeButton;
    private TextView mMyJoin;
    private TextView mLoginXieyi;
    private Button mLoginButton;
    private AlertDialog alertDialog;
    /**
     * 60 means no countdown is running; the code button accepts a request only at this value, and
     * mCountHandler counts it down to 0 and back to 60.
     */
    private int countSeconds = 60;
    LoadingDialog loadingDialog;
    ServerPresenterImpl serverPresenter;
    RequsetTool requsetTool;
    /**
     * False while a login/phonecode request is out, true once its reply succeeded or a login/login
     * request is sent. RequsetBeanSuccess uses it to tell the two replies apart.
     */
    Boolean loginrequst = false;
    /**
     * Gates the login button. It is set by a valid code request, by an 11-digit number beginning
     * with 100, or by the second tap of the login button without it.
     */
    boolean islogin = false;
    /**
     * Counts login-button taps made while islogin is false.
     */
    int umber = 0;
    String TAG = "升级信息";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        find();
        SharedPreferencesUtil.getInstance(this, "User");
        // Read with default 0, so a missing flag also shows the agreement dialog; the helper is
        // set up with the "User" name just before.
        int firstFlag = (int) SharedPreferencesUtil.getData("frist", 0);
        if (firstFlag == 0) {
            ToastUtils.XieyiShowDilog(this, this);
        }

    }

    private void find() {
        mLoginUserXieyi = findViewById(R.id.LoginUserXieyi);
        mLoginBackLayout = findViewById(R.id.LoginBackLayout);
        mLoginUserEditTextLayout = findViewById(R.id.LoginUserEditTextLayout);
        mLoginUserEditText = findViewById(R.id.LoginUserEditText);
        mLoginBack = findViewById(R.id.LoginBack);
        mLoginXieyiChekBox = findViewById(R.id.LoginXieyiChekBox);
        mLoginPhoneCodeEditTextLayout = findViewById(R.id.LoginPhoneCodeEditTextLayout);
        mLoginPhoneCodeEditText = findViewById(R.id.LoginPhoneCodeEditText);
        mLoginPhoneCodeButton = findViewById(R.id.LoginPhoneCodeButton);
        mLoginPhoneCodeButton.setOnClickListener(this);
        mMyJoin = findViewById(R.id.MyJoin);
        mLoginUserXieyi.setOnClickListener(this);
        mLoginXieyi = findViewById(R.id.LoginXieyi);
        mLoginXieyi.setOnClickListener(this);
        mLoginButton = findViewById(R.id.LoginButton);
        mLoginButton.setOnClickListener(this);
        mMyJoin.setOnClickListener(this);
        serverPresenter = new ServerPresenterImpl(this, this);
        getAnmation();
        mLoginXieyiChekBox.setOnClickListener(this);
        requsetTool = new RequsetTool(this, this);
    }

    /**
     * 平移动画
     */
    private void getAnmation() {
        AnimationUtils.startTransYAnimation(mLoginBack, -500, 0, 1000);
//        透明度动画完成后才执行下一个动画
        AlphaAnimation logoFadeIn = AnimationUtils.getAlphaAnimation(0.1f, 1.0f, 1000, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The form layout is made visible only when the logo fade ends, then moves from
                // offset 500 to 0 and fades in, so it rises after the logo has appeared.
                mLoginBackLayout.setVisibility(View.VISIBLE);
                AnimationUtils.startTransYAnimation(mLoginBackLayout, 500, 0, 1000);
                AlphaAnimation layoutFadeIn = AnimationUtils.getAlphaAnimation(0.1f, 1.0f, 1000);
                mLoginBackLayout.startAnimation(layoutFadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLoginBack.startAnimation(logoFadeIn);
    }

    /**
     * Re-reads the number field rather than taking it as an argument, so the current field text is
     * what gets sent.
     */
    public void captchaTrue()
    {
        getMobiile(mLoginUserEditText.getText().toString());
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.MyJoin:
                startActivity(new Intent(this, BusinessSettlementActivity.class));
                break;
            case R.id.LoginXieyiChekBox:
                // Forces the box to checked on every tap, so tapping it never unchecks it. A tap
                // agrees as 同意 on the agreement screen does.
                mLoginXieyiChekBox.setChecked(ALLData.IS_XIE_YI = true);
                break;
            case R.id.LoginPhoneCodeButton:

                // Equal to 60 only when no countdown runs, so a second request during the
                // countdown is refused with a toast.
                if (countSeconds == 60) {
                    String mobile = mLoginUserEditText.getText().toString();
                    if (mobile.equals("") || mobile == null) {
                        Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    } else if (mobile.length() == 11) {
                        String prefix = mobile.substring(0, 3);
                        if (prefix.equals("100")) {
                            islogin = true;
                        } else {
                            hideInput();
                            new XPopup.Builder(this).asCustom(new CapchaDilog(this, this)).show();
                            Log.e("tag", "mobile==" + mobile.length());

                        }
                    } else {
                        ToastUtils.showShort(this,"请输入11位手机号");

                    }
                } else {
                    Toast.makeText(this, "不能重复发送验证码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.LoginUserXieyi:
                Intent intentu=new Intent(this,XieyiActivity.class);
                intentu.putExtra("isXieyi",2);
                startActivity(intentu);
                break;
            case R.id.LoginXieyi:
                Intent intent=new Intent(this,XieyiActivity.class);
                intent.putExtra("isXieyi",1);
                startActivity(intent);
                break;
            case R.id.LoginButton:
                if (islogin) {
                    if (mLoginXieyiChekBox.isChecked()) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("phone", mLoginUserEditText.getText().toString());
                        map.put("code", mLoginPhoneCodeEditText.getText().toString());
                        loadingDialog = requsetTool.getrequset(2, "login/login", map, loadingDialog, true, this);
                        // The next reply is the login reply, also when no code was requested here.
                        loginrequst = true;
                        Log.e("login", "登陆请求");
                    } else {
                        ToastUtils.AlertDialog(this, "提示", "请勾选并同意协议");
                    }

                } else {
                    // Without islogin the first tap only shows the toast; the second raises umber
                    // to 2, which is above 1, and sets islogin, so a third tap with the box
                    // checked sends login/login.
                    umber++;
                    if (umber > 1) {
                        islogin = true;
                    }
                    ToastUtils.showShort(this,"请输入验证码或正确的手机号");
                }

                break;
        }
    }

    /**
     * Bound to the main thread's looper, since the no-argument Handler uses the looper of the
     * thread that creates the activity. Each message lowers countSeconds by one and posts the next
     * after 1000 ms. From 60 the button shows (59)s down to (0)s, and the message one second later
     * resets it to 60 and shows 重获验证码.
     */
    private Handler mCountHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (countSeconds > 0) {
                countSeconds--;
                mLoginPhoneCodeButton.setText("(" + countSeconds + ")s");
                mCountHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                countSeconds = 60;
                mLoginPhoneCodeButton.setText("重获验证码");
            }
        }
    };

    /**
     * Empty and format checks show alert dialogs and send nothing. A valid number sets islogin and
     * sends the phone with an extra test field to login/phonecode. It clears loginrequst so the
     * reply is read as the code reply, and starts the countdown at once without waiting for that
     * reply.
     */
    private void getMobiile(String mobile) {
        if ("".equals(mobile)) {
            Log.e("tag", "mobile=" + mobile);
            ToastUtils.AlertDialog(this, "提示", "手机号码不能为空");

        } else if (!DateUtils.isMobileNO(mobile)) {
            ToastUtils.AlertDialog(this, "提示", "手机号码格式不正确");

        } else {
            Log.e("tag", "输入了正确的手机号");
            islogin = true;
            Log.e("phone is", mLoginUserEditText.getText().length() + "");
            HashMap<String, String> map = new HashMap<>();
            map.put("phone", mLoginUserEditText.getText().toString());
            map.put("test", "test");
            loadingDialog = requsetTool.getrequset(2, "login/phonecode", map, loadingDialog, true, this);
            loginrequst = false;
            startCountBack();
        }
    }

    private void startCountBack() {
        // Posting through runOnUiThread sends the first message from the main thread; after that
        // the handler re-posts to itself.
        runOnUiThread(new Runnable() {
            public void run() {
                mCountHandler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    public void getThrowable(Throwable throwable, String message) {
        // Assumes a request has already set loadingDialog. Only a message containing "Failed to
        // connect to" shows a dialog; any other failure is only logged. String.valueOf turns a
        // null message into "null", so contains still works.
        loadingDialog.dismiss();
        Log.e("as", String.valueOf(throwable.getLocalizedMessage()));
        if (String.valueOf(throwable.getLocalizedMessage()).contains("Failed to connect to")) {
            ToastUtils.AlertDialog(this, "提示", "该应用未被您授权网络请求 请到设置——应用-应用权限里设置网络权限");
        }
    }

    @Override
    public void RequsetBeanSuccess(Object object) {
        loadingDialog.dismiss();
        Gson gson = new Gson();
        // Both replies are parsed as LoginPhoneBean; only code 10000 counts as success, and any
        // other code shows the server message in an alert.
        LoginPhoneBean loginPhoneBean = gson.fromJson((String) object, LoginPhoneBean.class);
        if (loginPhoneBean.getCode() == 10000) {
            // The code request's success only sets loginrequst. Credentials are stored only on a
            // login success whose token is non-null. A null token does nothing and shows no
            // message.
            if (loginrequst) {
                if (loginPhoneBean.getData().getToken() != null) {
                    SharedPreferencesUtil.putData("token", loginPhoneBean.getData().getToken());
                    SharedPreferencesUtil.putData("AccessToken", loginPhoneBean.getData().getAccessToken());
                    SharedPreferencesUtil.putData("RefreshToken", loginPhoneBean.getData().getRefreshToken());
                    SharedPreferencesUtil.putData("uid", loginPhoneBean.getData().getUid());
                    SharedPreferencesUtil.putData("phone", mLoginUserEditText.getText().toString());
                    Intent intent = new Intent(this, SelectMerchantActivity.class);
                    // finish only schedules the end of this activity, so startActivity right after
                    // still runs and the login screen is left off the back stack.
                    finish();
                    startActivity(intent);
                }
            } else {
                loginrequst = true;
            }
        } else {
            ToastUtils.AlertDialog(this, "提示", loginPhoneBean.getMessage());

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The agreement screen's 同意/不同意 sets the box.
        mLoginXieyiChekBox.setChecked(ALLData.IS_XIE_YI);
        // A one-shot flag: the mini-program result, or a NULL notice when MiniData is null, is
        // shown once. The flag is then cleared so a later resume does not repeat it.
        if (ALLData.isWxMiniApp) {
            if (ALLData.MiniData != null) {
                ToastUtils.showLong(this, ALLData.MiniData);
            } else {
                ToastUtils.AlertDialog(this, "提示", "小程序未返回任何参数获取参数值未NULL");
            }
            ALLData.isWxMiniApp = false;
        }
    }

    /**
     * Offers 设置, which opens the system wireless settings, and 退出, which closes the dialog through
     * the alertDialog field it is stored in.
     */
    private void showSetNetWorkDialog(Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("网络信息提示");
        builder.setMessage("当前网络不可用,请先进行设置");

        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
            }
        });

        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                alertDialog.dismiss();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();

    }

    protected void hideInput() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when no window decor exists yet, and then no keyboard is
        // hidden.
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


}
