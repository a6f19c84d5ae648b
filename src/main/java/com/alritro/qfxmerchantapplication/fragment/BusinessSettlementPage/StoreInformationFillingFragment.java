/*
 * Collects store details in a form, loads the province/city/area tree and builds a three-level
 * picker from it, then hands a filled SotreInformationFillingBean to shared state. onCreateView
 * runs find, isMap and requsetArea in that order, so views exist before the map label is set or
 * the request starts. The area reply lands in RequsetBeanSuccess, which parses it with Gson and
 * builds SelectAreaUntil and the picker; failures go to getThrowable. Picker choices wait in
 * province, city and area until next() copies them with the typed text into the bean.
 */
package com.alritro.qfxmerchantapplication.fragment.BusinessSettlementPage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.BusinessSettlementActivity;
import com.alritro.qfxmerchantapplication.bean.MyReaBean;
import com.alritro.qfxmerchantapplication.bean.SotreInformationFillingBean;
import com.alritro.qfxmerchantapplication.tool.SelectAreaUntil;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.HashMap;

/**
 * Store details: name, province/city/area, street address, licence number and map position. Next
 * stores them in ALLData.ALLINPAY_STORE_INFORMATION for the submit page.
 */
public class StoreInformationFillingFragment extends Fragment implements IServerView {
    private View mStoreInformationFillingLayout;
    private EditText mStoreInformationFillingName;
    private TextView mStoreInformationFillingArea;
    private EditText mStoreInformationFillingAddress;
    private EditText mStoreInformationFillingLicense;
    private TextView mStoreInformationFillingMap;
    private Button mStoreInformationFillingButton;
    private NoDataView mStoreInformationFillingNodata;
    /**
     * Rebuilt from each area reply; the picker's listener reads its three lists by index.
     */
    private SelectAreaUntil selectAreaUntil;
    /**
     * Null until the first area reply arrives and RequsetBeanSuccess builds it; the area row's tap
     * calls show() on it.
     */
    private OptionsPickerView<String> areaPicker;
    /**
     * Set only by a picker choice, so each stays null until the user picks, and next() passes that
     * null on.
     */
    private String province, city, area;
    BusinessSettlementActivity businessSettlementActivity;

    /**
     * Framework recreation uses this no-argument form; the activity is then taken from
     * getActivity() in onCreateView.
     */
    public StoreInformationFillingFragment() {
    }

    public StoreInformationFillingFragment(BusinessSettlementActivity businessSettlementActivity) {
        this.businessSettlementActivity = businessSettlementActivity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Replaces any activity given to the constructor; a host of another type makes the cast
        // throw ClassCastException.
        businessSettlementActivity = (BusinessSettlementActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_store_information_filling, container, false);
        find(view);
        // Runs after find because it writes to mStoreInformationFillingMap, which find sets.
        isMap();
        requsetArea();
        return view;
    }

