/*
 * Merchant home screen. On creation it binds the views, starts AlarmService when stored data
 * allows it, and sets up push. On every resume it posts the desktop request through
 * mMainDesktopNoData and requsetTool. The reply comes back to RequsetBeanSuccess or getThrowable.
 * On success it keeps the parsed MainBean, fills in the name and wallet amount, saves boss_uid,
 * platform and walletMoney to the "User" preferences, and rewrites uids.text, then runs the
 * permission and update checks. Clicks are routed by view id to the feature screens. The update
 * path downloads an APK on a worker thread, checks it against this app's package and signatures,
 * and only then opens the system installer.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;
import com.lxj.xpopup.core.BasePopupView;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.MainBean;
import com.alritro.qfxmerchantapplication.service.AlarmService;
import com.alritro.qfxmerchantapplication.tool.APKVersionInfoUtils;
import com.alritro.qfxmerchantapplication.tool.AgentApplication;
import com.alritro.qfxmerchantapplication.tool.AudioTextToSpeech;
import com.alritro.qfxmerchantapplication.tool.ButtonClickUtils;
import com.alritro.qfxmerchantapplication.tool.FileSteamUtil;
import com.alritro.qfxmerchantapplication.tool.FloatWindowManager;
import com.alritro.qfxmerchantapplication.tool.SharedPreferencesUtil;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.tool.update.UpdateAppUtil;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own click listener, as the EasyPermissions callback target, and as the IServerView
 * that requsetTool reports results to.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks, IServerView {
    /**
     * Request code passed to startActivityForResult when showGPSContacts opens the location source
     * settings.
     */
    private static final int PRIVATE_CODE = 1315;

    //    开启定位的种子
    private static final int BAIDU_READ_PHONE_STATE = 100;
    private static final int CROP_PHOTO = 2;
    private static final int REQUEST_CODE_PICK_IMAGE = 3;
    private static final   int MY_PERMISSIONS_REQUEST_CALL_PHONE =  6;
    private static final   int MY_PERMISSIONS_REQUEST_CALL_PHONE2 =  7;
    /**
     * All of these are requested in one call from showGPSContacts on API 23 and above: location,
     * install-packages, storage, camera and phone state.
     */
    static final String[] LOCATIONGPS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission
            .REQUEST_INSTALL_PACKAGES, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};
    private FloatWindowManager floatWindowManager;

    /**
     * Last parsed desktop reply; null until the first success. getUpdate and the scan-code click
     * read it.
     */
    MainBean mainBean;

    private LinearLayout mIndexMerchantLayout;
    private LinearLayout mIndexProfitLayout;
    private RelativeLayout mIndexPushLayout;
    private LinearLayout mIndexWalletLayout;
    private LinearLayout mIndexHotLayout;
    private LinearLayout mIndexClerkLayout;
    private LinearLayout mIndexSwitch;
    private TextView mIndexMerchantName;
    private TextView mIndexVersionText;
    private LinearLayout mIndexCollectionBindCode;
    private ImageView mIndexMyCode;
    private LinearLayout mIndexContractLayout;
    private RelativeLayout mMainDesktopLayout;
    private RelativeLayout mIndexMainDesktopPushAudioBackLayout;
    private Switch mIndexMainDesktopPushAudioSwitch;
    private TextView mIndexMassageText;
    private TextView mIndexContractLayoutXieyi;
    private ImageView mIndexPushIcon;
    /**
     * Refreshed from preferences on each requsetNetwork and passed to ScanCodeInfoActivity as
     * "mid".
     */
    private String merchantid;
    private LocationManager lm;
    /**
     * Set by downloadAPK and read by installAPK after the download thread posts back.
     */
    private File apkFile;
    private TextView mIndexWalletUmber,mIndexYjfk;
    /**
     * Built in find with this activity as both context and IServerView, so replies return to
     * RequsetBeanSuccess or getThrowable.
     */
    private RequsetTool requsetTool;
    /**
     * Issues the desktop request through loadData and is handed mIndexMainDesktopLayout both there
     * and in dimiss.
     */
    private NoDataView mMainDesktopNoData;
    private LinearLayout mIndexMainDesktopLayout,mIndexCollectionRecords;
    private  ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The full-screen flag is applied to the window after the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // find also sends the first network request. startAradio then reads boss_uid before that
        // asynchronous reply can arrive, so it uses the value saved earlier.
        find();
        startAradio();

        // With notifications off, only the dialog is shown and the push SDK is not initialized on
        // this pass. onResume repeats this block, so a fresh start runs it twice.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
