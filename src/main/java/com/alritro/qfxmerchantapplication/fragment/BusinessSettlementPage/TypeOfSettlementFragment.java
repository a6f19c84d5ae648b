/*
 * Lets the merchant pick one of two cooperation modes, then moves the host settlement activity to
 * its next page. Tapping either row highlights it, resets the other row, and writes 1 or 2 into
 * the shared static ALLData.ALLINPAY_SELECT_MERCHANT_TYPE. The next button reads that field
 * together with ALLData.ALLINPAY_IS_REALNAME to choose page 6 or page 5 through the activity's
 * showPage.
 */
package com.alritro.qfxmerchantapplication.fragment.BusinessSettlementPage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.BusinessSettlementActivity;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;

public class TypeOfSettlementFragment extends Fragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Whatever the one-argument constructor stored is replaced here by the host activity, so
        // the cast throws ClassCastException if any other activity hosts this fragment.
        businessSettlementActivity = (BusinessSettlementActivity) getActivity();
        View v = inflater.inflate(R.layout.fragment_type_of_settlement, container, false);
        find(v);
        // Uses the host activity taken above, with no null check.
        businessSettlementActivity.setBarTitle("请选择合作方式");
        return v;
    }

    /**
     * Host activity used for the bar title and for page changes; set by the constructor or in
     * onCreateView.
     */
    BusinessSettlementActivity businessSettlementActivity;

    public TypeOfSettlementFragment() {
    }

    public TypeOfSettlementFragment(BusinessSettlementActivity businessSettlementActivity) {
        this.businessSettlementActivity = businessSettlementActivity;
    }

    private RelativeLayout mTypeOfSettlementLayout;
    private TextView mTypeOfSettlementLM;
    private RelativeLayout mTypeOfSettlementHzLayout;
    private TextView mTypeOfSettlementHZ;
    private Button mTypeOfSettlementButton;
    /**
     * Binds the views and attaches all three click listeners; it runs on the freshly inflated view
     * before any click can happen.
     */
    private void find(View v){
        mTypeOfSettlementLayout = v.findViewById(R.id.TypeOfSettlementLayout);
        mTypeOfSettlementLM = v.findViewById(R.id.TypeOfSettlementLM);
        mTypeOfSettlementHzLayout = v.findViewById(R.id.TypeOfSettlementHzLayout);
        mTypeOfSettlementHZ = v.findViewById(R.id.TypeOfSettlementHZ);
        mTypeOfSettlementButton = v.findViewById(R.id.TypeOfSettlementButton);

        mTypeOfSettlementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Highlight this row and give the other row its normal background, so only one
                // looks selected.
                mTypeOfSettlementLayout.setBackgroundResource(R.drawable.shop_type_selection_true);
                mTypeOfSettlementHzLayout.setBackgroundResource(R.drawable.addnew_staff);
               ALLData.ALLINPAY_SELECT_MERCHANT_TYPE = 1;

            }
        });



        mTypeOfSettlementHzLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTypeOfSettlementHzLayout.setBackgroundResource(R.drawable.shop_type_selection_true);
                mTypeOfSettlementLayout.setBackgroundResource(R.drawable.addnew_staff);
                ALLData.ALLINPAY_SELECT_MERCHANT_TYPE = 2;

            }
        });

        mTypeOfSettlementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zero counts as no choice. The field is static and this fragment never resets it,
                // so a value written earlier still passes this check.
                if(ALLData.ALLINPAY_SELECT_MERCHANT_TYPE == 0){
                    ToastUtils.showLong(getContext(),"请选择合作方式");
                }else{
                    // Example: with mode 2 picked and ALLINPAY_IS_REALNAME equal to 1 the activity
                    // goes to page 6; any other real-name value, including 0, goes to page 5.
                    if(ALLData.ALLINPAY_IS_REALNAME == 1){
                        businessSettlementActivity.showPage(6);
                    }else {
                        businessSettlementActivity.showPage(5);
                    }


                }

            }
        });






    }
}
