/*
 * Shows and edits a merchant's scan-code ordering settings. The info request sent when the view is
 * created fills a ScanCodeSettingInfoBean, setdata copies it onto the screen, and the save button
 * posts the edited values back. Both replies arrive at RequsetBeanSuccess, which tells them apart
 * only by loadtype: 1 for the info reply, 2 once any save has been sent. The bean is shared state:
 * the pay-option taps and the meal-fee switch write is_pay and is_meal_fee into it, and
 * updateSetting reads them back, so those handlers depend on the info reply having assigned the
 * bean. The share, status and meal-fee flags use 1 for on and 2 for off.
 */
package com.alritro.qfxmerchantapplication.fragment.ScanCodeSetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.PublicBean;
import com.alritro.qfxmerchantapplication.bean.ScanCodeSettingInfoBean;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.HashMap;

/**
 * Implements IServerView so that the RequsetTool requests made here report back to getThrowable
 * and RequsetBeanSuccess.
 */
public class ScanCodeSettingFragment extends Fragment implements IServerView {
    public ScanCodeSettingFragment() {
        // Required empty public constructor
    }

    private LinearLayout mScanCodeFoodSettingLayout;
    private Switch mScancodeSettingMealFeeMealFeeSwitch;
    private RelativeLayout mScancodeSettingMealFeeMoneyLayout;
    private EditText mScancodeSettingMealFeeMoeny;

