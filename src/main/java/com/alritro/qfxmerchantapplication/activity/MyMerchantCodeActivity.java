/*
 * Shows the merchant's payment QR code and lets the merchant save it as an image. On creation the
 * screen binds its views, reads the stored merchant id and requests the merchant code, showing
 * only the loading indicator meanwhile. The success callback turns the returned url into an
 * 800×800 QR bitmap and swaps the indicator for the code and the save button. A debounced tap on
 * save checks both storage permissions: if they are held, the code layout is rendered to a file;
 * if not, EasyPermissions asks for them and reports back through the granted and denied callbacks.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.tool.ButtonClickUtils;
import com.alritro.qfxmerchantapplication.tool.InstaceImageView;
import com.alritro.qfxmerchantapplication.tool.SharedPreferencesUtil;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.ZXingUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 我的收款码展示
 */
public class MyMerchantCodeActivity extends AppCompatActivity implements IServerView, View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private TextView mMyMerchantCodeTitle;
    private ImageView mMyMerchantCodeBack;
    private TextView mMyMerchantCodeMerchantName;
    private RelativeLayout mMyMerchantCodeBackLayout;
    private LinearLayout mMyMerchantCodeBackImage;
    private ImageView mMyMerchantCodeImage;
    private Button mMyMerchantCodeSaveButton;
    private AVLoadingIndicatorView mMyMerchantCodeLoading;
    private RelativeLayout mMyMerchantCodeSaveImageLayout;
    private String merchantid;
    private ServerPresenterImpl serverPresenter;
    private RequsetTool requsetTool;
    /**
     * hasPermissions passes only when every entry here is granted, so both storage permissions are
     * needed before saving.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE , Manifest.permission.READ_EXTERNAL_STORAGE};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_merchant_code);
        findView();
    }

    private void findView() {
        mMyMerchantCodeTitle = findViewById(R.id.MyMerchantCodeTitle);
        mMyMerchantCodeBack = findViewById(R.id.MyMerchantCodeBack);
        mMyMerchantCodeMerchantName = findViewById(R.id.MyMerchantCodeMerchantName);
        mMyMerchantCodeBackLayout = findViewById(R.id.MyMerchantCodeBackLayout);
        mMyMerchantCodeBackImage = findViewById(R.id.MyMerchantCodeBackImage);
        mMyMerchantCodeImage = findViewById(R.id.MyMerchantCodeImage);
        mMyMerchantCodeSaveButton = findViewById(R.id.MyMerchantCodeSaveButton);
        mMyMerchantCodeLoading = findViewById(R.id.MyMerchantCodeLoading);
        mMyMerchantCodeSaveImageLayout = findViewById(R.id.MyMerchantCodeSaveImageLayout);
        mMyMerchantCodeSaveButton.setOnClickListener(this);
        requsetTool = new RequsetTool(this,this);
        serverPresenter = new ServerPresenterImpl(this,this);
        merchantid = (String) SharedPreferencesUtil.getData("merchantid", "");
        HashMap hashMap = new HashMap();
        hashMap.put("merchantid", merchantid);
        // This activity is passed as the view, so the response comes back through
        // RequsetBeanSuccess or getThrowable.
        requsetTool.getrequset(4, "api/wallet/merchantcode", hashMap, null,false,this);
        // The save button stays hidden until a QR code has been drawn, so an empty layout cannot
        // be saved.
        mMyMerchantCodeSaveButton.setVisibility(View.INVISIBLE);
        mMyMerchantCodeLoading.setVisibility(View.VISIBLE);
        mMyMerchantCodeImage.setVisibility(View.GONE);

    }

    @Override
    public void RequsetBeanSuccess(Object bean) {
        // The response is a JSON string whose "data" object holds "url" and "merchant"; on a parse
        // error the method returns and the loading indicator stays visible.
        JSONObject jsonObject = null;
        try {
            jsonObject = (JSONObject) new JSONObject((String) bean).get("data");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        try {
            // If "url" or "merchant" is absent, get throws JSONException, which the empty catch
            // below swallows, leaving the loading state in place.
            if (jsonObject.get("url") != null) {
                Bitmap qrImage = ZXingUtils.createQRImage((String) jsonObject.get("url"), 800, 800);
                mMyMerchantCodeMerchantName.setText((String)jsonObject.get("merchant"));
                mMyMerchantCodeImage.setImageBitmap(qrImage);
                mMyMerchantCodeLoading.setVisibility(View.GONE);
                mMyMerchantCodeImage.setVisibility(View.VISIBLE);
                mMyMerchantCodeSaveButton.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {

        }
    }

    @Override
    public void onClick(View v) {
        // Taps rejected by isFastClick are ignored, so a quick double tap saves only once.
        if (ButtonClickUtils.isFastClick()){
            switch (v.getId()) {
                case R.id.MyMerchantCodeSaveButton:
                    getPermission();
                    break;
            }
        }
    }

    public void saveImage(){
        // The whole layout holding the code is rendered, not just the QR image; a null file is
        // reported as a permission problem.
        File imageFile = InstaceImageView.getView(mMyMerchantCodeBackLayout, this);
        if (imageFile!=null){
            ToastUtils.showLong(this,"图片保存成功"+imageFile.getPath()+imageFile.getName());
        }else {
            ToastUtils.AlertDialog(this,"图片生成错误","您未同意权限无法生成海报");
        }
    }
    @Override
    public void getThrowable(Throwable erro, String message) {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    private void getPermission() {
        if (EasyPermissions.hasPermissions(this,permissions)) {
            Toast.makeText(this, "已经申请相关权限", Toast.LENGTH_SHORT).show();
            saveImage();
        } else {
            // Uses request code 1 and shows the given rationale text; no image is saved in this
            // branch.
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Toast.makeText(this, "相关权限获取成功", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Shows the dialogs and toast, then calls getPermission again, which asks for the
        // permissions once more while they are still missing.
        ToastUtils.AlertDialog(this,"需要您同意文件储存权限功能","请点击同意");
        Toast.makeText(this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
        ToastUtils.AlertDialog(this,"提示","请同意相关权限，否则功能无法使用");
        getPermission();
    }
}
