/*
 * Centre popup that edits the remarks text of one scan-code device. The confirm button rejects
 * text longer than ten characters; otherwise it posts the device id and the text to the remarks
 * endpoint. On success, a toast shows, the given ScanCodeDeviceInfoFragment reloads and the popup
 * closes. On error, the message is shown as a toast and the popup stays open.
 */
package com.alritro.qfxmerchantapplication.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.fragment.ScanCodeSetting.ScanCodeDeviceInfoFragment;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;

import java.util.HashMap;

public class SetDeviceSceneDiLogs extends CenterPopupView implements IServerView {

    private TextView mSetNameTitle;
    private EditText mSetNameEdite;
    private Button mSetNameButton;
    ScanCodeDeviceInfoFragment scanCodeDeviceInfoFragment;
    /**
     * Id of the device whose remarks are changed, sent as device_id.
     */
    int deviceId;
    public SetDeviceSceneDiLogs(Context context,int deviceId, ScanCodeDeviceInfoFragment scanCodeDeviceInfoFragment) {
        super(context);
        this.scanCodeDeviceInfoFragment=scanCodeDeviceInfoFragment;
        this.deviceId=deviceId;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.device_scene_dilog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mSetNameTitle = findViewById(R.id.setNameTitle);
        mSetNameEdite = findViewById(R.id.setNameEdite);
        mSetNameButton = findViewById(R.id.setNameButton);
        findViewById(R.id.setNameButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up to ten characters are accepted. An empty field has length 0, so it passes and
                // is sent as an empty remark.
                if (mSetNameEdite.getText().length()>10){
                    ToastUtils.AlertDialog(getContext(),"提示","长度过长请重新试下");
                }else {
                    requset();
                }
            }
        });


    }

    private void requset() {
        // The response body is never read; RequsetBeanSuccess only reacts to the callback
        // arriving.
        RequsetTool<Integer> requsetTool=new RequsetTool<>(getContext(),this);
        HashMap<String,Object> map=new HashMap<>();
        map.put("device_id",deviceId);
        map.put("remarks",mSetNameEdite.getText().toString());
        requsetTool.getreOtherQuset(3,"/api/scan-code-food-order/device/remarks",map);

    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    public void getThrowable(Throwable throwable, String msg) {
        ToastUtils.showLong(getContext(),msg);
    }

    @Override
    public void RequsetBeanSuccess(Object response) {
        ToastUtils.showLong(getContext(),"设置成功");
        // The owning fragment reloads first, and then the popup closes.
        scanCodeDeviceInfoFragment.requsetLoad();
        dismiss();
    }
}
