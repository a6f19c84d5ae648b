/*
 * A data-binding model for the merchant scan-code binding screen that keeps the context, activity,
 * generated binding and bundle it is given. Its constructor only stores these references and
 * starts no request or listener.
 */
package com.alritro.qfxmerchantapplication.viewModel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.BaseObservable;

import com.journeyapps.barcodescanner.CaptureManager;
import com.alritro.qfxmerchantapplication.databinding.ActivityMerchantScanCodeBindingAcitivtyBinding;
import com.alritro.qfxmerchantapplication.view.IServerView;

public class MerchantBindingScanCodeModel extends BaseObservable implements IServerView {

    String TAG = "商品复制";
    ActivityMerchantScanCodeBindingAcitivtyBinding binding;
    Context context;
    Activity activity;
    Bundle bundle;
    /**
     * A public flag that callers may set directly; it stays false unless one of them does.
     */
    public boolean isPremission;
    private CaptureManager capture;
    public MerchantBindingScanCodeModel(Context context, Activity activity, ActivityMerchantScanCodeBindingAcitivtyBinding binding, Bundle bundle) {
        this.binding = binding;
        this.context = context;
        this.activity = activity;
        this.bundle=bundle;



    }






    @Override
    public void RequsetBeanSuccess(Object beans) {

    }

    @Override
    public void getThrowable(Throwable t, String url) {

    }
}
