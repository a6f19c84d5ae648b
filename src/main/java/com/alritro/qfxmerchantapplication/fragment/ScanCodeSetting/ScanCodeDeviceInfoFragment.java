/*
 * Shows one printer device's details for scan-code food ordering and lets the user test it, stop
 * or start it, change its scene, or remove it. Creating the view binds the widgets and calls
 * requsetLoad, which waits three seconds on a background thread and then asks the server for the
 * device info. Every server reply comes back through RequsetBeanSuccess, and the shared loadType
 * field, set by whichever action sent the request, decides how that reply is parsed. A successful
 * info reply fills scanCodeDeviceInfoBean and deviceStatus, which the test, stop/start, scene and
 * delete actions then read, so those actions assume the info has loaded first.
 */
package com.alritro.qfxmerchantapplication.fragment.ScanCodeSetting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.PublicBean;
import com.alritro.qfxmerchantapplication.bean.ScanCodeDeviceInfoBean;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.FromView;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.RoundImageView;
import com.alritro.qfxmerchantapplication.view.WhewView;

import java.util.HashMap;

/**
 * Each RequsetTool created here gets this fragment as its IServerView, so the results and errors
 * of all four request kinds return to the same two callbacks.
 */
public class ScanCodeDeviceInfoFragment extends Fragment implements IServerView {
    /**
     * Used only by the delete reply to finish the screen; onCreateView overwrites whatever the
     * constructor stored.
     */
    private Activity activity;

    public ScanCodeDeviceInfoFragment() {
        // Used when the system recreates the fragment; onCreateView then takes the host activity.
    }

    /**
     * The activity passed here is replaced by getActivity() as soon as the view is created.
     */
    public ScanCodeDeviceInfoFragment(Activity activity) {
        this.activity = activity;
    }

    /**
     * 请求类型0为请求打印机信息
     * 请求类型1为测试打印机
     * 请求类型2为停用或启用打印机
     * 请求类型3为删除设备
     */
    private int loadType = 0;
    /**
     * 打印机状态1为停用打印机
     * 打印机状态2为启用打印机
     */
    private int deviceStatus = 0;

