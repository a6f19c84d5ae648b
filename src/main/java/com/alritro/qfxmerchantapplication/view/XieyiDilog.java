/*
 * A centred XPopup dialog, drawn from the xieyi_dilog layout, with one button. Tapping the button
 * stores a first-login flag under the "User" preferences name. It then opens XieyiActivity from
 * the LoginActivity given to the constructor, with an isXieyi extra of 2, and closes the dialog.
 * That activity reference is used only inside the click handler, so the activity must still be
 * alive when the button is tapped.
 */
package com.alritro.qfxmerchantapplication.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.LoginActivity;
import com.alritro.qfxmerchantapplication.activity.XieyiActivity;
import com.alritro.qfxmerchantapplication.tool.SharedPreferencesUtil;

public class XieyiDilog extends CenterPopupView {
    private Button mButton;
    private LoginActivity loginActivity;
    public XieyiDilog(Context context,LoginActivity loginActivity) {
        super(context);
        this.loginActivity=loginActivity;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mButton=findViewById(R.id.XieyiDilogButton);
        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存第一次登陆标记
                SharedPreferencesUtil.getInstance(getContext(),"User");
                SharedPreferencesUtil.putData("frist",1);

                Intent intent=new Intent(loginActivity, XieyiActivity.class);
                intent.putExtra("isXieyi",2);
                loginActivity.startActivity(intent);
                // The dialog dismisses itself only after startActivity has been called, so the
                // next screen is already requested when the popup closes.
                dismiss();
            }
        });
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
    protected int getImplLayoutId() {
        return R.layout.xieyi_dilog;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }
}
