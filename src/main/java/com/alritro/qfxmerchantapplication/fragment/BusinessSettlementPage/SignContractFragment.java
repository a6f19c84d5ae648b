/*
 * Requests the signing page, parses the reply with Gson and loads the returned address into a
 * WebView, while NoDataView covers loading and error states over the layout. onCreateView inflates
 * the layout, wires the views in find, sets the bar title and then sends the request, so the
 * request goes out only after the views exist. Replies reach RequsetBeanSuccess and failures
 * getThrowable through the IServerView interface this fragment implements.
 */
package com.alritro.qfxmerchantapplication.fragment.BusinessSettlementPage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.BusinessSettlementActivity;
import com.alritro.qfxmerchantapplication.bean.WithdrawaContractBean;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.HashMap;

/**
 * Signs the allinpay e-contract: asks for the signing page with the user id and token stored by the
 * phone-verification step and shows it. The button goes on to the store information page.
 */
public class SignContractFragment extends Fragment implements IServerView {
    private LinearLayout mSignContractLayout;
    private WebView mSignContractWeb;
    private Button mSignContractButton;
    private NoDataView mSignContractNodata;
    BusinessSettlementActivity businessSettlementActivity;

    /**
     * Framework recreation uses this no-argument form; onCreateView then takes the activity from
     * getActivity().
     */
    public SignContractFragment() {
    }

    public SignContractFragment(BusinessSettlementActivity businessSettlementActivity) {
        this.businessSettlementActivity = businessSettlementActivity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast needs the host to be BusinessSettlementActivity, or it throws
        // ClassCastException; it also replaces whatever the one-argument constructor stored.
        businessSettlementActivity = (BusinessSettlementActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_sign_contract, container, false);
        find(view);
        // Set on every view creation, so the title comes back when this page is rebuilt.
        businessSettlementActivity.setBarTitle("签署电子协议");
        requsetNetWork();
        return view;
    }

    private void find(View view) {
        mSignContractLayout = view.findViewById(R.id.SignContractLayout);
        mSignContractWeb = view.findViewById(R.id.SignContractWeb);
        mSignContractButton = view.findViewById(R.id.SignContractButton);
        mSignContractNodata = view.findViewById(R.id.SignContractNodata);
        mSignContractButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                businessSettlementActivity.showPage(7);
            }
        });
        // The error view asks for a tap to retry.
        mSignContractNodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requsetNetWork();
            }
        });
    }

    public void requsetNetWork() {
        // A new RequsetTool per call, with this fragment as its IServerView, so each retry starts
        // a fresh request.
        RequsetTool requsetTool = new RequsetTool<>(getContext(), this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("source", 1);
        map.put("page_type", 1);
        // Read at call time, so the request carries whatever an earlier step left in ALLData.
        map.put("user_id", ALLData.ALLINPAY_USERID);
        // The token handed over is ALLINPAY_TOKEN as it stands now; the layout goes along for
        // NoDataView to show or hide.
        mSignContractNodata.loadOtherDataNewToken(requsetTool, 3, "/api/wallet/v1/allinpay/merchant/sign/acct", map, mSignContractLayout, ALLData.ALLINPAY_TOKEN);
    }

    @Override
    public void getThrowable(Throwable e, String text) {
        ServerPresenterImpl.ErroSetting(e, mSignContractLayout, mSignContractNodata);
    }

    @Override
    public void RequsetBeanSuccess(Object data) {
        // Dismissed before parsing, so even a reply with another code shows the layout behind its
        // dialog.
        mSignContractNodata.dimiss(mSignContractLayout);
        // data is the reply's JSON text; any other type makes the cast throw ClassCastException.
        WithdrawaContractBean contractBean = new Gson().fromJson((String) data, WithdrawaContractBean.class);
        // Only 10000 loads the page; for example code 0 shows msg in a dialog and leaves the
        // WebView as it was.
        if (contractBean.getCode() == 10000) {
            showContract(contractBean.getData().getUrl());
        } else {
            ToastUtils.AlertDialog(getContext(), "签约载入失败", contractBean.getMsg());
        }
    }

    private void showContract(String url) {
        // JavaScript and the client are set before loadUrl so the first load already uses them.
        mSignContractWeb.getSettings().setJavaScriptEnabled(true);
        // Links of the signing page open inside this view.
        mSignContractWeb.setWebViewClient(new WebViewClient());
        mSignContractWeb.loadUrl(url);
    }
}