    private void find(View view) {
        mStoreInformationFillingLayout = view.findViewById(R.id.StoreInformationFillingLayout);
        mStoreInformationFillingName = view.findViewById(R.id.StoreInformationFillingName);
        mStoreInformationFillingArea = view.findViewById(R.id.StoreInformationFillingArea);
        mStoreInformationFillingAddress = view.findViewById(R.id.StoreInformationFillingAddress);
        mStoreInformationFillingLicense = view.findViewById(R.id.StoreInformationFillingLicense);
        mStoreInformationFillingMap = view.findViewById(R.id.StoreInformationFillingMap);
        mStoreInformationFillingButton = view.findViewById(R.id.StoreInformationFillingButton);
        mStoreInformationFillingNodata = view.findViewById(R.id.StoreInformationFillingNodata);

        mStoreInformationFillingArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker comes from RequsetBeanSuccess, so this tap relies on the area list
                // having loaded.
                areaPicker.show();
            }
        });
        mStoreInformationFillingMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                businessSettlementActivity.showPage(8);
            }
        });
        mStoreInformationFillingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        // The error view asks for a tap to retry.
        mStoreInformationFillingNodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requsetArea();
            }
        });
    }

    /**
     * Runs each time this page is shown: sets the bar title back and shows the position picked on the
     * map page (ALLINPAY_MAP_LAT/LNG), or the prompt to pick one.
     */
    public void isMap() {
        businessSettlementActivity.setBarTitle("请填写门店信息");
        // Either coordinate non-zero counts as picked: lat 0 with lng 113.2 shows the position,
        // while 0 and 0 reads as no choice.
        if (ALLData.ALLINPAY_MAP_LAT != 0 || ALLData.ALLINPAY_MAP_LNG != 0) {
            mStoreInformationFillingMap.setText("已选择位置：" + ALLData.ALLINPAY_MAP_LAT + ", " + ALLData.ALLINPAY_MAP_LNG);
        } else {
            mStoreInformationFillingMap.setText("点击选择店铺地图位置");
        }
    }

    /**
     * Loads the province/city/area tree; the form shows once it has arrived.
     */
    private void requsetArea() {
        RequsetTool requsetTool = new RequsetTool<>(getContext(), this);
        // Sends an empty parameter map with ALLINPAY_TOKEN; this fragment is passed as the
        // IServerView for the outcome.
        mStoreInformationFillingNodata.loadOtherDataNewToken(requsetTool, 4, "/api/merchant/v1/register/area/list", new HashMap(), mStoreInformationFillingLayout, ALLData.ALLINPAY_TOKEN);
    }

    private void next() {
        // Read once so the empty check and the stored value use the same text.
        String license = mStoreInformationFillingLicense.getText().toString();
        SotreInformationFillingBean bean = new SotreInformationFillingBean();
        // Form text is copied as typed; nothing here checks it for being empty.
        bean.setStoreName(mStoreInformationFillingName.getText().toString());
        bean.setProvince(province);
        bean.setCity(city);
        bean.setArea(area);
        bean.setAreaBill(mStoreInformationFillingAddress.getText().toString());
        // No licence number sends no business_no.
        bean.setIamge(license.equals("") ? null : license);
        // Overwrites any bean stored earlier, so going back and pressing next again replaces the
        // previous entry.
        ALLData.ALLINPAY_STORE_INFORMATION = bean;
        businessSettlementActivity.showPage(9);
    }

    @Override
    public void getThrowable(Throwable e, String text) {
        // ErroSetting gets the form layout and the error view to show the failure in.
        ServerPresenterImpl.ErroSetting(e, mStoreInformationFillingLayout, mStoreInformationFillingNodata);
    }

    @Override
    public void RequsetBeanSuccess(Object data) {
        // data arrives as the reply's JSON text, which Gson maps to MyReaBean.
        MyReaBean myReaBean = new Gson().fromJson((String) data, MyReaBean.class);
        mStoreInformationFillingNodata.dimiss(mStoreInformationFillingLayout);
        // Each reply makes a new helper and picker, replacing those from an earlier load or retry.
        selectAreaUntil = new SelectAreaUntil(myReaBean);
        // Called before any of the helper's lists is read or handed to the picker.
        selectAreaUntil.initJsonData();
        areaPicker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The three indexes walk nested lists: options 2, 0, 1 take itemString index 2,
                // then index 0 of that province's cities, then index 1 of that city's areas.
                province = selectAreaUntil.itemString().get(options1);
                city = selectAreaUntil.getOptionItem2().get(options1).get(options2);
                area = selectAreaUntil.getOptionItem3().get(options1).get(options2).get(options3);
                // The label joins the three names with spaces; the fields keep them apart for
                // next().
                mStoreInformationFillingArea.setText(province + " " + city + " " + area);
            }
        }).setTitleText("选择所在地区").build();
        // These are the same three lists the listener indexes, so the indexes the picker reports
        // line up with what the listener reads.
        areaPicker.setPicker(selectAreaUntil.itemString(), selectAreaUntil.getOptionItem2(), selectAreaUntil.getOptionItem3());
    }
}
