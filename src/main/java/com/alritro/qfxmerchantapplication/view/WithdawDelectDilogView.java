/*
 * Centered confirmation popup with a title, a message and two buttons, laid out for deleting a
 * withdrawal bank card. The constructor stores the title and message texts, and onCreate copies
 * them into the two text views. The cancel button dismisses the popup. The confirm button shows an
 * alert through ToastUtils.
 */
package com.alritro.qfxmerchantapplication.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;

public class WithdawDelectDilogView extends CenterPopupView {

    private TextView mWithdrawSettingDelectTitle;
    private TextView mWithdrawSettingDelectMessage;
    private Button mWithdrawSettingDelectButtonFalse;
    private Button mWithdrawSettingDelectButtonTrue;
    /**
     * titles and messages are only read in onCreate, so changing them after the popup is created
     * does not update the shown text.
     */
    String titles;
    String messages;
    private String bankList;

    public WithdawDelectDilogView(Context context, String titles, String messages, String bankList) {
        super(context);
        this.titles = titles;
        this.messages = messages;
        this.bankList = bankList;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dilog_withdawsetting_delect;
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
        mWithdrawSettingDelectTitle = findViewById(R.id.WithdrawSettingDelect_title);
        mWithdrawSettingDelectMessage = findViewById(R.id.WithdrawSettingDelect_message);
        // These fields hold the same views that the listeners below look up again by id.
        mWithdrawSettingDelectButtonFalse = findViewById(R.id.WithdrawSettingDelect_button_false);
        mWithdrawSettingDelectButtonTrue = findViewById(R.id.WithdrawSettingDelect_button_true);
        mWithdrawSettingDelectTitle.setText(titles);
        mWithdrawSettingDelectMessage.setText(messages);
        // Closing is the only effect of cancel; no result is passed back to the caller.
        findViewById(R.id.WithdrawSettingDelect_button_false).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The confirm click shows an alert over the popup and does not dismiss the popup itself.
        findViewById(R.id.WithdrawSettingDelect_button_true).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                ToastUtils.AlertDialog(getContext(),"提示","执行删除银行卡操作");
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
