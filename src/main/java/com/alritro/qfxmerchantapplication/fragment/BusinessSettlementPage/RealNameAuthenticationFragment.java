/*
 * Collects the merchant's name and identity number and submits them for real-name verification.
 * The button sends both fields with ALLData.ALLINPAY_USERID and ALLData.ALLINPAY_TOKEN through
 * NoDataView.loadData. MobilePhoneNumberVerificationFragment stores those two values on its 10000
 * reply, so that check has to run first. The reply arrives through the IServerView callbacks.
 * Failures go to ServerPresenterImpl.ErroSetting with the layout and empty-state view. Code 10000
 * moves the host to page 7, and any other code shows the server's msg in a dialog.
 */
package com.alritro.qfxmerchantapplication.fragment.BusinessSettlementPage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.BusinessSettlementActivity;
import com.alritro.qfxmerchantapplication.bean.WithdrawSettingSaveInfoBean;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.HashMap;

public class RealNameAuthenticationFragment extends Fragment implements IServerView {

    private LinearLayout mRealNameAuthenticationLayout;
    private EditText mRealNameAuthenticationNameEdit;
    private EditText mRealNameAuthenticationUmberEdit;
    private Button mRealNameAuthenticationButton;
    private NoDataView mRealNameAuthenticationNodata;
    BusinessSettlementActivity businessSettlementActivity;

    public RealNameAuthenticationFragment() {
    }

    public RealNameAuthenticationFragment(BusinessSettlementActivity businessSettlementActivity) {
        this.businessSettlementActivity = businessSettlementActivity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be a BusinessSettlementActivity, both for setBarTitle below and for
        // showPage on success.
        businessSettlementActivity = (BusinessSettlementActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_real_name_authentication, container, false);
        find(view);
        businessSettlementActivity.setBarTitle("请填写实名认证信息");
        return view;
    }

    private void find(View view) {
        mRealNameAuthenticationLayout = view.findViewById(R.id.RealNameAuthenticationLayout);
        mRealNameAuthenticationNameEdit = view.findViewById(R.id.RealNameAuthenticationNameEdit);
        mRealNameAuthenticationUmberEdit = view.findViewById(R.id.RealNameAuthenticationUmberEdit);
        mRealNameAuthenticationButton = view.findViewById(R.id.RealNameAuthenticationButton);
        mRealNameAuthenticationNodata = view.findViewById(R.id.RealNameAuthenticationNodata);
        mRealNameAuthenticationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are not checked on the device; empty name or number text is sent as
                // is, and the server's reply decides.
                requsetNetWork();
            }
        });
    }
    @Override
    public void getThrowable(Throwable e, String text) {
        // Hands the content layout and empty-state view to the shared error handler so it can
        // switch the display for the failure.
        ServerPresenterImpl.ErroSetting(e, mRealNameAuthenticationLayout,mRealNameAuthenticationNodata);
    }
    public void requsetNetWork(){
        RequsetTool requsetTool = new RequsetTool<>(getContext(),this);
        HashMap<String,String> stringStringMap = new HashMap<>();
        stringStringMap.put("name",mRealNameAuthenticationNameEdit.getText().toString());
        stringStringMap.put("identity_no",mRealNameAuthenticationUmberEdit.getText().toString());
        // Read at click time, so it holds whatever the phone-check step last stored.
        stringStringMap.put("user_id", ALLData.ALLINPAY_USERID);
        //申请实名认证
        mRealNameAuthenticationNodata.loadData(requsetTool,3,"api/wallet/v1/allinpay/merchant/real/name",stringStringMap,mRealNameAuthenticationLayout,ALLData.ALLINPAY_TOKEN);
    }

    @Override
    public void RequsetBeanSuccess(Object data) {
        Gson gson = new Gson();
        // The empty-state view is dismissed before the code is checked, so the form comes back
        // whichever code arrives.
        mRealNameAuthenticationNodata.dimiss(mRealNameAuthenticationLayout);
        // Only the code and msg of this bean are read, so the bean is used just to carry that
        // envelope.
        WithdrawSettingSaveInfoBean withdrawSettingSaveInfoBean = gson.fromJson((String) data, WithdrawSettingSaveInfoBean.class);
        if (withdrawSettingSaveInfoBean.getCode() == 10000){
            //实名认证成功
            businessSettlementActivity.showPage(7);
        }else{
            // On any non-10000 code the user stays on this page with the entered values kept, so
            // they can correct them and press the button again.
            ToastUtils.AlertDialog(getContext(),"提示",withdrawSettingSaveInfoBean.getMsg());
        }
    }
}
