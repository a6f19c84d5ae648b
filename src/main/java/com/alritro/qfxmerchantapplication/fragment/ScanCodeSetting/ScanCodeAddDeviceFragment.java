/*
 * Binds a horn device to a merchant in two network steps that share one reply callback. Building
 * the view requests the device model list, and its reply fills deviceModelList for the picker. The
 * pick sets deviceModel and deviceType. The bind button sends those with the typed machine code,
 * secret and location to the add_device endpoint. Both requests report through this fragment's
 * IServerView methods, and the loadtype field tells RequsetBeanSuccess which reply it is parsing,
 * so it must be 2 before the add request goes out.
 */
package com.alritro.qfxmerchantapplication.fragment.ScanCodeSetting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.StatueActivity;
import com.alritro.qfxmerchantapplication.bean.ScanCodeDeviceModelBean;
import com.alritro.qfxmerchantapplication.tool.SharedPreferencesUtil;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ScanCodeAddDeviceFragment extends Fragment implements IServerView {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_scan_code_add_device, container, false);
        find(v);
        Log.e("asdsad","asdasd");
        return  v;
    }
    private RelativeLayout mScanCodePrintBindingLayout;
    private TextView mScanCodePrintBindingClientTitle;
    private EditText mScanCodePrintBindingClientEdit;
    private RelativeLayout mScanCodePrintBindingScretLayout;
    private EditText mScanCodePrintBindingScretText;
    private RelativeLayout mScanCodePrintBindingTypeLayout;
    private EditText mMerchantHornSettingLocalText;
    private RelativeLayout mScanCodePrintBindingModelLayout;
    private TextView mScanCodePrintBindingModelText;
    private Button mScanCodePrintBindingButton;
    private HtmlTextView mScanCodePrintBindingHTML;
    private NoDataView  mScanCodePrintBindingNodata;
    /**
     * Looks up every view, starts the model list load at once, then wires the picker row and the
     * bind button.
     */
    private void find(View v){
        mScanCodePrintBindingLayout = v.findViewById(R.id.ScanCodePrintBindingLayout);
        mScanCodePrintBindingClientTitle = v.findViewById(R.id.ScanCodePrintBindingClientTitle);
        mScanCodePrintBindingClientEdit = v.findViewById(R.id.ScanCodePrintBindingClientEdit);
        mScanCodePrintBindingScretLayout = v.findViewById(R.id.ScanCodePrintBindingScretLayout);
        mScanCodePrintBindingScretText = v.findViewById(R.id.ScanCodePrintBindingScretText);
        mScanCodePrintBindingTypeLayout = v.findViewById(R.id.ScanCodePrintBindingTypeLayout);
        mMerchantHornSettingLocalText = v.findViewById(R.id.MerchantHornSettingLocalText);
        mScanCodePrintBindingModelLayout = v.findViewById(R.id.ScanCodePrintBindingModelLayout);
        mScanCodePrintBindingModelText = v.findViewById(R.id.ScanCodePrintBindingModelText);
        mScanCodePrintBindingButton = v.findViewById(R.id.ScanCodePrintBindingButton);
        mScanCodePrintBindingHTML = v.findViewById(R.id.ScanCodePrintBindingHTML);
        mScanCodePrintBindingNodata = v.findViewById(R.id.ScanCodePrintBindingNodata);
        // Runs after all lookups because the load uses the no-data view and the main layout found
        // above.
        requsetLoadNetWork();

        mScanCodePrintBindingModelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               getPickView();
            }
        });


        mScanCodePrintBindingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                requestAddDevice();
            }
        });


    }


    /**
     * Defaults sent if no model is picked: an empty model name and type 1.
     */
    private String deviceModel = "";
    private int deviceType = 1;
    /**
     * Builds and shows a single-column picker over the model names from the last list load; the
     * listener writes back into the fields that requestAddDevice reads.
     */
    private void getPickView(){
        // 条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // options1 is the index of the picked name in deviceModelList.
                deviceModel = deviceModelList.get(options1);

                // The type is taken from the model whose name equals the picked one, so picking
                // "X1" from "X1" and a later "X10" yields the type of "X1".
                for(int i = 0;i<scanCodeDeviceModelBean.getData().getList().size();i++){

                    if(scanCodeDeviceModelBean.getData().getList().get(i).getDevice_name().equals(deviceModelList.get(options1))){

                        deviceType = scanCodeDeviceModelBean.getData().getList().get(i).getDevice_type();

                    }
                }

                mScanCodePrintBindingModelText.setText(deviceModel);

            }
        }).setTitleText("请选择绑定喇叭的类型").build();
        pvOptions.setPicker(deviceModelList);
        pvOptions.show();

    }


    /**
     * Holds 1 while the model list reply is expected. requestAddDevice sets it to 2 and nothing
     * sets it back, so every later reply is parsed as an add result.
     */
    int loadtype = 1;
    private void requsetLoadNetWork(){
        // The tool is built with this fragment as its view, so the reply comes back to
        // RequsetBeanSuccess or getThrowable.
        RequsetTool requsetTool = new RequsetTool(getContext(),this);
        mScanCodePrintBindingNodata.loadOtherData(requsetTool,1,"api/scan-code-food-order/device/selectDevice",null,mScanCodePrintBindingLayout);

    }
    @Override
    public void getThrowable(Throwable e, String message) {
        // Both requests share this error path, which gets the layout and the no-data view to show
        // the failure.
        ServerPresenterImpl.ErroSetting(e,mScanCodePrintBindingLayout,mScanCodePrintBindingNodata);
    }
