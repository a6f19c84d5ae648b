/*
 * Builds a printable table card from a background image, the table number and a QR code, and saves
 * the card as an image file. Loading is chained: onCreate calls requestCodeBack for the background
 * list, and the first reply (load 1) shows the background at index, then calls requestCode for the
 * code URL and asks for storage permission. The second reply (load 2) reads data.url and draws it
 * as a QR bitmap. Because load alone decides how a reply is parsed, the background request must
 * come first. The background button cycles through the list, and the save button renders the card
 * only when storage permission is held.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.ScanCodeTableImageBean;
import com.alritro.qfxmerchantapplication.tool.ImageTool;
import com.alritro.qfxmerchantapplication.tool.InstaceImageView;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.ZXingUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 桌牌背景及二维码查看界面
 */
public class ScanCodeTableImageActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, IServerView, OnTitleBarListener {

    private TitleBar mMerchantCodeBar;
    private RelativeLayout mMMerchantCodeBack;
    private TextView mMerchantCodeTableNumber;
    private ImageView mMerchantCodeImage;
    private Button mMerchantTableImageButton;
    private ImageView mMerchantUrlImage;
    private Button mMerchantCodeSaveButton;
    private LinearLayout mScanCodeMerchantCodeImageBack;
    /**
     * Selects how RequsetBeanSuccess parses a reply: 1 expects the background list, and 2 expects
     * the QR code data.
     */
    int load = 1;
    ScanCodeTableImageBean scanCodeTableImageBean;
    /**
     * Position in the background list of the image on screen; it starts at 0 and wraps back to 0
     * after the last entry.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_table_image_acitivity);
        find();
        requestCodeBack();
    }

    /**
     * 请求二维码图片
     */
    private void requestCode() {
        // Sends the "mid" and "table" extras. The permission check follows here, so the storage
        // prompt appears while the code is being fetched and before the user can save.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("mid", getIntent().getStringExtra("mid"));
        hashMap.put("table", getIntent().getStringExtra("table"));
        RequsetTool requsetTool = new RequsetTool(ScanCodeTableImageActivity.this, ScanCodeTableImageActivity.this);
        requsetTool.getreOtherQuset(3, "/api/scan-code-food-order/merchant/code", hashMap);
        getPermission();

    }

    /**
     * 请求背景图片
     */
    private void requestCodeBack() {
        // The table number is shown from the intent before any reply. The request carries only a
        // single "1" → 1 entry, with no merchant or table data.
        String table = getIntent().getStringExtra("table");
        mMerchantCodeTableNumber.setText(table);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("1", 1);
        RequsetTool requsetTool = new RequsetTool(ScanCodeTableImageActivity.this, ScanCodeTableImageActivity.this);
        requsetTool.getreOtherQuset(4, "api/scan-code-food-order/system/table_back_image", hashMap);
    }