//        创建弹窗
            ToastUtils.MessageDilog(this);

        } else {
            PushManager.getInstance().initialize(this);
            PushManager.getInstance().setDebugLogger(this, new IUserLoggerInterface() {
                @Override
                public void log(String s) {
                    Log.i("PUSH_LOG", s);
                }
            });
        }
    }

    /**
     * The service is looked up by its fully qualified class name as a string, so that string must
     * follow any rename of AlarmService.
     */
    private void startAradio() {
        //判断服务是否开启
        if (LoadingActivity.isServiceRunning(MainActivity.this, "com.alritro.qfxmerchantapplication.service.AlarmService")) {
            Log.e("d", "正在运行");
        } else {
            Log.e("d", "没有运行");
            StartService();

        }
    }

    /**
     * 启动服务
     */
    public void StartService() {

        // Selects the "User" preferences, as this class does before each group of static getData
        // or putData calls.
        SharedPreferencesUtil.getInstance(this, "User");
        // boss_uid holds either a single uid or a "boss,uid" pair, as written by
        // RequsetBeanSuccess.
        String uids = (String) SharedPreferencesUtil.getData("boss_uid","");
        //删除内存的中的文件
        FileSteamUtil.DeleteFile(getFilesDir() + "/uids.text");
        //创建账单储存文件
        FileSteamUtil.CreateFile(this, uids);
        // The file is always recreated, but the service starts only when a uid is stored and
        // isPalyer is true. For example, boss_uid "12" with isPalyer false rewrites the file and
        // starts nothing.
        boolean isPalyer = (boolean) SharedPreferencesUtil.getData("isPalyer", false);
        if (!uids.equals("") && isPalyer) {
            Intent serviceintent = new Intent(this, AlarmService.class);
            Bundle bundle = new Bundle();
            bundle.putString("boss_uid", (String) SharedPreferencesUtil.getData("boss_uid",""));
            serviceintent.putExtras(bundle);
            // From API 26 the service must be started as a foreground service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceintent);
            } else {
                startService(serviceintent);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only the request code is logged; the super call passes the result on. No follow-up step
        // such as getUpdate runs from here.
        Log.e("查看是否安装", requestCode + "");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Once a permission dialog has been created, this field is never cleared, so isPermission
     * never builds a second one in this activity.
     */
    BasePopupView mBasePopupView;

    /**
     * 判断是否有权限
     */
    public void isPermission() {
        // Storage is checked first. Camera is checked only when no dialog exists yet, so if both
        // are missing just one dialog appears, from the storage check.
        if (mBasePopupView == null) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mBasePopupView = ToastUtils.PermissionDilog(this, this);

            }
        }
        if (mBasePopupView == null) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                mBasePopupView = ToastUtils.PermissionDilog(this, this);


            }
        }

    }

    /**
     * 判断gps是否打开  打开则申请定位等权限
     */

    public void showGPSContacts() {

//          获取定位管理服务
        lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        //是否打开GPS
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
//            当打开的时候 6.0及以上申请权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above the result goes to onRequestPermissionsResult, which only logs
            // it, so getUpdate is not reached on this branch.
            ActivityCompat.requestPermissions(this, LOCATIONGPS, BAIDU_READ_PHONE_STATE);
            } else {
            // Below API 23 there is no runtime request, so the update check runs at once. It reads
            // mainBean, so it relies on a reply having arrived.
            getUpdate();
            }
        } else {
            //当没有打开的时候,开启GPS
            Toast.makeText(this, "系统检测到未开启GPS定位服务,请开启", Toast.LENGTH_SHORT).show();
            // With GPS off, the system location settings are opened instead of requesting
            // anything.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, PRIVATE_CODE);
        }

    }


    /**
     * 判断是否有新版本 有则弹出更新提示
     */

    public void getUpdate() {
//判断是否检测更新
        if (ALLData.IS_INSTALL) {
            // The flag is cleared before update_msg is read, so only the first call after it is
            // set can show the dialog. A later call returns silently even if the first found no
            // update.
            ALLData.IS_INSTALL = false;
            //存在更新
            if (mainBean.getData().getUpdate_msg() != null) {
                // A non-null update_msg means an update exists; the dialog receives the download
                // URL and the message.
                ToastUtils.UpdateShowDilog(this, this, mainBean.getData().getUpdate_url(), mainBean.getData().getUpdate_msg());
                return;
            }
        }
    }

    /**
     * 绑定一级控件资源
     */
    private void find() {
        mIndexMerchantName = findViewById(R.id.IndexMerchantName);
        mIndexSwitch = findViewById(R.id.IndexSwitch);
        mIndexMassageText= findViewById(R.id.IndexMassageText);
        mIndexVersionText= findViewById(R.id.IndexVersionText);
        mIndexMyCode= findViewById(R.id.IndexMyCode);
        mIndexCollectionBindCode= findViewById(R.id.IndexCollectionBindCode);
        mIndexMainDesktopPushAudioBackLayout= findViewById(R.id.IndexMainDesktopPushAudioBackLayout);
        mIndexWalletUmber= findViewById(R.id.IndexWalletUmber);
        mIndexYjfk= findViewById(R.id.IndexYjfk);
        mIndexCollectionRecords= findViewById(R.id.IndexCollectionRecords);
        mIndexProfitLayout = findViewById(R.id.IndexProfitLayout);
        mIndexPushLayout = findViewById(R.id.IndexPushLayout);
        mMainDesktopLayout = findViewById(R.id.MainDesktopLayout);
        mIndexMainDesktopPushAudioSwitch = findViewById(R.id.IndexMainDesktopPushAudioSwitch);
        mIndexHotLayout = findViewById(R.id.IndexHotLayout);
        mIndexWalletLayout = findViewById(R.id.IndexWalletLayout);
        mIndexPushIcon= findViewById(R.id.IndexPushIcon);
        mIndexClerkLayout = findViewById(R.id.IndexClerkLayout);
        mMainDesktopNoData = findViewById(R.id.MainDesktopNoData);
        mIndexMerchantLayout = findViewById(R.id.IndexMerchantLayout);
        mIndexMainDesktopLayout = findViewById(R.id.IndexMainDesktopLayout);
        mIndexContractLayout = findViewById(R.id.IndexContractLayout);
        mIndexContractLayoutXieyi = findViewById(R.id.IndexContractLayoutXieyi);
        // The version code and version name are shown together in the footer text.
        mIndexVersionText.setText("版本信息：" + APKVersionInfoUtils.getVersionCode(this) + "     " + APKVersionInfoUtils.getVersionName(this));
        mIndexProfitLayout.setOnClickListener(this);
        mIndexMerchantLayout.setOnClickListener(this);
        mIndexHotLayout.setOnClickListener(this);
        mIndexPushLayout.setOnClickListener(this);
        mIndexWalletLayout.setOnClickListener(this);
        mIndexClerkLayout.setOnClickListener(this);
        mIndexCollectionRecords.setOnClickListener(this);
        mIndexSwitch.setOnClickListener(this);
        mIndexMyCode.setOnClickListener(this);
        mIndexContractLayout.setOnClickListener(this);
        mIndexCollectionBindCode.setOnClickListener(this);
        mIndexYjfk.setOnClickListener(this);
        // requsetTool must exist before requsetNetwork below, because loadData receives it.
        requsetTool = new RequsetTool(this, this);
        mMainDesktopNoData.setOnClickListener(this);
        mIndexWalletUmber.setOnClickListener(this);
        mIndexContractLayoutXieyi.setOnClickListener(this);

        //调用网络请求
        requsetNetwork();
        // isboss is read only here, from the stored value, because the reply to the request just
        // sent has not arrived yet. It keeps that value until the activity is recreated.
        isboss = (int) SharedPreferencesUtil.getData("isboss", 0);
        // This replaces the listener set a few lines above, so taps on the no-data view reload
        // directly without the fast-click guard in onClick.
        mMainDesktopNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requsetNetwork();
            }
        });

        // The push icon is loaded as an animated GIF through Glide.
        Glide.with(this).asGif().load(R.mipmap.news).into(mIndexPushIcon);


    }

