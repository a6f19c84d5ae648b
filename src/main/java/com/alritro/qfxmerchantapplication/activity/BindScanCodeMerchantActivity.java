/*
 * Scans a QR code with the ZXing capture screen and binds the code's MerchantId to the stored
 * merchant on the server. A scan result flows through onActivityResult,
 * readValueFromUrlStrByParamName and resultCode. The first bind fetches a token, and
 * RequsetBeanSuccess uses loadType to tell the token reply (0) from the bind reply (1), chaining
 * straight into the bind once the token arrives. token and merchantid are kept in fields, so later
 * scans on the same screen skip the token request. The outcome is shown through WhewView.start and
 * the status text.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.BindMerchantCodeBean;
import com.alritro.qfxmerchantapplication.bean.NewTokenBean;
import com.alritro.qfxmerchantapplication.tool.SharedPreferencesUtil;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;
import com.alritro.qfxmerchantapplication.view.RoundImageView;
import com.alritro.qfxmerchantapplication.view.WhewView;

import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class BindScanCodeMerchantActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, IServerView {
    private TitleBar mBindScanCodeMerchantBar;
    private LinearLayout mBindScanCodeMerchantLayout;
    private RelativeLayout mScanCodeDeviceSettingLayout;
    private WhewView mBindScanCodeMerchantWhewView;
    private RoundImageView mBindScanCodeMerchantImage;
    private TextView mScanCodeDeviceSettingLoadText;
    private Button mScanCodeDeviceSettingPrintTestButton;
    private NoDataView mBindScanCodeMerchantNodata;
    /**
     * Both permission helpers check the same three permissions, and they are requested under
     * request code 1.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * getPermissionImage sets this synchronously, and the EasyPermissions callbacks set it later.
     * onCreate reads it once to decide whether to open the scanner.
     */
    boolean isPremission;
    /**
     * token stays null until the first successful token reply. merchantid is filled only by
     * requsetToken and is reused by every later bind.
     */
    String token,newMerchantId,merchantid;
    /**
     * 0 routes the next server reply to the token parser and 1 routes it to the bind parser.
     * Nothing sets it back to 0, so after the first token every reply is read as a bind result.
     */
    int loadType = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_scan_code_merchant);
        getPermission();//获取相机权限
        getPermissionImage();//获取相机存储权限
        find();
        // On a first launch without permission, the request has only just been sent, so
        // isPremission is still false here and no scan starts. A scan can then be started only
        // from the button.
        if (isPremission) {
            IntentIntegrator integrator = new IntentIntegrator(this);
            integrator.setCaptureActivity(MerchantScanCodeBindingAcitivty.class);
            integrator.initiateScan();
        } else {
            ToastUtils.AlertDialog(this, "提示", "请同意相机权限调用");
        }

    }

    private void find() {
        mBindScanCodeMerchantBar = findViewById(R.id.BindScanCodeMerchantBar);
        mBindScanCodeMerchantLayout = findViewById(R.id.BindScanCodeMerchantLayout);
        mScanCodeDeviceSettingLayout = findViewById(R.id.ScanCodeDeviceSettingLayout);
        mBindScanCodeMerchantWhewView = findViewById(R.id.BindScanCodeMerchantWhewView);
        mBindScanCodeMerchantImage = findViewById(R.id.BindScanCodeMerchantImage);
        mScanCodeDeviceSettingLoadText = findViewById(R.id.ScanCodeDeviceSettingLoadText);
        mScanCodeDeviceSettingPrintTestButton = findViewById(R.id.ScanCodeDeviceSettingPrintTestButton);
        mBindScanCodeMerchantNodata = findViewById(R.id.BindScanCodeMerchantNodata);

        mBindScanCodeMerchantBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });

        // Starts a new scan without checking isPremission. The result arrives again in
        // onActivityResult.
        mScanCodeDeviceSettingPrintTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    IntentIntegrator integrator = new IntentIntegrator(BindScanCodeMerchantActivity.this);
                    integrator.setCaptureActivity(MerchantScanCodeBindingAcitivty.class);
                    integrator.initiateScan();

            }
        });
    }

    /**
     * When the permissions are already held, this only shows a toast. Otherwise it asks for them,
     * and the answer arrives later through onPermissionsGranted or onPermissionsDenied.
     */
    private void getPermission() {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            Toast.makeText(this, "已经申请相关权限", Toast.LENGTH_SHORT).show();
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的照相使用权限", 1, permissions);

        }
    }
    /**
     * Runs right after getPermission on the same permissions, so while that request is still
     * pending it shows the alert and clears isPremission.
     */
    private void getPermissionImage() {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            isPremission = true;
        } else {
            ToastUtils.AlertDialog(this, "权限开通提醒", "您已经连续多次拒绝访问相册权限，请跳转到权限里允许使用文件相册保存");
            isPremission = false;
        }
    }

    /**
     * Only sets the flag and shows a toast. It does not start a scan.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        isPremission = true;
        Toast.makeText(this, "相关权限获取成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Toast.makeText(this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
        isPremission = false;
    }
    /**
     * parseActivityResult returns null for results that did not come from the ZXing scan, so those
     * are ignored. Null contents, as on a cancelled scan, only show a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Log.e("扫码结果分析", "Cancelled");

        // 获取解析结果

        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (result != null) {

            if (result.getContents() == null) {

                Toast.makeText(this, "扫描结果为空", Toast.LENGTH_LONG).show();

            } else {

                // 解析二维码/条码

                newMerchantId = readValueFromUrlStrByParamName(result.getContents(), "MerchantId");
                // newMerchantId is null when the scanned text has no MerchantId parameter, and
                // resultCode treats that as a wrong code.
                resultCode();
            }
        }

    }
    /**
     * Chooses the next step from newMerchantId and the cached token. With no id it shows the
     * failure state and asks for a rescan. With no token it fetches one first while loadType stays
     * 0. Otherwise it binds directly with loadType 1.
     */
    private void resultCode() {
        if (newMerchantId == null) {
            mBindScanCodeMerchantNodata.dimiss(mBindScanCodeMerchantLayout);
            mBindScanCodeMerchantWhewView.start(0xff2d25);
            mScanCodeDeviceSettingLoadText.setText("请重新扫码");
            ToastUtils.AlertDialog(this, "提示", "该二维码不是起飞线二维码或不是收款新码");
        } else {
            if (token == null) {
                requsetToken();
            } else {
                loadType = 1;
                requsetBindingMerchant();
            }
        }
    }

    /*
    绑定扫码
     */
    public void requsetBindingMerchant() {
        // Sends the scanned code id and the stored merchant id together with the cached token. The
        // reply is parsed in case 1 of RequsetBeanSuccess.
        HashMap<String, String> map = new HashMap<>();
        map.put("codeId", newMerchantId);
        map.put("mid", merchantid);
        RequsetTool requsetTool = new RequsetTool(this, this);
        mBindScanCodeMerchantNodata.loadOtherDataNewToken(requsetTool,3,"api/merchant/v1/service/bind/code",map,mBindScanCodeMerchantLayout,token);
    }

    /*
    请求token

     */

    public void requsetToken() {
        // Reads the merchant id saved in SharedPreferences, defaulting to an empty string, then
        // requests the token. The reply is parsed in case 0 while loadType is still 0.
        merchantid = (String) SharedPreferencesUtil.getData("merchantid","");
        HashMap<String, String> map = new HashMap<>();
        map.put("merchantid", merchantid);
        RequsetTool requsetTool = new RequsetTool(this, this);
        mBindScanCodeMerchantNodata.loadData(requsetTool, 4, "api/wallet/moeny", map, mBindScanCodeMerchantLayout);
    }

    /**
     * 解析链接参数
     * @param url 链接字符串
     * @param paramName 参数名
     * @return 参数值
     */
    public static String readValueFromUrlStrByParamName(String url, String paramName){
        // Null or empty input gives null rather than an empty value.
        if(url == null || "".equals(url) || url.length() <= 0 ){
            return  null;
        }
        // Only the part after the first '?' is searched. Without a '?', the whole string is split
        // as the query.
        int beginIndex = url.indexOf("?");
        if(beginIndex >= 0){
            url = url.substring(beginIndex + 1);
        }
        String[] urlParams = url.split("&");
        String equalMark = paramName + "=";
        for(String param : urlParams){
            // The key must start the pair and is matched together with '=', so "MerchantIdX=1"
            // does not match. The first matching pair wins and its value is returned as it stands.
            // For example, "pay?a=1&MerchantId=42" gives "42", and a pair "MerchantId=" gives an
            // empty string.
            if(param.indexOf(equalMark) == 0){
                return param.substring(equalMark.length());
            }
        }
        return null;
    }

    @Override
    public void getThrowable(Throwable e, String message) {
        ServerPresenterImpl.ErroSetting(e,mBindScanCodeMerchantLayout,mBindScanCodeMerchantNodata);
    }

    /**
     * bean must be the raw JSON string. On code 10000, case 1 shows the success text and relabels
     * the button for another scan. Any other code shows the server msg.
     */
    @Override
    public void RequsetBeanSuccess(Object bean) {
        Gson gson = new Gson();
        switch (loadType) {

            case 0:
                NewTokenBean newTokenBean = gson.fromJson((String) bean, NewTokenBean.class);
                // Any code but 10000 has no token: the server msg is shown as a failed bind.
                if (newTokenBean.getCode() != 10000) {
                    mBindScanCodeMerchantNodata.dimiss(mBindScanCodeMerchantLayout);
                    mBindScanCodeMerchantWhewView.start(0xff2d25);
                    mScanCodeDeviceSettingLoadText.setText(newTokenBean.getMsg());
                    break;
                }
                token = newTokenBean.getData().getWithdrawToken();
                // Switched before sending, so the bind reply is parsed as a BindMerchantCodeBean
                // and not as another token reply.
                loadType = 1;
                requsetBindingMerchant();
                break;
            case 1:
                BindMerchantCodeBean bindMerchantCodeBean = gson.fromJson((String) bean, BindMerchantCodeBean.class);
                mBindScanCodeMerchantNodata.dimiss(mBindScanCodeMerchantLayout);
                if (bindMerchantCodeBean.getCode()==10000){
                    mBindScanCodeMerchantWhewView.start(0x34ab00);
                    mScanCodeDeviceSettingLoadText.setText("已绑定该二维码 可作为收款使用啦");
                    mScanCodeDeviceSettingPrintTestButton.setText("继续绑定新牌收款码");
                }else {
                    mBindScanCodeMerchantWhewView.start(0xff2d25);
                    mScanCodeDeviceSettingLoadText.setText(bindMerchantCodeBean.getMsg());
                }
                break;

        }
    }
}
