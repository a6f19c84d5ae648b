/*
 * Shows the screen where the merchant grants background running, notification and overlay
 * permissions and switches on voice announcements. On API 19 and up, onCreate calls find(), which
 * binds the views, attaches listeners and marks rows that are already granted as "已授权". onResume
 * re-checks the background-running and notification rows each time the screen returns from system
 * settings. The open button checks whether AlarmService is running. If it is, it speaks a
 * confirmation and shows the floating window; if not, it starts the service through
 * StartService(). Both paths then run isUid(), which checks that the uid file has content.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.service.AlarmService;
import com.alritro.qfxmerchantapplication.tool.FileSteamUtil;
import com.alritro.qfxmerchantapplication.tool.FloatWindowManager;
import com.alritro.qfxmerchantapplication.tool.ManufacturerBackgroundToll;
import com.alritro.qfxmerchantapplication.tool.SettingsCompat;
import com.alritro.qfxmerchantapplication.tool.SharedPreferencesUtil;
import com.alritro.qfxmerchantapplication.tool.SystemTTS;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;

import java.io.IOException;
import java.util.List;

public class PermissionSettingActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mPermissionSettingOpen;
    /**
     * 开启
     */
    private Button mPermissionSettingOpenButton;
    private LinearLayout mPermissionSettingLayout;
    private TitleBar mPermissionSettingBar;
    private TextView mPermissionSettingPowerSavingModeTitle;
    private TextView mPermissionSettingPowerSavingModeImage;
    private RelativeLayout mPermissionSettingBatteryOptimizationView;
    /**
     * 关闭电池优化选项
     */
    private TextView mPermissionSettingBatteryOptimization;
    /**
     * 指导图示
     */
    private TextView mPermissionSettingBatteryOptimizationImage;
    /**
     * 允许按钮
     */
    private Button mPermissionSettingBatteryOptimizatioButton;
    private RelativeLayout mPermissionSettingBackgroundRunningPermissionView;
    /**
     * 应用后台运行权限
     */
    private TextView mPermissionSettingBackgroundRunningPermission;
    /**
     * 指导图示
     */
    private TextView mPermissionSettingBackgroundRunningPermissionImage;
    /**
     * 允许
     */
    private Button mPermissionSettingBackgroundRunningPermissionButton;
    private Button mPermissionSettingWindowsButton;

    /**
     * Created in find(), so it stays null below API 19; onResume relies on that null to skip
     * redrawing.
     */
    private ManufacturerBackgroundToll manufacturerBackgroundToll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_permission_setting);

        // Below KitKat find() is skipped, so no view is bound and no listener is set; the user
        // only gets a dialog asking them to enable the overlay permission by hand.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            find();
        } else {
            ToastUtils.AlertDialog(this, "提示", "请手动开启悬浮窗权限");
        }

        isServiceStart();

    }


    /**
     * Only calls getInstance with the "User" name and discards the result.
     */
    private void isServiceStart() {

        SharedPreferencesUtil.getInstance(this, "User");
    }

    /**
     * 开启窗口
     */
    private void startWindows() {
        // Requires the overlay permission. ALLData.IsOpenWindow is a static flag set once the
        // window is shown, so repeated taps don't create a second floating window.
        if (SettingsCompat.canDrawOverlays(this, false, false)) {
            if (!ALLData.IsOpenWindow) {
                FloatWindowManager manager = FloatWindowManager.getInstance().initManager(this);
                manager.showFloatWindow();
                manager.setActivity(this);
                ALLData.IsOpenWindow = true;
            }
        }
    }


    private void find() {
        manufacturerBackgroundToll = new ManufacturerBackgroundToll();
        mPermissionSettingOpen = findViewById(R.id.PermissionSettingOpen);
        mPermissionSettingOpenButton = findViewById(R.id.PermissionSettingOpenButton);
        mPermissionSettingLayout = findViewById(R.id.PermissionSettingLayout);
        mPermissionSettingBar = findViewById(R.id.PermissionSettingBar);
        mPermissionSettingPowerSavingModeTitle = findViewById(R.id.PermissionSettingPowerSavingModeTitle);
        mPermissionSettingPowerSavingModeImage = findViewById(R.id.PermissionSettingPowerSavingModeImage);
        mPermissionSettingBatteryOptimizationView = findViewById(R.id.PermissionSettingBatteryOptimizationView);
        mPermissionSettingBatteryOptimization = findViewById(R.id.PermissionSettingBatteryOptimization);
        mPermissionSettingBatteryOptimizationImage = findViewById(R.id.PermissionSettingBatteryOptimizationImage);
        mPermissionSettingBatteryOptimizatioButton = findViewById(R.id.PermissionSettingBatteryOptimizatioButton);
        mPermissionSettingWindowsButton = findViewById(R.id.PermissionSettingWindowsButton);

        mPermissionSettingBackgroundRunningPermissionView = findViewById(R.id.PermissionSettingBackgroundRunningPermissionView);
        mPermissionSettingBackgroundRunningPermission = findViewById(R.id.PermissionSettingBackgroundRunningPermission);
        mPermissionSettingBackgroundRunningPermissionImage = findViewById(R.id.PermissionSettingBackgroundRunningPermissionImage);
        mPermissionSettingBackgroundRunningPermissionButton = findViewById(R.id.PermissionSettingBackgroundRunningPermissionButton);
        mPermissionSettingBackgroundRunningPermissionButton.setOnClickListener(this);
        mPermissionSettingBatteryOptimizatioButton.setOnClickListener(this);
        mPermissionSettingBatteryOptimizationImage.setOnClickListener(this);
        mPermissionSettingBackgroundRunningPermissionImage.setOnClickListener(this);
        mPermissionSettingPowerSavingModeImage.setOnClickListener(this);
        mPermissionSettingWindowsButton.setOnClickListener(this);
        ManufacturerBackgroundToll manufacturerBackgroundToll = new ManufacturerBackgroundToll();
        // Whichever branch runs, isUid() runs after it, so its dialog can appear right after a
        // fresh service start.
        mPermissionSettingOpenButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                ToastUtils.showShort(PermissionSettingActivity.this, "已开启播报语音 请调大音量");
                // The match is on the fully qualified class name, so this string must change if
                // AlarmService moves package.
                if (isServiceRunning(PermissionSettingActivity.this, "com.alritro.qfxmerchantapplication.service.AlarmService")) {
                    Log.e("d", "正在运行");
                    SystemTTS.getInstance(PermissionSettingActivity.this, 1).playText("已开启播报语音");
                    // Only the already-running branch opens the floating window; the fresh-start
                    // branch does not call startWindows().
                    startWindows();
                    isUid();
                } else {
                    Log.e("d", "没有运行");
                    StartService();
                    isUid();

                }
            }
        });


        mPermissionSettingBar.setOnTitleBarListener(new OnTitleBarListener() {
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

        // Sets only the granted look here; onResume, which runs after onCreate, rewrites both
        // states of this row anyway.
        if (manufacturerBackgroundToll.isIgnoringBatteryOptimizations(this)) {
            mPermissionSettingBackgroundRunningPermissionButton.setBackground(null);
            mPermissionSettingBackgroundRunningPermissionButton.setText("已授权");
        }
        if (SettingsCompat.canDrawOverlays(this, false, false)) {
            mPermissionSettingWindowsButton.setBackground(null);
            mPermissionSettingWindowsButton.setText("已授权");
            mPermissionSettingWindowsButton.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * A null result, an empty string or an IOException from reading "/uids.text" all show the same
     * reinstall dialog; any non-empty content shows nothing.
     */
    private void isUid() {
        try {
            String content = FileSteamUtil.RedFile(PermissionSettingActivity.this, "/uids.text");
            if (content == null) {
                ToastUtils.AlertDialog(PermissionSettingActivity.this, "提示", "未开启 卸载后重新安装再试");
            } else {
                if (content.equals("")) {
                    ToastUtils.AlertDialog(PermissionSettingActivity.this, "提示", "未开启 卸载后重新安装再试");
                }
            }
        } catch (IOException e) {
            ToastUtils.AlertDialog(PermissionSettingActivity.this, "提示", "未开启 卸载后重新安装再试");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Below API 19 find() did not run, so there are no rows to redraw.
        if (manufacturerBackgroundToll == null) {
            return;
        }
        // Both branches reset background, text and colour, so a permission revoked in system
        // settings flips the row back to "快速设置" on return, not just granted ones to gray.
        if (manufacturerBackgroundToll.isIgnoringBatteryOptimizations(this)) {
            mPermissionSettingBackgroundRunningPermissionButton.setBackground(null);
            mPermissionSettingBackgroundRunningPermissionButton.setText("已授权");
            mPermissionSettingBackgroundRunningPermissionButton.setTextColor(Color.parseColor("#999999"));
        } else {
            mPermissionSettingBackgroundRunningPermissionButton.setBackgroundResource(R.drawable.login_button);
            mPermissionSettingBackgroundRunningPermissionButton.setText("快速设置");
            mPermissionSettingBackgroundRunningPermissionButton.setTextColor(Color.parseColor("#101010"));
        }

        // The button named for battery optimization reflects the notification permission here, as
        // reported by isNotificationEnabled.
        if (manufacturerBackgroundToll.isNotificationEnabled(this)) {
            mPermissionSettingBatteryOptimizatioButton.setBackground(null);
            mPermissionSettingBatteryOptimizatioButton.setText("已授权");
            mPermissionSettingBatteryOptimizatioButton.setTextColor(Color.parseColor("#999999"));
        } else {
            mPermissionSettingBatteryOptimizatioButton.setBackgroundResource(R.drawable.login_button);
            mPermissionSettingBatteryOptimizatioButton.setText("快速设置");
            mPermissionSettingBatteryOptimizatioButton.setTextColor(Color.parseColor("#101010"));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.PermissionSettingBackgroundRunningPermissionButton:
                // Below API 23 this tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    manufacturerBackgroundToll.requestIgnoreBatteryOptimizations(this);
                }
                break;
            case R.id.PermissionSettingBackgroundRunningPermissionImage:
                // Every guide image opens the same GraphicTutorialActivity with size 0.
                startActivity(0);
                break;
            case R.id.PermissionSettingBatteryOptimizatioButton:
                // Both branches open the push settings, so the tap behaves the same whatever the
                // current notification state.
                if (!manufacturerBackgroundToll.isNotificationEnabled(this)) {
                    manufacturerBackgroundToll.goToPush(this);
                } else {
                    manufacturerBackgroundToll.goToPush(this);
                }
                break;
            case R.id.PermissionSettingBatteryOptimizationImage:
                startActivity(0);
                break;
            case R.id.PermissionSettingPowerSavingModeImage:
                startActivity(0);
                break;
            case R.id.PermissionSettingWindowsButton:
                // The overlay row is not refreshed in onResume; its "已授权" state is only set once
                // in find().
                SettingsCompat.manageDrawOverlays(this);
                break;
        }
    }


    /**
     * Overload of startActivity that wraps the int in a "size" extra for GraphicTutorialActivity.
     */
    public void startActivity(int size) {
        Intent intent = new Intent(this, GraphicTutorialActivity.class);
        intent.putExtra("size", size);
        startActivity(intent);
    }

    //检查服务是否在运行
    public static boolean isServiceRunning(Context context, String serviceName) {
        if (TextUtils.isEmpty(serviceName)) {
            return false;
        }

        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(1000);

        for (int i = 0; i < runningService.size(); i++) {

            Log.i("服务运行1：", runningService.get(i).service.getClassName().toString());

            if (runningService.get(i).service.getClassName().toString().equals(serviceName)) {

                return true;
            }
        }
        return false;
    }

    /**
     * Deletes the old uids.text, sets "isPalyer" to true, and passes the stored "boss_uid"
     * (default "") to FileSteamUtil.CreateFile. It then starts AlarmService with the stored uid in
     * a bundle, but only when that uid is non-empty.
     */
    public void StartService() {
        // Removing the previous file first means whatever isUid later reads under this name comes
        // from the CreateFile call below.
        FileSteamUtil.DeleteFile(getFilesDir() + "/uids.text");
        SharedPreferencesUtil.getInstance(PermissionSettingActivity.this, "User");
        SharedPreferencesUtil.putData("isPalyer", true);
        FileSteamUtil.CreateFile(PermissionSettingActivity.this, (String) SharedPreferencesUtil.getData("boss_uid", ""));
        String uid = (String) SharedPreferencesUtil.getData("uid", "");
        // With an empty uid the preference and file are still written, but no service is started.
        if (!uid.equals("")) {
            Intent intent = new Intent(PermissionSettingActivity.this, AlarmService.class);
            Bundle bundle = new Bundle();
            bundle.putString("uid", (String) SharedPreferencesUtil.getData("uid", ""));
            intent.putExtras(bundle);
            // From Android O a background start must go through startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
    }
}