/**
 * A value of 1 opens clerk settings, 2 shows a no-permission dialog, and any other value does
 * nothing on that tap.
 */
int  isboss;
    /**
     * 点击事件封装
     */
    @Override
    public void onClick(View v) {

        //防止快速重复点击
        if (!ButtonClickUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
//            商家账单
            case R.id.IndexMerchantLayout:
                startActivity(new Intent(getApplicationContext(), MerchantBillActivity.class));
                break;
            case R.id.IndexYjfk://语音播报设置 测试用例。。。
                // Speaks a fixed test phrase through the shared TextToSpeech instance. QUEUE_ADD
                // appends it after any speech already queued.
                AudioTextToSpeech.textToSpeech.speak("测试语音播报", TextToSpeech.QUEUE_ADD,null);
                break;
            // The wallet row and the wallet amount both open the wallet screen.
            case R.id.IndexWalletLayout:
            case R.id.IndexWalletUmber:
                startActivity(new Intent(getApplicationContext(), MerchantWalletActivity.class));
                break;
//            热销产品
            case R.id.IndexHotLayout:
                startActivity(new Intent(getApplicationContext(), PopularProductsActivity.class));
                break;
            //            权限设置
            case R.id.IndexPushLayout:
                startActivity(new Intent(getApplicationContext(), PermissionSettingActivity.class));

                break;

//门店
            case R.id.IndexSwitch:
                startActivity(new Intent(getApplicationContext(), SelectMerchantActivity.class));
                break;
            case R.id.IndexClerkLayout://店员设置
                // The two checks are separate ifs, so any other stored value falls through with no
                // feedback.
                if (isboss == 2) {
                    ToastUtils.AlertDialog(this,"无权限","只有老板才能设置店员哦");
                }
                if (isboss == 1) {
                    startActivity(new Intent(getApplicationContext(), ShopAssistantSettingActivity.class));
                }


                break;
            case R.id.MainDesktopNoData:
                requsetNetwork();
                break;
            // The statistics row and the collection-records row both open DataStatisticsActivity.
            case R.id.IndexProfitLayout: //数据统计
                startActivity(new Intent(getApplicationContext(), DataStatisticsActivity.class));

                break;
            case R.id.IndexMyCode:
                startActivity(new Intent(getApplicationContext(), MyMerchantCodeActivity.class));
                break;
            case R.id.IndexContractLayoutXieyi://协议服务
                startActivity(new Intent(this,XieyiActivity.class));
                break;
            case R.id.IndexContractLayout://扫码点餐协议
                // Scan-code ordering opens only when the latest response has is_scan_code set to
                // 1. merchantid is the value read by the latest requsetNetwork. Before any load
                // has arrived, or after an error reply without data, this is unknown, so the
                // network hint shows instead.
                if (mainBean == null || mainBean.getData() == null) {
                    ToastUtils.showLong(this, "网络不太好，请检查下网络吧");
                } else if (mainBean.getData().getIs_scan_code() == 1) {
                    Intent intent=new Intent(this, ScanCodeInfoActivity.class);
                    SharedPreferencesUtil.getInstance(this, "User");
                    intent.putExtra("mid", merchantid);
                    startActivity(intent);

                }else{
                    ToastUtils.AlertDialog(this,"提示","您暂未开通扫码点餐服务 详情请联系客服");
                }

                break;
            case R.id.IndexCollectionBindCode://扫码点餐绑定

                startActivity(new Intent(getApplicationContext(), BindScanCodeMerchantActivity.class));
                break;
            case R.id.IndexCollectionRecords://扫码收款记录
                startActivity(new Intent(getApplicationContext(), DataStatisticsActivity.class));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //重写onKeyDown，当读取到back时候做操作
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();

                mExitTime = System.currentTimeMillis();

            } else {
                AgentApplication.getInstance().exit();
            }

            // The back key is consumed on both branches, so the default finish never runs.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    long mExitTime = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Data is refreshed on every resume. Together with the request from find, a fresh start
        // sends two desktop requests.
        requsetNetwork();

        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
//        创建弹窗
            ToastUtils.MessageDilog(this);

        } else {
            PushManager.getInstance().initialize(this);
            PushManager.getInstance().setDebugLogger(this, new IUserLoggerInterface() {
                @Override
                public void log(String s) {
                    Log.i("PUSH_LOG", s);
                }
            });
        }
    }

    @Override
    public void getThrowable(Throwable e, String message) {
        //不要光显示错误
        mMainDesktopNoData.dimiss(mIndexMainDesktopLayout);


        SharedPreferencesUtil.getInstance(this, "User");
        int isboss = (int) SharedPreferencesUtil.getData("isboss", 0);

        Object walletMoney = SharedPreferencesUtil.getData("walletMoney", "");

        ToastUtils.showLong(this, "网络不太好，请检查下网络吧");
        mIndexWalletUmber.setText(String.valueOf(walletMoney));
    }

    @Override
    public void RequsetBeanSuccess(Object o) {
        mMainDesktopNoData.dimiss(mIndexMainDesktopLayout);
        // The reply is parsed from the raw JSON string and kept in mainBean for later clicks and
        // update checks.
        mainBean = new Gson().fromJson((String) o, MainBean.class);
        //跟新数据
        mIndexMerchantName.setText(mainBean.getData().getMerchantname());
//       设置金额数据
        SharedPreferencesUtil.getInstance(this, "User");
        //钱包数据
        SharedPreferencesUtil.putData("walletMoney", mainBean.getData().getMoneny() + "");

        mIndexWalletUmber.setText(String.valueOf(mainBean.getData().getMoneny()));

        //获取boss id
        SharedPreferencesUtil.putData("boss_uid", mainBean.getData().getBoss_uid());
        SharedPreferencesUtil.putData("platform",mainBean.getData().getPlatform());
        //存储boss_id到文件 开启服务识别用

        FileSteamUtil.DeleteFile(getFilesDir() + "/uids.text");

        // When the logged-in uid equals the boss uid, only that uid is stored; otherwise both are
        // joined. For example, uid "12" and boss "12" give "12", while uid "15" and boss "12" give
        // "12,15". StartService later passes this value to AlarmService.
        if (mainBean.getData().getUid().equals(mainBean.getData().getBoss_uid())) {
            Log.i("PUSH_LOG", "uid  yiyang");
            FileSteamUtil.CreateFile(this, mainBean.getData().getBoss_uid());
            SharedPreferencesUtil.putData("boss_uid", mainBean.getData().getBoss_uid());
        } else {
            Log.i("PUSH_LOG", "uid bu yiyang mainBean.getData().getBoss_uid()+\",\"+mainBean.getData().getUid() ");

            FileSteamUtil.CreateFile(this, mainBean.getData().getBoss_uid() + "," + mainBean.getData().getUid());
            SharedPreferencesUtil.putData("boss_uid", mainBean.getData().getBoss_uid()+","+mainBean.getData().getUid() );


        }

        // The permission and update checks run only after the data is saved. getUpdate relies on
        // mainBean having just been assigned.
        isPermission();


        getUpdate();
    }

    /**
     * 调用网络请求
     */
    public void  requsetNetwork(){
        // merchantid is an empty string when none is stored; it is sent as is.
        merchantid = (String) SharedPreferencesUtil.getData("merchantid","");
        HashMap map = new HashMap<>();
        // The local version code is sent with the merchant id on each desktop request.
        map.put("versionCode", UpdateAppUtil.getAPPLocalVersion(this));
        map.put("merchantid", merchantid);
        mMainDesktopNoData.loadData(requsetTool, 4, "api/wallet/desktop",map,mIndexMainDesktopLayout );
    }


    /**
     * 下载更新包
     */
    public void downloadAPK(final String url) {
        url.equals("");
        // The dialog cannot be cancelled, so it stays up until the worker thread posts a dismiss.
        final ProgressDialog pBar = new ProgressDialog(this);// 进度条，在下载的时候实时更新进度，提高用户友好度
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setCancelable(false);
        pBar.setMessage("权限未打开请打开后再次下载， 若下载有问题 请到手机官方应用商店下载");
        pBar.setTitle("正在新商家版app");
        pBar.setIcon(R.mipmap.ic_launcher);
        pBar.show();

        // The mkdirs result is ignored; if the directory cannot be made, opening the output stream
        // fails and the catch branch reports a failure.
        File dir = new File(Environment.getExternalStorageDirectory() + "/qfx-merchant/update/");

        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The fixed name means each download overwrites the previous update.apk.
        apkFile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/qfx-merchant/update/update.apk");

        Log.e("update_path", apkFile.getPath());
        // The download runs off the main thread because Android forbids network calls there.
        // Dismissing the dialog and installing, or on a failure dismissing it with a message, are
        // posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL downloadurl = new URL(url);

                    HttpURLConnection urlConnection = (HttpURLConnection) downloadurl.openConnection();
                    // A connect timeout of 5 s and a read timeout of 10 s throw into the catch
                    // branch, which dismisses the dialog with a failure toast.
                    urlConnection.setConnectTimeout(5000);
                    urlConnection.setReadTimeout(10000);
                    urlConnection.connect();

                    // Only status 200 writes the file. With any other code installAPK still runs,
                    // and its checks reject a file that is missing or not signed as this app.
                    if (urlConnection.getResponseCode() == 200) {
                        // getContentLength returns -1 when the server sends no length, so the bar
                        // then has no real maximum.
                        pBar.setMax(urlConnection.getContentLength());
                        InputStream inputStream = urlConnection.getInputStream();
                        FileOutputStream fileOutputStream = new FileOutputStream(apkFile);
                        byte[] buffer = new byte[1024];
                        int count = -1;
                        while ((count = (inputStream.read(buffer))) != -1) {
                            fileOutputStream.write(buffer, 0, count);
                            pBar.incrementProgressBy(count);
                        }
                        fileOutputStream.close();
                        inputStream.close();
                    }

                    urlConnection.disconnect();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pBar.dismiss();
                            installAPK();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pBar.dismiss();
                            Toast.makeText(MainActivity.this, "下载失败，请到手机官方应用商店下载", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        }).start();

    }

    /**
     * The archive must carry this app's package name and have signatures. Its signature array must
     * equal the installed app's, element by element in order. Any exception while reading either
     * one counts as a mismatch.
     */
    private boolean isSignedAsThisApp(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName) || archive.signatures == null) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    private void installAPK() {
        // Nothing is installed unless the file exists and passes the signature check; otherwise
        // the user is sent to the app store.
        if (apkFile == null || !apkFile.exists() || !isSignedAsThisApp(apkFile)) {
            Log.e("update_path", "安装包校验失败");
            Toast.makeText(this, "安装包校验失败，请到手机官方应用商店下载", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
//            （必须用getUriForFile）
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Log.e("package", getPackageName());
                Uri apkUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile);
                intent.setDataAndType(apkUri,
                        "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile),
                        "application/vnd.android.package-archive");
            }

            startActivity(intent);
        } catch (Exception e) {
            // A failure to start the installer is only logged; the user sees nothing.
            Log.e("出错了", e.getLocalizedMessage());
        }
    }


    /**
     * EasyPermissions grants only show a toast; nothing is retried or continued here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Toast.makeText(this, "相关权限获取成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Denials only show a toast; the features that need them are not disabled here.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Toast.makeText(this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
    }

}
