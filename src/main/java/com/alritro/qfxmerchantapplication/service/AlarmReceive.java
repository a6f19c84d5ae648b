/*
 * Reacts to broadcasts by restarting AlarmService, copying the incoming "uid" extra into the
 * service intent. A missing network only raises a toast. Whether the service starts depends on the
 * action alone: boot completion skips it, and any other action or no action starts it.
 */
package com.alritro.qfxmerchantapplication.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

public class AlarmReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, AlarmService.class);
        // The boot broadcast carries no "uid"; it does not start the service.
        String uid = String.valueOf(intent.getStringExtra("uid"));
        Log.e("uids", uid);
        // When the extra is absent, String.valueOf has already turned null into the text "null",
        // and that is the uid the service receives.
        Bundle bundle = new Bundle();
        bundle.putString("uid",uid);
        serviceIntent.putExtras(bundle);
        Log.e("广播", "onReceive");
        //创建ConnectivityManager对象
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // This is only a warning; the start decision below does not depend on it.
        if (networkInfo == null || !networkInfo.isAvailable()) {
            Toast.makeText(context, "网络环境弱 当前没有网络", Toast.LENGTH_SHORT).show();
        }
        if (intent.getAction() != null) {
            Log.e("广播", intent.getAction());
            switch (intent.getAction()) {
                case Intent.ACTION_BOOT_COMPLETED:
                    //开机广播不启动service
                    break;
                case "com.alritro.w.service.AlarmReceive":  //Alarm闹铃广播的action
                    //启动该service
                    startService(context, serviceIntent);
                    break;
                default:
                    startService(context, serviceIntent);
            }
        } else {
            // An explicit intent with no action lands here; the one AlarmService.startService
            // schedules is such an intent.
            startService(context, serviceIntent);
        }
    }

    //启动Service
    private void startService(Context context, Intent intent) {
        //Android 8.0后台运行service的规范
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0 a service started this way must call startForeground soon after
            // starting; AlarmService.onCreate does so with notification id 1.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

}
