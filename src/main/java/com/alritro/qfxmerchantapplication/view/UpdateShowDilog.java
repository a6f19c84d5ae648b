/*
 * Centered popup that shows update notes as HTML and lets the user start the download or close the
 * popup. The constructor keeps the MainActivity, the download url and the notes text, and onCreate
 * renders the notes into an HtmlTextView and wires the two controls. The update button closes the
 * popup and then calls MainActivity.downloadAPK with the stored url. The close icon only
 * dismisses.
 */
package com.alritro.qfxmerchantapplication.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.MainActivity;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class UpdateShowDilog extends CenterPopupView {


    private String url;
    /**
     * Held so the update button can hand the url to downloadAPK; the separate context parameter is
     * only passed to the superclass.
     */
    private MainActivity mainActivity;
    private String messages;
    private RelativeLayout mUpdateShowBackLayout;
    private HtmlTextView mMessage;
    private Button mUpdateButton;
    private ImageView mUpdateClose;

    public UpdateShowDilog(MainActivity mainActivity, Context context, String url, String messages) {
        super(context);
        this.url = url;
        this.mainActivity = mainActivity;
        this.messages = messages;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.update_show_dilog;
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
        mUpdateShowBackLayout = findViewById(R.id.UpdateShowBackLayout);
        mMessage = findViewById(R.id.message);
        mUpdateButton = findViewById(R.id.UpdateButton);
        mUpdateClose = findViewById(R.id.UpdateClose);
        // messages is rendered as HTML markup, so any tags in it format the text instead of
        // appearing literally.
        mMessage.setHtml(messages);
        mUpdateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first, so it is already closing when the download call
                // starts.
                dismiss();
                mainActivity.downloadAPK(url);
            }
        });
        mUpdateClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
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
