package com.alritro.qfxmerchantapplication;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alritro.qfxmerchantapplication.databinding.ActivityMerchantScanCodeBindingAcitivtyBindingImpl;
import com.alritro.qfxmerchantapplication.databinding.ActivityScanCodeFoodBindingImpl;

/**
 * Maps the app's two bound layouts to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_merchant_scan_code_binding_acitivty) {
            return new ActivityMerchantScanCodeBindingAcitivtyBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_scan_code_food) {
            return new ActivityScanCodeFoodBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only <merge> layouts bind several root views; neither layout here is one.
        return null;
    }

    /** Asked only by DataBindingUtil.bind(View); the app binds with the layout id. */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /** Asked only by DataBindingUtil.convertBrIdToString, which the app does not call. */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
