/*
 * Lets the merchant choose a shop type. The company layout only shows a long toast and leaves the
 * user on this page. The user button moves the host to page 4, the same page a successful phone
 * check leads to. The host activity is taken from getActivity when the view is created, and the
 * bar title is set there.
 */
package com.alritro.qfxmerchantapplication.fragment.BusinessSettlementPage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.BusinessSettlementActivity;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;

public class ShopTypeSelectionFragment extends Fragment {

    private RelativeLayout mShopTypeSelectionGSLayout;
    private TextView mShopTypeSelectionGS;
    private RelativeLayout mShopTypeSelectionUserLayout;
    private TextView mShopTypeSelectionGR;
    private Button mShopTypeSelectionUserButton;

    BusinessSettlementActivity businessSettlementActivity;

    public ShopTypeSelectionFragment() {
    }

    public ShopTypeSelectionFragment(BusinessSettlementActivity businessSettlementActivity) {
        this.businessSettlementActivity = businessSettlementActivity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast assumes the host is a BusinessSettlementActivity; showPage in the button
        // listener depends on it.
        businessSettlementActivity = (BusinessSettlementActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_shop_type_selection, container, false);
        find(view);
        businessSettlementActivity.setBarTitle("请选择店铺类型");
        return view;
    }

    private void find(View view) {
        mShopTypeSelectionGSLayout = view.findViewById(R.id.ShopTypeSelectionGSLayout);
        mShopTypeSelectionGS = view.findViewById(R.id.ShopTypeSelectionGS);
        mShopTypeSelectionUserLayout = view.findViewById(R.id.ShopTypeSelectionUserLayout);
        mShopTypeSelectionGR = view.findViewById(R.id.ShopTypeSelectionGR);
        mShopTypeSelectionUserButton = view.findViewById(R.id.ShopTypeSelectionUserButton);
        // Tapping the company option only shows a not-supported toast; no page change happens.
        mShopTypeSelectionGSLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showLong(getContext(),"当前暂不支持 申请公司认证");
            }
        });
        mShopTypeSelectionUserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to page index 4, which MobilePhoneNumberVerificationFragment also opens
                // after a 10000 reply.
                businessSettlementActivity.showPage(4);
            }
        });
    }
}