    private void find() {
        mMerchantCodeBar = findViewById(R.id.MerchantCodeBar);
        mScanCodeMerchantCodeImageBack = findViewById(R.id.ScanCodeMerchantCodeImageBack);
        mMMerchantCodeBack = findViewById(R.id.mMerchantCodeBack);
        mMerchantCodeTableNumber = findViewById(R.id.MerchantCodeTableNumber);
        mMerchantUrlImage = findViewById(R.id.MerchantUrlImage);
        mMerchantCodeImage = findViewById(R.id.MerchantCodeImage);
        mMerchantTableImageButton = findViewById(R.id.MerchantTableImageButton);
        mMerchantCodeSaveButton = findViewById(R.id.MerchantCodeSaveButton);
        // Steps to the next background on each click. With a list of 3 and index 0, clicks show
        // entries 1 and 2, and the third click wraps around to entry 0.
        mMerchantTableImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean isCircle = false;
                // Nothing to step through before a non-empty background list has arrived.
                if (scanCodeTableImageBean == null || scanCodeTableImageBean.getData().getList().isEmpty()) {
                    return;
                }
                // True while a further entry exists after index. When index is the last position,
                // the else branch resets it to 0.
                if (scanCodeTableImageBean.getData().getList().size() > index + 1) {
                    index++;
                    ImageTool.getViewStringImage(ScanCodeTableImageActivity.this, scanCodeTableImageBean.getData().getList().get(index), mMerchantUrlImage, isCircle, 1);
                } else {
                    index = 0;
                    ImageTool.getViewStringImage(ScanCodeTableImageActivity.this, scanCodeTableImageBean.getData().getList().get(index), mMerchantUrlImage, isCircle, 1);
                }
            }
        });
        mMerchantCodeSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPermissionImage();
            }
        });
        mMerchantCodeBar.setOnTitleBarListener(this);
    }

    /**
     * Renders mMMerchantCodeBack into a file through InstaceImageView. A null result is reported
     * as a permission problem in a dialog, and a success toast shows the path followed by the file
     * name.
     */
    public void saveImage() {
        File file = InstaceImageView.getView(mMMerchantCodeBack, ScanCodeTableImageActivity.this);
        if (file != null) {
            ToastUtils.showLong(ScanCodeTableImageActivity.this, "图片保存成功" + file.getPath() + file.getName());
        } else {
            ToastUtils.AlertDialog(ScanCodeTableImageActivity.this, "图片生成错误", "您未同意权限无法生成海报,请进入权限中心申请权限。");
        }
    }



    /**
     * 定义权限
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,};

    /**
     * Asks, with request code 1, only when both storage permissions are not already held.
     */
    private void getPermission() {
        if (!EasyPermissions.hasPermissions(this, permissions))
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);

    }

    /**
     * Saves only when both permissions are held. Otherwise it shows a dialog and does not ask
     * again, unlike getPermission.
     */
    private void getPermissionImage() {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            saveImage();
        } else {
            ToastUtils.AlertDialog(ScanCodeTableImageActivity.this, "权限开通提醒", "您已经连续多次拒绝访问相册权限，请跳转到权限里允许使用文件相册保存");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        Toast.makeText(this, "相关权限获取成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows two dialogs and a toast, then calls getPermission, so a denial leads straight to
     * another request.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        ToastUtils.AlertDialog(ScanCodeTableImageActivity.this, "需要您同意文件储存权限功能", "请点击同意");
        Toast.makeText(this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
        ToastUtils.AlertDialog(ScanCodeTableImageActivity.this, "提示", "请同意相关权限，否则功能无法使用");
        getPermission();
    }


    @Override
    public void getThrowable(Throwable throwable, String message) {
        // Errors are only logged and the screen stays as it is. String.valueOf turns a null
        // message into the text "null".
        Log.e("错误", String.valueOf(throwable.getLocalizedMessage()));

    }

    @Override
    public void RequsetBeanSuccess(Object bean) {
        // The first reply parses the background list and starts the code request. Later replies
        // are read as code data.
        switch (load) {
            case 1:
                Gson gson = new Gson();
                scanCodeTableImageBean = gson.fromJson((String) bean, ScanCodeTableImageBean.class);
                // Shows the background at the current index, which starts at 0, if there is one.
                if (!scanCodeTableImageBean.getData().getList().isEmpty()) {
                    ImageTool.getViewStringImage(ScanCodeTableImageActivity.this, scanCodeTableImageBean.getData().getList().get(index), mMerchantUrlImage, false, 1);
                }
                requestCode();
                // From here on, every reply is treated as the QR code reply.
                load = 2;
                break;
            case 2:
                JSONObject jsonObject_Data;
                try {
                    // If the reply has no data object, the stack trace is printed and the method
                    // returns with no QR code drawn.
                    jsonObject_Data = (JSONObject) new JSONObject((String) bean).get("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                Bitmap bitmap;
                try {
                    // JSONObject.get throws JSONException when "url" is missing, and the empty
                    // catch below then leaves the code image blank.
                    if (jsonObject_Data.get("url") != null) {
                        // Draws the URL as a 500×500 QR bitmap shown in mMerchantCodeImage.
                        bitmap = ZXingUtils.createQRImage((String) jsonObject_Data.get("url"), 500, 500);
                        mMerchantCodeImage.setImageBitmap(bitmap);
                    }
                } catch (JSONException e) {

                }
                break;
        }

    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onTitleClick(View view) {

    }
}
