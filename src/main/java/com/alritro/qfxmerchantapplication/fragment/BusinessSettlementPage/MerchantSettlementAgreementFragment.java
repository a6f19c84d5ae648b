/*
 * Shows the merchant settlement agreement and lets the user continue to the next step. When the
 * view is created the fragment takes the host activity, looks up its views, sets the bar title and
 * starts loading the agreement through NoDataView with a RequsetTool that reports back to this
 * fragment. The reply arrives through the IServerView callbacks. A failure is handed to
 * ServerPresenterImpl.ErroSetting together with the content layout and the empty-state view. A
 * success is parsed from JSON and rendered as HTML on code 10000, or shown as a dialog with the
 * server message otherwise.
 */
package com.alritro.qfxmerchantapplication.fragment.BusinessSettlementPage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.BusinessSettlementActivity;
import com.alritro.qfxmerchantapplication.bean.XieyiContentBean;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.HashMap;

import org.sufficientlysecure.htmltextview.HtmlTextView;

//加载商家入驻协议
public class MerchantSettlementAgreementFragment extends Fragment implements IServerView {

    private LinearLayout mLoadMerchantSettlementAgreementLayout;
    private HtmlTextView mLoadMerchantSettlementAgreementValue;
    private Button mLoadMerchantSettlementAgreementButton;
    private NoDataView mLoadMerchantSettlementAgreementNodataView;
    BusinessSettlementActivity businessSettlementActivity;

    /**
     * The system recreates this page through the empty constructor; either way onCreateView takes
     * the host activity, and the bar title and step changes all go through it.
     */
    public MerchantSettlementAgreementFragment() {
    }

    public MerchantSettlementAgreementFragment(BusinessSettlementActivity businessSettlementActivity) {
        this.businessSettlementActivity = businessSettlementActivity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast assumes the host is a BusinessSettlementActivity; any other host throws
        // ClassCastException here. find needs this reference for setBarTitle.
        businessSettlementActivity = (BusinessSettlementActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_merchant_settlement_agreement,container,false);
        // find must run before requsetNewtwork, because the request hands loadData the empty-state
        // view and the layout that find assigns.
        find(view);
        requsetNewtwork();
        return view;
    }

    private void find(View view) {
        mLoadMerchantSettlementAgreementLayout = view.findViewById(R.id.LoadMerchantSettlementAgreementLayout);
        mLoadMerchantSettlementAgreementValue = view.findViewById(R.id.LoadMerchantSettlementAgreementValue);
        mLoadMerchantSettlementAgreementButton = view.findViewById(R.id.LoadMerchantSettlementAgreementButton);
        mLoadMerchantSettlementAgreementNodataView = view.findViewById(R.id.LoadMerchantSettlementAgreementNodataView);
        businessSettlementActivity.setBarTitle("商家入驻协议");
        mLoadMerchantSettlementAgreementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the host to its page index 1; what each index shows is decided in
                // showPage.
                businessSettlementActivity.showPage(1);
            }
        });
    }
    private void requsetNewtwork(){
        // Passing this as the view makes the reply come back to getThrowable or RequsetBeanSuccess
        // below.
        RequsetTool requsetTool = new RequsetTool<>(getContext(),this);
        HashMap<String,String> stringStringMap = new HashMap<>();
        stringStringMap.put("test","1");
        //登录拿用户的协议
        mLoadMerchantSettlementAgreementNodataView.loadData(requsetTool,4,"/api/user/v1/public/login/protocol",stringStringMap,mLoadMerchantSettlementAgreementLayout);
    }

    @Override
    public void getThrowable(Throwable e, String text) {
        // The content layout and empty-state view go to the shared error handler, so it can switch
        // between them for the failure.
        ServerPresenterImpl.ErroSetting(e, mLoadMerchantSettlementAgreementLayout,mLoadMerchantSettlementAgreementNodataView);
    }

    @Override
    public void RequsetBeanSuccess(Object data) {
        // The empty-state view is dismissed before the code is checked, so the layout is shown
        // even when the server reports an error.
        mLoadMerchantSettlementAgreementNodataView.dimiss(mLoadMerchantSettlementAgreementLayout);
        Gson gson = new Gson();
        // The reply is expected as a raw JSON string; any other object type fails this cast.
        XieyiContentBean xieyiContentBean = gson.fromJson((String) data,XieyiContentBean.class);
        if(xieyiContentBean.getCode() == 10000){
            // Only code 10000 counts as success; the info field of data is rendered as HTML.
            mLoadMerchantSettlementAgreementValue.setHtml(xieyiContentBean.getData().getInfo());
        }else{
            // For any other code the agreement text stays unset and the server's msg is shown in a
            // dialog.
            ToastUtils.AlertDialog(getContext(),"加载协议出错",xieyiContentBean.getMsg());
        }
    }
}
