/*
 * Centered popup that shows a slider captcha during login. Success shows a toast, calls
 * LoginActivity.captchaTrue and closes the popup. A failure or a final lockout only shows a toast
 * and leaves the popup open, and each callback returns a status string to the captcha widget.
 */
package com.alritro.qfxmerchantapplication.view;

import android.content.Context;
import android.widget.Toast;

import com.luozm.captcha.Captcha;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.LoginActivity;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;

public class CapchaDilog extends CenterPopupView {
    private Captcha mCaptCha;
    /**
     * Used for its application context in toasts and to report success.
     */
    private LoginActivity loginActivity;
    public CapchaDilog(Context context,LoginActivity loginActivity) {
        super(context);
        this.loginActivity = loginActivity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.captcha_dilog;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mCaptCha = findViewById(R.id.captCha);

        String image = "https://images.example/captcha/background.jpg";
        // The background image is loaded from the URL.
        mCaptCha.setBitmap(image);//默认图片直接通过url获取
        mCaptCha.setCaptchaListener(new Captcha.CaptchaListener() {
            @Override
            public String onAccess(long time) {
                ToastUtils.showLong(loginActivity.getApplicationContext(),"验证成功");
                loginActivity.captchaTrue();
                dismiss();
                return "验证通过,耗时"+time+"毫秒";
            }

            @Override
            public String onFailed(int count) {
                Toast.makeText(loginActivity.getApplicationContext(), "验证失败", Toast.LENGTH_SHORT).show();
                return "验证失败,已失败"+count+"次";
            }

            @Override
            public String onMaxFailed() {
                Toast.makeText(loginActivity.getApplicationContext(), "验证超过次数，你的帐号被封锁", Toast.LENGTH_SHORT).show();
                return "验证失败,帐号已封锁";
            }
        });
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }
}
