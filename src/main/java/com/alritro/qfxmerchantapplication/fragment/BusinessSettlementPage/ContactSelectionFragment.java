/*
 * Registers the merchant: a service-staff phone number typed here is sent to the register endpoint
 * along with the store details and map coordinates kept in ALLData. The NoDataView loader runs the
 * request and covers the form while it runs. The loader reports back through the IServerView
 * callbacks below: getThrowable on failure, and RequsetBeanSuccess with the raw reply. Only code
 * 10000 with a true status opens StatueActivity and finishes the host; any other reply shows the
 * server message in a dialog. The back control returns the host to page 7, and the phone text
 * opens the dialer.
 */
package com.alritro.qfxmerchantapplication.fragment.BusinessSettlementPage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.BusinessSettlementActivity;
import com.alritro.qfxmerchantapplication.activity.StatueActivity;
import com.alritro.qfxmerchantapplication.bean.StoreNameCheckNameBean;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.HashMap;

public class ContactSelectionFragment extends Fragment implements IServerView {
    private RelativeLayout mContactSelectionBack;
    private EditText mSelectEditPhoneEdit;
    private LinearLayout mContactSelectionLayout;
    private TextView mContractSelectionTellPhone;
    private Button mContractSelectionButtonTrue;
    private NoDataView mContactSelectionNodata;
    BusinessSettlementActivity businessSettlementActivity;

    public ContactSelectionFragment() {
    }

    /**
     * The activity passed here is replaced in onCreateView by getActivity(), so once the view
     * exists the field holds the attached host.
     */
    public ContactSelectionFragment(BusinessSettlementActivity businessSettlementActivity) {
        this.businessSettlementActivity = businessSettlementActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        businessSettlementActivity = (BusinessSettlementActivity) getActivity();
        View rootview = inflater.inflate(R.layout.fragment_contact_selection, container, false);
        // The title is set on the host each time the view is created, so returning to this page
        // restores it.
        businessSettlementActivity.setBarTitle("手机号认证");
        find(rootview);
        return rootview;
    }

    private void find(View view) {
        mContactSelectionBack = view.findViewById(R.id.ContactSelectionBack);
        mSelectEditPhoneEdit = view.findViewById(R.id.Select_Edit_Phone_Edit);
        mContactSelectionLayout = view.findViewById(R.id.ContactSelectionLayout);
        mContractSelectionTellPhone = view.findViewById(R.id.ContractSelectionTellPhone);
        mContractSelectionButtonTrue = view.findViewById(R.id.ContractSelectionButtonTrue);
        mContactSelectionNodata = view.findViewById(R.id.ContactSelectionNodata);

        mContactSelectionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                businessSettlementActivity.showPage(7);
            }
        });
        mContractSelectionButtonTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requsetMerchantRegister();
            }
        });
        //跳转拨打电话
        mContractSelectionTellPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the label's text filled in as the number;
                // the user places the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mContractSelectionTellPhone.getText().toString()));
                startActivity(intent);
            }
        });
    }

    /**
     * 调用商户入驻接口
     */
    public void requsetMerchantRegister() {
        // Only an exactly empty field is rejected; spaces or any other text go to the server
        // unchecked.
        if (!mSelectEditPhoneEdit.getText().toString().equals("")) {
            RequsetTool requsetTool = new RequsetTool(getContext(), this);
            HashMap map = new HashMap();
            map.put("name", ALLData.ALLINPAY_STORE_INFORMATION.getStoreName());
            map.put("address", ALLData.ALLINPAY_STORE_INFORMATION.getAreaBill());
            // These coordinates are the ones the map screen's confirm button last wrote into
            // ALLData.
            map.put("lon", ALLData.ALLINPAY_MAP_LNG);
            map.put("lat", ALLData.ALLINPAY_MAP_LAT);
            map.put("phone", mSelectEditPhoneEdit.getText().toString());
            map.put("city", ALLData.ALLINPAY_STORE_INFORMATION.getCity());
            map.put("area", ALLData.ALLINPAY_STORE_INFORMATION.getArea());
            map.put("province", ALLData.ALLINPAY_STORE_INFORMATION.getProvince());
            map.put("is_alliance", ALLData.ALLINPAY_SELECT_MERCHANT_TYPE);
            // When no value is stored, business_no is left out of the map rather than sent as
            // null.
            if (ALLData.ALLINPAY_STORE_INFORMATION.getIamge() != null) {
                map.put("business_no", ALLData.ALLINPAY_STORE_INFORMATION.getIamge());
            }
            // The reply comes back through RequsetBeanSuccess or getThrowable because this
            // fragment is the view given to RequsetTool. The layout passed here is the same one
            // the callbacks later hand to the no-data view.
            mContactSelectionNodata.loadOtherDataNewToken(requsetTool, 3, "/api/merchant/v1/register/add", map, mContactSelectionLayout, ALLData.ALLINPAY_TOKEN);

        } else {
            ToastUtils.AlertDialog(getContext(), "提示", "请输入服务人员手机号");
        }
    }

    @Override
    public void getThrowable(Throwable throwable, String msg) {
        // Failures are handed to ServerPresenterImpl.ErroSetting with the same layout and no-data
        // view used for loading.
        ServerPresenterImpl.ErroSetting(throwable, mContactSelectionLayout, mContactSelectionNodata);
    }

    @Override
    public void RequsetBeanSuccess(Object o) {
        // Restores the form before parsing, so it is shown again whatever the reply says.
        mContactSelectionNodata.dimiss(mContactSelectionLayout);
        /**提交申请成功 跳转到下一步*/
        Gson gson = new Gson();
        // The reply is taken to be a JSON string shaped like StoreNameCheckNameBean.
        StoreNameCheckNameBean storeNameCheckNameBean = gson.fromJson((String) o, StoreNameCheckNameBean.class);
        // Success needs both code 10000 and a true data status; a 10000 reply with a false status
        // still shows the message.
        if (storeNameCheckNameBean.getCode() == 10000) {
            if (storeNameCheckNameBean.getData().isStatus()) {
                Intent intent = new Intent(getContext(), StatueActivity.class);
                intent.putExtra("type", 8);
                startActivity(intent);
                // Finishing the host keeps the back button from returning to the submitted form.
                getActivity().finish();
            } else {

                ToastUtils.AlertDialog(getContext(), "提示", storeNameCheckNameBean.getMsg());
            }
        } else {
            ToastUtils.AlertDialog(getContext(), "提示", storeNameCheckNameBean.getMsg());
        }
    }


}