    private RelativeLayout mScanCodeSettingSelectOneLayout;
    private TextView mScanCodeSettingSelectOne;
    private RelativeLayout mScanCodeSettingSelectTowLayout;
    private TextView mScanCodeSettingSelectTow;
    private Button mScancodeSettingSaveButton;
    private Switch mScancodeSettingShareFoodSwitch;
    private NoDataView mScanCodeSettingNoData;
    private Switch mScancodeSettingStatusSwitch;
    /**
     * Assigned only by the info reply. After that it also holds the pay option and meal-fee flag
     * as edited on screen, and updateSetting sends those values.
     */
    private ScanCodeSettingInfoBean scanCodeSettingInfoBean;
    /**
     * Selects how RequsetBeanSuccess reads a reply: 1 parses settings info, 2 reads a save result.
     * It is set to 2 before each update request, and nothing sets it back to 1.
     */
    private int loadtype = 1;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_scan_code_setting, container, false);
        find(view);
        // Runs after find, so the NoDataView and the content layout passed to the request already
        // exist.
        loadSetting();
        return view;
    }

    //加载设置
    private void loadSetting() {
        HashMap<String, Object> map = new HashMap<>();
        // The merchant id comes from the host activity's intent extra "mid"; updateSetting sends
        // the same id.
        map.put("mid", getActivity().getIntent().getStringExtra("mid"));
        mScanCodeSettingNoData.loadOtherData(new RequsetTool<>(getContext(), this), 3, "/api/scan-code-food-order/merchant_setting/info", map, mScanCodeFoodSettingLayout);
    }

    //提交修改保存设置
    private void updateSetting() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mid", getActivity().getIntent().getStringExtra("mid"));
        // is_pay and is_meal_fee come from the bean, which setScanCodeLayout and setMealFeeStatus
        // keep in step with the screen. The other two flags are read straight from their switches.
        map.put("is_pay", scanCodeSettingInfoBean.getData().getIs_pay());
        map.put("is_meal_fee", scanCodeSettingInfoBean.getData().getIs_meal_fee());
        // Example: share switch on and status switch off give is_share 1 and status 2.
        if (mScancodeSettingShareFoodSwitch.isChecked()) {
            map.put("is_share", 1);
        } else {
            map.put("is_share", 2);
        }
        if (mScancodeSettingStatusSwitch.isChecked()) {
            map.put("status", 1);
        } else {
            map.put("status", 2);
        }
        // With the fee on, an empty amount field stops the save with a prompt and sends nothing;
        // otherwise the field text goes as a string, e.g. "5". With the fee off, the amount is
        // sent as the integer 0 whatever the field holds.
        if (scanCodeSettingInfoBean.getData().getIs_meal_fee() == 1) {
            if (mScancodeSettingMealFeeMoeny.getText().toString().equals("")) {
                ToastUtils.AlertDialog(getContext(), "提示", " 请填写餐位费价格");
            } else {
                map.put("meal_fee_money", mScancodeSettingMealFeeMoeny.getText().toString());
                // Set before the request goes out so that the reply is read as a save result.
                loadtype = 2;
                mScanCodeSettingNoData.loadOtherData(new RequsetTool<>(getContext(), this), 3, "/api/scan-code-food-order/merchant_setting/update", map, mScanCodeFoodSettingLayout);
            }
        } else {
            map.put("meal_fee_money", 0);
            loadtype = 2;
            mScanCodeSettingNoData.loadOtherData(new RequsetTool<>(getContext(), this), 3, "/api/scan-code-food-order/merchant_setting/update", map, mScanCodeFoodSettingLayout);
        }


    }

    private void find(View view) {
        mScanCodeFoodSettingLayout = view.findViewById(R.id.ScanCodeFoodSettingLayout);
        mScancodeSettingMealFeeMealFeeSwitch = view.findViewById(R.id.ScancodeSettingMealFeeMealFeeSwitch);
        mScancodeSettingMealFeeMoneyLayout = view.findViewById(R.id.ScancodeSettingMealFeeMoneyLayout);
        mScancodeSettingMealFeeMoeny = view.findViewById(R.id.ScancodeSettingMealFeeMoeny);
        mScanCodeSettingSelectOneLayout = view.findViewById(R.id.ScanCodeSettingSelectOneLayout);
        mScanCodeSettingSelectOne = view.findViewById(R.id.ScanCodeSettingSelectOne);
        mScanCodeSettingSelectTowLayout = view.findViewById(R.id.ScanCodeSettingSelectTowLayout);
        mScanCodeSettingSelectTow = view.findViewById(R.id.ScanCodeSettingSelectTow);
        mScancodeSettingSaveButton = view.findViewById(R.id.ScancodeSettingSaveButton);
        mScancodeSettingShareFoodSwitch = view.findViewById(R.id.ScancodeSettingShareFoodSwitch);
        mScanCodeSettingNoData = view.findViewById(R.id.ScanCodeSettingNoData);
        mScancodeSettingStatusSwitch = view.findViewById(R.id.ScancodeSettingStatusSwitch);
        // Tapping the first option stores pay type 1 and tapping the second stores pay type 2;
        // setScanCodeLayout also moves the highlight.
        mScanCodeSettingSelectOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setScanCodeLayout(1);
            }
        });
        mScanCodeSettingSelectTowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setScanCodeLayout(2);
            }
        });

        // Every change of the switch, including the ones setdata makes with setChecked, shows or
        // hides the fee row and updates is_meal_fee in the bean.
        mScancodeSettingMealFeeMealFeeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                setMealFeeStatus(isChecked);
            }
        });
        mScancodeSettingSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateSetting();
            }
        });
    }


    @Override
    public void getThrowable(Throwable throwable, String message) {
        // Errors from both the info and save requests are handled by ServerPresenterImpl, which is
        // given the content layout and the NoDataView.
        ServerPresenterImpl.ErroSetting(throwable, mScanCodeFoodSettingLayout, mScanCodeSettingNoData);
    }

    @Override
    public void RequsetBeanSuccess(Object object) {
        // Runs for every reply, before the reply is parsed.
        mScanCodeSettingNoData.dimiss(mScanCodeFoodSettingLayout);
        Gson gson = new Gson();
        switch (loadtype) {
            case 1:
                scanCodeSettingInfoBean = gson.fromJson((String) object, ScanCodeSettingInfoBean.class);
                setdata();
                break;
            case 2:
                // A code of 10000 counts as success. Any other code shows the server's message,
                // and the reply is parsed a second time to get it.
                if (gson.fromJson((String) object, PublicBean.class).getCode() == 10000) {
                    ToastUtils.AlertDialog(getContext(), "提示", "设置成功");
                } else {
                    ToastUtils.AlertDialog(getContext(), "提示", gson.fromJson((String) object, PublicBean.class).getMessage());
                }
                break;
        }

    }

    //设置页面
    private void setdata() {
        // Any is_pay other than 1 selects the second option.
        if (scanCodeSettingInfoBean.getData().getIs_pay() == 1) {
            setScanCodeLayout(1);
        } else {
            setScanCodeLayout(2);
        }

        // setMealFeeStatus is called directly because setChecked fires the listener only when the
        // checked state changes. When the switch already matches, the money row would otherwise
        // keep its old visibility.
        if (scanCodeSettingInfoBean.getData().getIs_meal_fee() == 1) {
            setMealFeeStatus(true);
            mScancodeSettingMealFeeMealFeeSwitch.setChecked(true);
        } else {
            mScancodeSettingMealFeeMealFeeSwitch.setChecked(false);
            setMealFeeStatus(false);
        }
        // The share and status switches have no listeners; their state is read only when saving.
        if (scanCodeSettingInfoBean.getData().getIs_share() == 1) {
            mScancodeSettingShareFoodSwitch.setChecked(true);
        } else {
            mScancodeSettingShareFoodSwitch.setChecked(false);
        }

        if (scanCodeSettingInfoBean.getData().getStatus() == 1) {
            mScancodeSettingStatusSwitch.setChecked(true);
        } else {
            mScancodeSettingStatusSwitch.setChecked(false);
        }

        // The amount is written even when the fee is off. The row is then only hidden, and
        // updateSetting ignores the field.
        mScancodeSettingMealFeeMoeny.setText(scanCodeSettingInfoBean.getData().getMeal_fee_money() + "");
    }


    //获取餐位费开关价格
    private void setMealFeeStatus(boolean isOn) {

        // updateSetting reads the bean rather than the switch, so this keeps the saved flag in
        // step with what the row shows.
        if (isOn) {
            mScancodeSettingMealFeeMoneyLayout.setVisibility(View.VISIBLE);
            scanCodeSettingInfoBean.getData().setIs_meal_fee(1);
        } else {
            mScancodeSettingMealFeeMoneyLayout.setVisibility(View.GONE);
            scanCodeSettingInfoBean.getData().setIs_meal_fee(2);
        }

    }

    //扫码点餐先付后付
    public void setScanCodeLayout(int type) {
        // The highlight drawable goes on the chosen option and the plain one on the other. Any
        // type other than 1 highlights the second option but still stores the given type as
        // is_pay.
        if (type == 1) {
            scanCodeSettingInfoBean.getData().setIs_pay(type);
            mScanCodeSettingSelectOneLayout.setBackgroundResource(R.drawable.mydata_merchant_money_back);
            mScanCodeSettingSelectTowLayout.setBackgroundResource(R.drawable.phone_code_background);
        } else {
            scanCodeSettingInfoBean.getData().setIs_pay(type);
            mScanCodeSettingSelectTowLayout.setBackgroundResource(R.drawable.mydata_merchant_money_back);
            mScanCodeSettingSelectOneLayout.setBackgroundResource(R.drawable.phone_code_background);
        }
    }
}
