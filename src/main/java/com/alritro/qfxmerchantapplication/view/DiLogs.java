/*
 * Message-only popup that shows the given title and message and closes when its single button is
 * tapped.
 */
package com.alritro.qfxmerchantapplication.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.alritro.qfxmerchantapplication.R;

public class DiLogs extends CenterPopupView {
    TextView mTitle;
    TextView mMessage;
    String titles;
    String messages;
    public DiLogs(Context context,String titles,String messages) {
        super(context);
        this.titles = titles;
        this.messages = messages;
    }

    @Override
    protected int getImplLayoutId() {
        // This layout has one button, unlike the two-button layout used by the confirmation
        // popups.
        return R.layout.dilog_tanchukuang;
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
    protected void onCreate() {
        super.onCreate();
        mTitle = findViewById(R.id.tanchukuang_title);
        mMessage = findViewById(R.id.tanchukuang_message);
        // Title and message are applied once in onCreate, from the values passed to the
        // constructor.
        mTitle.setText(titles);
        mMessage.setText(messages);
        findViewById(R.id.tanchukuangbutton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only dismisses; nothing is reported back to the caller.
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
}
