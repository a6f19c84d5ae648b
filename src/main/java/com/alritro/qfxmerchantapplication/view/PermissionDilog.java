/*
 * Centre popup that asks the user to go ahead with a permission step, inflated from
 * permission_application_dilog. The confirm button calls showGPSContacts on the MainActivity given
 * to the constructor and then closes the popup. The cancel button only closes it.
 */
package com.alritro.qfxmerchantapplication.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.MainActivity;

public class PermissionDilog extends CenterPopupView {
    private TextView mTanchukuangTitle;
    private TextView mTanchukuangMessage;
   MainActivity mainActivity;
    public PermissionDilog(Context context, MainActivity mainActivity) {
        super(context);
        // The activity is kept apart from the context so that the confirm handler can call back
        // into it.
        this.mainActivity=mainActivity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.permission_application_dilog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mTanchukuangTitle = findViewById(R.id.tanchukuang_title);
        mTanchukuangMessage = findViewById(R.id.tanchukuang_message);
        findViewById(R.id.permissionButtonTrue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity callback runs first, and only then does the popup close.
                mainActivity.showGPSContacts();
                dismiss();
            }
        });
        findViewById(R.id.permissionButtonFalse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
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
}
