/*
 * Screen that binds the scan-code-food layout to a ScanCodeFoodModel and keeps that model's
 * isPremission flag in step with the storage read and write permissions. onCreate binds the layout
 * and asks for the permissions through EasyPermissions if they are not held. It then sets the flag
 * from the current grant state, and the EasyPermissions callbacks set it again once the user
 * answers. Picture results come back through onActivityResult and are passed to the dialog held in
 * ALLData.ADD_SCAN_CODE_FOOD_DILOG.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.databinding.ActivityScanCodeFoodBinding;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;
import com.alritro.qfxmerchantapplication.viewModel.ScanCodeFoodModel;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ScanCodeFoodActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks  {
    //数据绑定
    private ActivityScanCodeFoodBinding binding;
    //viewModel
    private ScanCodeFoodModel scanCodeFoodModel;
    //权限
    private String [] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //绑定布局
        binding = DataBindingUtil.setContentView(this,R.layout.activity_scan_code_food);

        //绑定
        scanCodeFoodModel = new ScanCodeFoodModel(this,this,binding);
        // The model is built and set on the binding before the permission checks below write its
        // isPremission flag.
        binding.setScanCodeFoodModel(scanCodeFoodModel);

        //获取权限
        getPermission();
        //检查是否获取权限
        getPermissionImage();

    }

    //获取权限
    private void getPermission() {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            Toast.makeText(this, "已经申请相关权限", Toast.LENGTH_SHORT).show();
        } else {
            // The permission dialog answers later through onRequestPermissionsResult and the
            // granted or denied callbacks, not at once.
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);

        }
    }

    //检查是否获取权限
    private void getPermissionImage(){
        if (EasyPermissions.hasPermissions(this, permissions)) {

            //设置可以获取图片权限
            scanCodeFoodModel.isPremission = true;

        }else{

            //权限弹窗
            ToastUtils.AlertDialog(this, "权限开通提醒", "您已经连续多次拒绝访问相册权限，请跳转到权限里允许使用文件相册保存");

            //设置不可以获取图片权限
            scanCodeFoodModel.isPremission = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        //设置可以获取图片权限
        scanCodeFoodModel.isPremission = true;
        Toast.makeText(this, "相关权限获取成功", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        //假如拒绝了进行弹窗提示
        Toast.makeText(this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
        //设置不可以获取图片权限
        scanCodeFoodModel.isPremission = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 has the dialog reload its picture without reading the returned intent,
        // and code 2 passes the intent on for Luban compression. Any other code, or a result other
        // than RESULT_OK, only reaches the superclass.
        if (requestCode==1&&resultCode==RESULT_OK){
            //设置图片
            ALLData.ADD_SCAN_CODE_FOOD_DILOG.setImage();
        }else if (requestCode == 2 && resultCode == RESULT_OK) {
            //使用鲁班对图片进行压缩
            ALLData.ADD_SCAN_CODE_FOOD_DILOG.setImageLuban(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