    /**
     * 加载等待
     */
    private RelativeLayout mScanCodeDeviceSettingLayout;
    private RelativeLayout mScanCodeDeviceSettingSceneLayout;
    /**
     * 设备当前场景
     */
    private TextView mScanCodeDeviceSettingTitle;
    private TextView mScanCodeDeviceSettingValue;
    /**
     * 打印机图片
     */
    private WhewView mScanCodeDeviceSettingBoWen;
    private RoundImageView mScanCodeDeviceSettingImage;
    /**
     * Visible only while isView(true) is in effect, that is from requsetLoad until a successful
     * info reply reaches addData.
     */
    private TextView mScanCodeDeviceSettingLoadText;
    /**
     * 打印机当前状态
     */
    private TextView mScanCodeDeviceSettingStatus;
    /**
     * 打印信息列表
     */
    private RelativeLayout mScanCodeDeviceSettingDataLayout;
    private LinearLayout mScanCodeDeviceSettingDataListLayout;
    /**
     * 打印机删除按钮
     */
    private TextView mScanCodeDeviceSettingPrintDeleteButton;
    /**
     * 打印机品牌
     */
    private FromView mScanCodeDeviceSettingPingpai;
    /**
     * 打印机型号
     */
    private FromView mScanCodeDeviceSettingModel;
    /**
     * 设备终端号
     */
    private FromView mScanCodeDeviceSettingClientNumber;
    /**
     * 打印机测试按钮
     */
    private Button mScanCodeDeviceSettingPrintTestButton;
    /**
     * 停用打印机
     */
    private Button mScanCodeDeviceSettingPrintStopButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_scan_code_device_info, container, false);
        // Taking the host from the fragment itself gives the no-argument constructor path an
        // activity too, which case 3 needs for finish().
        activity = getActivity();
        initView(root);
        return root;
    }

    private void initView(View root) {
        mScanCodeDeviceSettingLayout = root.findViewById(R.id.ScanCodeDeviceSettingLayout);
        mScanCodeDeviceSettingSceneLayout = root.findViewById(R.id.ScanCodeDeviceSettingSceneLayout);
        mScanCodeDeviceSettingTitle = root.findViewById(R.id.ScanCodeDeviceSettingTitle);
        mScanCodeDeviceSettingValue = root.findViewById(R.id.ScanCodeDeviceSettingValue);
        mScanCodeDeviceSettingBoWen = root.findViewById(R.id.ScanCodeDeviceSettingBoWen);
        mScanCodeDeviceSettingImage = root.findViewById(R.id.ScanCodeDeviceSettingImage);
        mScanCodeDeviceSettingLoadText = root.findViewById(R.id.ScanCodeDeviceSettingLoadText);
        mScanCodeDeviceSettingStatus = root.findViewById(R.id.ScanCodeDeviceSettingStatus);
        mScanCodeDeviceSettingDataLayout = root.findViewById(R.id.ScanCodeDeviceSettingDataLayout);
        mScanCodeDeviceSettingDataListLayout = root.findViewById(R.id.ScanCodeDeviceSettingDataListLayout);
        mScanCodeDeviceSettingPrintDeleteButton = root.findViewById(R.id.ScanCodeDeviceSettingPrintDeleteButton);
        mScanCodeDeviceSettingPingpai = root.findViewById(R.id.ScanCodeDeviceSettingPingpai);
        mScanCodeDeviceSettingModel = root.findViewById(R.id.ScanCodeDeviceSettingModel);
        mScanCodeDeviceSettingClientNumber = root.findViewById(R.id.ScanCodeDeviceSettingClientNumber);
        mScanCodeDeviceSettingPrintTestButton = root.findViewById(R.id.ScanCodeDeviceSettingPrintTestButton);
        mScanCodeDeviceSettingPrintStopButton = root.findViewById(R.id.ScanCodeDeviceSettingPrintStopButton);
        //进入方法请求数据
        requsetLoad();
        mScanCodeDeviceSettingPrintTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting loadType before sending routes the test reply to case 1 of
                // RequsetBeanSuccess.
                loadType = 1;
                printTest();
            }
        });
        mScanCodeDeviceSettingPrintStopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDeviceStatue();
            }
        });
        mScanCodeDeviceSettingSceneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the device id from the last info reply and this fragment as the callback
                // target, so it needs scanCodeDeviceInfoBean to be loaded.
                ToastUtils.AlerScanCodeSetScene(getContext(),scanCodeDeviceInfoBean.getData().getId(),ScanCodeDeviceInfoFragment.this);
            }
        });
        mScanCodeDeviceSettingPrintDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only asks for confirmation; the delete request is sent from the dialog's
                // positive button.
                ShowNormalDialog("是否移除该设备","移除需要重新添加该设备","确定移除","取消");
            }
        });
    }

    /**
     * 切换启用---停用 状态
     */
    private void updateDeviceStatue() {
        // The id comes from the loaded bean, not from the intent extra that requsetLoad reads.
        HashMap data = new HashMap<>();
        data.put("device_id", scanCodeDeviceInfoBean.getData().getId());
        RequsetTool requsetTool = new RequsetTool(getContext(), this);
        // deviceStatus 1 (online, offline or out of paper) calls stopDevice and 2 (disabled) calls
        // startDevice; while it is still 0, before any of the four known statuses has been loaded,
        // neither request is sent.
        if(deviceStatus==1){
            requsetTool.getreOtherQuset(3,"/api/scan-code-food-order/device/stopDevice",data);
        }
        if(deviceStatus==2){
            requsetTool.getreOtherQuset(3,"/api/scan-code-food-order/device/startDevice",data);
        }
        // Marks the expected reply as case 2, whose success path reloads the info so the badge and
        // button show the new state.
        loadType=2;
    }

    /**
     * 请求打印机信息
     */
    public void requsetLoad() {
        // Reset to 0 because the case 2 success path calls this method again to refresh the page.
        loadType = 0;
        // Starts the wave animation during the wait with the same argument the online state uses
        // in setBowenColor.
        mScanCodeDeviceSettingBoWen.start(3451648);
        // Hides the detail sections and shows the loading text; only addData, after a successful
        // info reply, reverses this.
        isView(true);
        // Read before the wait: the user may have left the page by then.
        int deviceId = getActivity().getIntent().getIntExtra("device_id", 0);
        // Captured on the calling thread, like deviceId, so the background thread does not call
        // back into the fragment for it.
        Context context = getContext();
        new Thread() {
            @Override
            public void run() {
                try {
                    // A fixed three-second pause before the request; if the thread is interrupted,
                    // the request is skipped and the loading view stays up.
                    Thread.sleep(3000);
                    HashMap data = new HashMap<>();
                    // A missing "device_id" extra sends 0.
                    data.put("device_id", deviceId);
                    RequsetTool requsetTool = new RequsetTool(context, ScanCodeDeviceInfoFragment.this);
                    // The reply lands in case 0 as long as loadType is still 0 when it arrives.
                    requsetTool.getreOtherQuset(3, "/api/scan-code-food-order/device/info", data);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * true shows the loading state: scene row, status badge and data list are GONE and the loading
     * text is VISIBLE; false sets each of the four the other way.
     */
    private void isView(boolean isLoading) {
        if (isLoading) {
            mScanCodeDeviceSettingSceneLayout.setVisibility(View.GONE);
            mScanCodeDeviceSettingStatus.setVisibility(View.GONE);
            mScanCodeDeviceSettingDataLayout.setVisibility(View.GONE);
            mScanCodeDeviceSettingLoadText.setVisibility(View.VISIBLE);
        } else {
            mScanCodeDeviceSettingSceneLayout.setVisibility(View.VISIBLE);
            mScanCodeDeviceSettingStatus.setVisibility(View.VISIBLE);
            mScanCodeDeviceSettingDataLayout.setVisibility(View.VISIBLE);
            mScanCodeDeviceSettingLoadText.setVisibility(View.GONE);
        }
    }

    @Override
    public void getThrowable(Throwable throwable, String message) {
        // The dialog text comes from throwable.getMessage(), not from the message argument.
        ToastUtils.AlertDialog(getContext(), "提示", throwable.getMessage());
    }

    /**
     * The last parsed info reply, null until the first case 0 reply arrives; each reload replaces
     * it, even when the reply's code is not 10000.
     */
    private ScanCodeDeviceInfoBean scanCodeDeviceInfoBean;

    @Override
    public void RequsetBeanSuccess(Object object) {
        Gson gson = new Gson();

        // Each reply is cast to String and parsed as JSON; in all four cases code 10000 counts as
        // success and any other code shows the server's message, while a loadType outside 0 to 3
        // does nothing.
        switch (loadType) {
            case 0:
                //打印机信息
                scanCodeDeviceInfoBean = gson.fromJson(((String) object), ScanCodeDeviceInfoBean.class);
                // On failure the loading view stays, because only addData calls isView(false).
                if (scanCodeDeviceInfoBean.getCode() == 10000) {
                    addData(scanCodeDeviceInfoBean);
                } else {
                    ToastUtils.AlertDialog(getContext(), "提示", scanCodeDeviceInfoBean.getMessage());
                }
                break;
            case 1:
                //测试打印机
                ScanCodeDeviceInfoBean testBean = gson.fromJson(((String) object), ScanCodeDeviceInfoBean.class);
                if (testBean.getCode() == 10000) {
                    ToastUtils.AlertDialog(getContext(), "提示", "一打印 请查看测试的内容吧");
                } else {
                    ToastUtils.AlertDialog(getContext(), "提示", testBean.getMessage());
                }
                break;
            case 2:
                //关闭或启用打印机
                ScanCodeDeviceInfoBean deviceInfoBean = gson.fromJson(((String) object), ScanCodeDeviceInfoBean.class);
                if (deviceInfoBean.getCode() == 10000) {
                    // Reloading resets loadType to 0, shows the loading state again and reruns the
                    // three-second wait.
                    requsetLoad();
                } else {
                    ToastUtils.AlertDialog(getContext(), "提示", deviceInfoBean.getMessage());
                }
                break;
            case 3:
                // Parsed as PublicBean because this branch reads only the code and the message.
                PublicBean publicBean = gson.fromJson(((String) object), PublicBean.class);
                if (publicBean.getCode() == 10000) {
                    // Ends the whole screen after a successful removal, since the device no longer
                    // exists on the server.
                    activity.finish();
                } else {
                    ToastUtils.AlertDialog(getContext(), "提示", publicBean.getMessage());
                }
                break;
        }
    }

    /**
     * Sets the status first, so deviceStatus and the stop/start button match this reply before the
     * detail section is revealed.
     */
    private void addData(ScanCodeDeviceInfoBean scanCodeDeviceInfoBean) {
        //设置渲染机器状态
        setBowenColor(scanCodeDeviceInfoBean);
        mScanCodeDeviceSettingModel.setData("打印机型号", scanCodeDeviceInfoBean.getData().getModel());
        mScanCodeDeviceSettingPingpai.setData("品牌", scanCodeDeviceInfoBean.getData().getPingpai());
        //设置当前打印机所使用的场景
        mScanCodeDeviceSettingValue.setText(scanCodeDeviceInfoBean.getData().getScene());
        mScanCodeDeviceSettingClientNumber.setData("设备终端号", scanCodeDeviceInfoBean.getData().getMachine_code());
        // Reveals the scene row, status badge and data list once every field has been filled.
        isView(false);
    }

    /**
     * 测试打印机
     */
    private void printTest() {
        HashMap<String, String> data = new HashMap<>();
        // The test identifies the printer by machine_code, while the info and stop/start requests
        // use device_id.
        data.put("machine_code", scanCodeDeviceInfoBean.getData().getMachine_code());
        RequsetTool requsetTool = new RequsetTool(getContext(), this);
        requsetTool.getreOtherQuset(3, "/api/scan-code-food-order/device/testDevice", data);
    }

    /**
     * 设置打印机状态渲染
     * * 在线
     * * 离线
     * * 缺纸
     * * 已停用
     */
    private void setBowenColor(ScanCodeDeviceInfoBean scanCodeDeviceInfoBean) {
        String status = scanCodeDeviceInfoBean.getData().getStatus();
        // A switch on a String compares with equals; a status outside these four leaves the badge,
        // the button and deviceStatus as they were, and a null status throws NullPointerException.
        switch (status) {
            case "在线":
                //设置已在线状态
                mScanCodeDeviceSettingStatus.setText("已联网在线");
                mScanCodeDeviceSettingStatus.setBackgroundResource(R.drawable.order_merchant_wxpay);
                mScanCodeDeviceSettingStatus.setTextColor(Color.parseColor("#48803b"));
                mScanCodeDeviceSettingBoWen.start(3451648);
                mScanCodeDeviceSettingPrintStopButton.setBackgroundResource(R.drawable.deledt_bk_package_info_list);
                mScanCodeDeviceSettingPrintStopButton.setTextColor(Color.parseColor("#ffffff"));
                mScanCodeDeviceSettingPrintStopButton.setText("停用打印机");
                // Online, offline and out of paper all leave the printer enabled, so each offers
                // stopping and sets deviceStatus to 1.
                deviceStatus = 1;
                break;
            case "离线":
                //设置离线状态
                mScanCodeDeviceSettingStatus.setBackgroundResource(R.drawable.scan_code_erro);
                mScanCodeDeviceSettingStatus.setTextColor(Color.parseColor("#ff2d25"));
                mScanCodeDeviceSettingStatus.setText("已离线，检测网络是否联网 电源是否开启");
                mScanCodeDeviceSettingBoWen.start(0xff2d25);
                mScanCodeDeviceSettingPrintStopButton.setBackgroundResource(R.drawable.deledt_bk_package_info_list);
                mScanCodeDeviceSettingPrintStopButton.setTextColor(Color.parseColor("#ffffff"));
                mScanCodeDeviceSettingPrintStopButton.setText("停用打印机");
                deviceStatus = 1;
                break;
            case "缺纸":
                mScanCodeDeviceSettingStatus.setBackgroundResource(R.drawable.scan_code_erro);
                mScanCodeDeviceSettingStatus.setTextColor(Color.parseColor("#ff2d25"));
                mScanCodeDeviceSettingStatus.setText("打印机缺纸了");
                mScanCodeDeviceSettingBoWen.start(0xff2d25);
                mScanCodeDeviceSettingPrintStopButton.setBackgroundResource(R.drawable.deledt_bk_package_info_list);
                mScanCodeDeviceSettingPrintStopButton.setTextColor(Color.parseColor("#ffffff"));
                mScanCodeDeviceSettingPrintStopButton.setText("停用打印机");
                deviceStatus = 1;
                break;
            // Only the disabled state turns the button into an enable action and sets deviceStatus
            // to 2, which makes the next tap call startDevice.
            case "已停用":
                mScanCodeDeviceSettingStatus.setBackgroundResource(R.drawable.scan_code_erro);
                mScanCodeDeviceSettingStatus.setTextColor(Color.parseColor("#ff2d25"));
                mScanCodeDeviceSettingStatus.setText("打印机已停用 可点击开启");
                mScanCodeDeviceSettingBoWen.start(0xff2d25);
                mScanCodeDeviceSettingPrintStopButton.setBackgroundResource(R.drawable.order_merchant_wxpay);
                mScanCodeDeviceSettingPrintStopButton.setTextColor(Color.parseColor("#0b9b00"));
                mScanCodeDeviceSettingPrintStopButton.setText("启用打印机");
                deviceStatus = 2;
                break;
        }
    }

    /**
     * A confirmation dialog builder; here it is used only for removal, where the positive button
     * runs deleteDevice and the negative one just dismisses.
     */
    public void ShowNormalDialog(String title,String msg,String postiveButton,String cancalButton) {
        /* @setIcon 设置对话框图标
         * @setTitle 设置对话框标题
         * @setMessage 设置对话框消息提示
         */
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(getContext());
        normalDialog.setIcon(R.mipmap.loading_qfx_icon);
        normalDialog.setTitle(title);
        normalDialog.setMessage(msg);
        normalDialog.setPositiveButton(postiveButton,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The host activity is finished by case 3 once the server took the delete.
                        deleteDevice();
                    }
                });
        normalDialog.setNegativeButton(cancalButton,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // 显示
        normalDialog.show();
    }
    /**
     * Sends the delete keyed by machine_code, like the test, and the reply is handled by case 3.
     */
    private void deleteDevice(){
        HashMap<String, String> data = new HashMap<>();
        // Set before the request is sent, so a reply that arrives quickly still reaches case 3.
        loadType=3;
        data.put("machine_code", scanCodeDeviceInfoBean.getData().getMachine_code());
        RequsetTool requsetTool = new RequsetTool(getContext(), this);
        requsetTool.getreOtherQuset(3,"api/scan-code-food-order/device/delete",data);
    }
}