private void requestAddDevice(){


    // Request body: device_type and device_model from the picker, mid from the host activity's
    // intent, operation_uid from the stored uid (empty string if absent), and machine_code,
    // remarks and msign from the inputs.
    HashMap<String, Object> map = new HashMap<>();
    map.put("device_type", deviceType);
    map.put("mid",getActivity().getIntent().getStringExtra("mid"));
    // getInstance with the User store comes before the static getData read of uid.
    SharedPreferencesUtil.getInstance(getContext(),"User");
    map.put("operation_uid", (String) SharedPreferencesUtil.getData("uid",""));

    map.put("device_model",deviceModel);

    map.put("machine_code",mScanCodePrintBindingClientEdit.getText().toString());


    // An empty location falls back to a fixed remark instead of sending an empty string.
    if(mMerchantHornSettingLocalText.getText().toString().equals("")){
        map.put("remarks","收银");
    }else {
        map.put("remarks",mMerchantHornSettingLocalText.getText().toString());
    }


    map.put("msign",mScanCodePrintBindingScretText.getText().toString());



    // Set when the add is sent, so its reply is read as the add-device result whatever the model
    // list load gave.
    loadtype = 2;
    RequsetTool requsetTool = new RequsetTool(getContext(),this);
    mScanCodePrintBindingNodata.loadOtherData(requsetTool,1,"api/scan-code-food-order/device/add_device",map,mScanCodePrintBindingLayout);

}
    private List<String> deviceModelList ;
    ScanCodeDeviceModelBean scanCodeDeviceModelBean;
    @Override
    public void RequsetBeanSuccess(Object object) {
        // Hides the no-data view and shows the main layout before parsing, whichever reply this
        // is.
        mScanCodePrintBindingNodata.dimiss(mScanCodePrintBindingLayout);

        Gson gson = new Gson();
    switch (loadtype){
        case 1:
            // A new list for each load, so a repeated load replaces the names rather than adding
            // to them.
            deviceModelList = new ArrayList<>();

            scanCodeDeviceModelBean  = gson.fromJson((String)object,ScanCodeDeviceModelBean.class);
            // 10000 is the success code here; any other code shows the server message in a dialog
            // and leaves the list empty.
            if(scanCodeDeviceModelBean.getCode() == 10000){


               // Only the names are kept; the types stay in scanCodeDeviceModelBean for the picker
               // to match by name.
               for(int i = 0;i<scanCodeDeviceModelBean.getData().getList().size();i++){


                   ScanCodeDeviceModelBean.DataBean.ListBean model = scanCodeDeviceModelBean.getData().getList().get(i);

                    deviceModelList.add(model.getDevice_name());

                }

            }else {
                ToastUtils.AlertDialog(getContext(),"提示",scanCodeDeviceModelBean.getMessage());

            }

            break;



        case 2:


            // This local bean shadows the field, so the add reply does not replace the model data.
            ScanCodeDeviceModelBean scanCodeDeviceModelBean  = gson.fromJson((String)object,ScanCodeDeviceModelBean.class);
            if(scanCodeDeviceModelBean.getCode() == 10000){


             // On success the host activity finishes and StatueActivity opens with type 9;
             // startActivity is still called on that same activity after finish.
             Intent intent = new Intent(getContext(), StatueActivity.class);
             intent.putExtra("type",9);

             getActivity().finish();
             getActivity().startActivity(intent);

            }else {
                ToastUtils.AlertDialog(getContext(),"提示",scanCodeDeviceModelBean.getMessage());

            }



            break;
    }




    }
}
