package com.alritro.qfxmerchantapplication;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alritro.qfxmerchantapplication.databinding.ActivityMerchantScanCodeBindingAcitivtyBindingImpl;
import com.alritro.qfxmerchantapplication.databinding.ActivityScanCodeFoodBindingImpl;

/**
 * Maps the app's two bound layouts to their binding classes. A bound layout's root carries the
 * tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ACTIVITYMERCHANTSCANCODEBINDINGACITIVTY = 1;

    private static final int LAYOUT_ACTIVITYSCANCODEFOOD = 2;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merchant_scan_code_binding_acitivty, LAYOUT_ACTIVITYMERCHANTSCANCODEBINDINGACITIVTY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_code_food, LAYOUT_ACTIVITYSCANCODEFOOD);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYMERCHANTSCANCODEBINDINGACITIVTY:
                    if ("layout/activity_merchant_scan_code_binding_acitivty_0".equals(tag)) {
                        return new ActivityMerchantScanCodeBindingAcitivtyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_merchant_scan_code_binding_acitivty is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYSCANCODEFOOD:
                    if ("layout/activity_scan_code_food_0".equals(tag)) {
                        return new ActivityScanCodeFoodBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_scan_code_food is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only <merge> layouts bind several root views; neither layout here is one.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_merchant_scan_code_binding_acitivty_0":
                return R.layout.activity_merchant_scan_code_binding_acitivty;
            case "layout/activity_scan_code_food_0":
                return R.layout.activity_scan_code_food;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        switch (localId) {
            case BR._all:
                return "_all";
            case BR.ScanCodeFoodModel:
                return "ScanCodeFoodModel";
        }
        return null;
    }
}
