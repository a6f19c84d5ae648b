/*
 * Centre popup that lets the user pick a fans filter and a refund filter, each from a group of
 * three buttons, plus an amount, and hands the choice back to the hosting
 * CollectionRecordsActivity. Each group tap stores a code in fansType or refundType and restyles
 * that group through setTrue. OK passes both codes and the raw amount text to the activity's
 * setMore and closes the popup, while Close only dismisses it. The IServerView callbacks are left
 * empty, and the popup sends no request itself.
 */
package com.alritro.qfxmerchantapplication.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.CollectionRecordsActivity;

public class PayMoreDilog extends CenterPopupView implements IServerView, View.OnClickListener {
    private Button mPayMoreFansAll;
    private Button mPayMoreFans;
    private Button mPayMoreNoFans;
    private Button mPayMoreRefundAll;
    private Button mPayMoreRefund;
    private Button mPayMoreNoRefund;
    private EditText mPayMoreEditMoney;
    private Button mPayMoreClose;
    private Button mPayMoreOK;
    /**
     * Fans filter code sent to setMore: 0 for PayMoreFansAll, 1 for PayMoreFans, 2 for
     * PayMoreNoFans. It stays 0 if no fans button is tapped.
     */
    int fansType=0;
    /**
     * Refund filter code sent to setMore: 0 for PayMoreRefundAll, 1 for PayMoreRefund, 2 for
     * PayMoreNoRefund. It stays 0 if no refund button is tapped.
     */
    int refundType=0;
    private Context context;
    CollectionRecordsActivity collectionRecordsActivity;

    public PayMoreDilog(Context context) {
        super(context);
        this.context = context;
        // Because of this cast, the popup can only be built with a CollectionRecordsActivity as
        // its context; any other context throws ClassCastException here.
        collectionRecordsActivity =(CollectionRecordsActivity)context;
    }

    @Override
    protected int getImplLayoutId() {
      return R.layout.more_pay_class_dilog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mPayMoreFansAll = findViewById(R.id.PayMoreFansAll);
        mPayMoreFans = findViewById(R.id.PayMoreFans);
        mPayMoreNoFans = findViewById(R.id.PayMoreNoFans);
        mPayMoreRefundAll = findViewById(R.id.PayMoreRefundAll);
        mPayMoreRefund = findViewById(R.id.PayMoreRefund);
        mPayMoreNoRefund = findViewById(R.id.PayMoreNoRefund);
        mPayMoreEditMoney = findViewById(R.id.PayMoreEditMoney);
        mPayMoreClose = findViewById(R.id.PayMoreClose);
        mPayMoreOK = findViewById(R.id.PayMoreOK);
        // All eight buttons share this class's onClick, which tells them apart by view id.
        mPayMoreRefund.setOnClickListener(this);
        mPayMoreNoFans.setOnClickListener(this);
        mPayMoreFans.setOnClickListener(this);
        mPayMoreNoRefund.setOnClickListener(this);
        mPayMoreFansAll.setOnClickListener(this);
        mPayMoreRefundAll.setOnClickListener(this);
        mPayMoreClose.setOnClickListener(this);
        mPayMoreOK.setOnClickListener(this);
    }


    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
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
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    public void RequsetBeanSuccess(Object response) {

    }

    @Override
    public void getThrowable(Throwable throwable, String msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.PayMoreClose:
                dismiss();
                break;
            case R.id.PayMoreFans:
                fansType=1;
                setTrue(mPayMoreFans,mPayMoreFansAll,mPayMoreNoFans);
                break;
            case R.id.PayMoreFansAll:
                fansType=0;
                setTrue(mPayMoreFansAll,mPayMoreFans,mPayMoreNoFans);
                break;
            case R.id.PayMoreNoFans:
                fansType=2;
                setTrue(mPayMoreNoFans,mPayMoreFansAll,mPayMoreFans);
                break;
            case R.id.PayMoreNoRefund:
                refundType=2;
                setTrue(mPayMoreNoRefund,mPayMoreRefundAll,mPayMoreRefund);
                break;
            case R.id.PayMoreOK:
                // The amount goes through exactly as typed, so it may be an empty string. The
                // codes are whatever was tapped last; for example, tapping PayMoreFans and then
                // PayMoreNoRefund sends (1, 2, text).
                collectionRecordsActivity.setMore(fansType,refundType,mPayMoreEditMoney.getText().toString());
                dismiss();
                break;
            case R.id.PayMoreRefund:
                refundType=1;
                setTrue(mPayMoreRefund,mPayMoreRefundAll,mPayMoreNoRefund);
                break;
            case R.id.PayMoreRefundAll:
                refundType=0;
                // Argument order matters: the tapped button comes first so it gets the selected
                // style, and the other two buttons of its group are reset.
                setTrue(mPayMoreRefundAll,mPayMoreRefund,mPayMoreNoRefund);
                break;
        }
    }

   /**
    * selected gets the selected style and unselected1 and unselected2 the unselected one. Callers pass the tapped button
    * first, then the other two buttons of the same group.
    */
   public void setTrue(Button selected,Button unselected1,Button unselected2) {
        selected.setBackgroundResource(R.drawable.audiopushback);
        selected.setTextColor(Color.parseColor("#202020"));
        unselected1.setBackgroundResource(R.drawable.more_shaixuan_dilog);
        unselected1.setTextColor(Color.parseColor("#666666"));
        unselected2.setBackgroundResource(R.drawable.more_shaixuan_dilog);
        unselected2.setTextColor(Color.parseColor("#666666"));
    }
}
