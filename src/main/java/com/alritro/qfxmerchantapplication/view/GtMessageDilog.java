/*
 * A centred popup inflated from gt_message_dilog; its one button passes the current context to
 * ManufacturerBackgroundToll.goToPush and then dismisses the popup.
 */
package com.alritro.qfxmerchantapplication.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.lxj.xpopup.core.CenterPopupView;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.tool.ManufacturerBackgroundToll;

/**
 * Tells the user that notifications are off; its button opens the app's notification settings.
 */
public class GtMessageDilog extends CenterPopupView {

    public GtMessageDilog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must hold a Button with the id GtMessageDilogButton, because onCreate looks
        // it up and calls a method on it without a null check.
        return R.layout.gt_message_dilog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Button open = findViewById(R.id.GtMessageDilogButton);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ManufacturerBackgroundToll().goToPush(getContext());
                // The popup is dismissed after goToPush returns, so it closes once the request to
                // open settings has been made.
                dismiss();
            }
        });
    }
}
