package com.alritro.qfxmerchantapplication.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.lxj.xpopup.XPopup;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.tool.SharedPreferencesUtil;
import com.alritro.qfxmerchantapplication.view.PrivacyPolicyDilog;

import java.util.List;

/**
 * Launcher. On first run it shows the privacy policy; after consent (stored as "privacy" = 1) it
 * goes on to login, store selection or the home screen.
 */
public class LoadingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        SharedPreferencesUtil.getInstance(this, "User");
        if ((int) SharedPreferencesUtil.getData("privacy", 0) == 1) {
            IsPath();
        } else {
            new XPopup.Builder(this)
                    .asCustom(new PrivacyPolicyDilog(this, this))
                    .show();
        }
    }

    /**
     * Records the consent, then opens LoginActivity when no token or uid is stored, else
     * SelectMerchantActivity when no store is chosen, else MainActivity, and closes this screen.
     */
    public void IsPath() {
        SharedPreferencesUtil.getInstance(this, "User");
        SharedPreferencesUtil.putData("privacy", 1);
        String token = (String) SharedPreferencesUtil.getData("AccessToken", "");
        String uid = (String) SharedPreferencesUtil.getData("uid", "");
        String merchantid = (String) SharedPreferencesUtil.getData("merchantid", "");
        Class<?> next;
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(uid)) {
            next = LoginActivity.class;
        } else if (TextUtils.isEmpty(merchantid)) {
            next = SelectMerchantActivity.class;
        } else {
            next = MainActivity.class;
        }
        startActivity(new Intent(this, next));
        finish();
    }

    /** True when a service of this app with the given class name is running. */
    public static boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(1000);
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }
}
