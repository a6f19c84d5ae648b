/*
 * Runs as a foreground service that polls a push server for payment messages and announces each
 * one by speech and by replacing its ongoing notification. onCreate creates the notification
 * channel, goes foreground and takes a partial wake lock. The first onStartCommand starts a single
 * polling thread, which reads the boss uid and push URL from files. Every two seconds that thread
 * posts the uid and device id and parses the reply. onDestroy stops the thread by clearing poller,
 * and the wake lock is released on destroy, on task removal or on binder disconnect. startService
 * schedules an alarm broadcast to AlarmReceive, which starts this service again.
 */
package com.alritro.qfxmerchantapplication.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.RebReceiveMoneyBean;
import com.alritro.qfxmerchantapplication.tool.FileSteamUtil;
import com.alritro.qfxmerchantapplication.tool.MyApplication;
import com.alritro.qfxmerchantapplication.tool.SharedPreferencesUtil;
import com.alritro.qfxmerchantapplication.tool.SystemTTS;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.HttpServiceUntil;
import com.alritro.qfxmerchantapplication.view.IServerView;

import java.io.IOException;

public class AlarmService extends Service implements AMapLocationListener, IServerView {
    private NotificationManager notificationManager;
    /**
     * Used both for the channel created in onCreate and for every notification built by
     * getNotification; on Android 8.0 and later the two must carry the same id.
     */
    private String notificationId = "servicemnerchantid";
    private String notificationName = "商家收款语音通知";
    MyConn conn;
    MyBinder binder = new MyBinder();
    /** The polling thread; it polls while it is this field, so onDestroy ends it by clearing it. */
    private volatile Thread poller;
    public String boss_uid;
    public String push_url;
    /**
     * Static, so the count survives across service instances in one process: the first two passes
     * of the first thread skip the request, while a thread started later polls from its first
     * pass.
     */
    private static int Index = 0;
    private static final int PENDING_REQUEST = 0;
    /**
     * Used as milliseconds in startService, where the alarm becomes due 10 ms after scheduling.
     */
    private static final int ONE_Miniute = 10;//推送循环间隔
    @SuppressLint("InvalidWakeLockTag")
    private PowerManager.WakeLock wakeLock = null;//后台推送要用的唤醒锁
    private PowerManager.WakeLock alarmwakeLock = null;//闹钟唤醒，循环向服务器问
    /**
     * Incremented once per failed response parse; compared with 10 only once per polling thread,
     * before the loop starts.
     */
    int parseFailures = 0;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    //内部类用来实现服务和界面交互
    class MyBinder extends Binder implements IMyAidlInterface {

        @Override
        public String getServiceName() throws RemoteException {
            return AlarmService.class.getSimpleName();
        }

    }

    //实现一个ServiceConnection接口
    class MyConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //服务和界面成功绑定的时候调用
            Log.i("liming", "绑定上了远程服务");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            //服务和界面断开绑定的时候调用
            Log.i("liming", "远程服务被干掉了1");
            // releaseLock is synchronized and clears the field, so overlapping calls from here,
            // onDestroy and onTaskRemoved release the lock at most once.
            releaseLock();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instantateReceive();
        // Acquired before going foreground and held until releaseLock; it keeps the CPU running
        // for the polling thread while the screen is off.
        acquireWakeLock();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0, and the channel must exist before startForeground
        // posts a notification that names it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(notificationId, notificationName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Notification notification = getNotification("收款语音提示", "正在后台接收收款语音");
        // The polling thread reuses notification id 1, so each payment replaces this text instead
        // of adding a notification; going foreground here also meets the startForegroundService
        // requirement from AlarmReceive.
        startForeground(1, notification);
    }

    /**
     * 每次Activity调改方法时执行
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Only the first onStartCommand starts the polling thread; it loops until onDestroy.
        if (poller != null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // poller is assigned before start(), so the loop condition already holds when run()
        // begins.
        poller = new Thread(new Runnable() {
            @Override
            public void run() {


                try {
                    // An IOException from either read leaves that field unchanged, which is null
                    // on a fresh instance; for the uid, getBoosUid then falls back to the stored
                    // preference.
                    boss_uid = FileSteamUtil.RedFile(AlarmService.this, "/uids.text");
                    push_url = FileSteamUtil.RedPushFile(AlarmService.this, "/push_url.text");
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("boss_uid错误内容", e.getLocalizedMessage());
                }
                //循环提交推送请求
                Log.e("boss_uid内容", String.valueOf(boss_uid));
                boss_uid = getBoosUid(boss_uid);
                if (parseFailures == 10) {
                    SystemTTS.getInstance(AlarmService.this, 2).playText("网络链接异常 可能无法收到消息");
                }
                // Ends once onDestroy clears poller: the interrupt wakes a sleeping thread, the
                // InterruptedException is caught below, and this check then fails.
                while (poller == Thread.currentThread()) {
                    SystemTTS instance = SystemTTS.getInstance(AlarmService.this, 2);

                    Index = Index + 1;
                    Log.e("lmh", "循环" + Index);
                    if (Index > 2) {
                        boss_uid = getBoosUid(boss_uid);
                        Log.e("boss_uid", boss_uid);
                        Log.e("缓存内的", (String) SharedPreferencesUtil.getData("boss_uid", ""));
                        // A null reply skips parsing, and the pass then only sleeps.
                        String json = HttpServiceUntil.requsetPost(boss_uid, push_url, getIMEI(AlarmService.this));
                        Log.e("返回内容如下", String.valueOf(json));
                        Gson gson = new Gson();
                        if (json != null) {
                            try {
                                //解析json
                                RebReceiveMoneyBean rebReceiveMoneyBean = gson.fromJson(json, RebReceiveMoneyBean.class);
                                Log.e("返回结果内容", rebReceiveMoneyBean.getData().getList().size() + "个");
                                for (int i = 0; i < rebReceiveMoneyBean.getData().getList().size(); i++) {
                                    // Each message is added to the application-wide MessageList,
                                    // posted as notification 1 titled with its time, and spoken; a
                                    // three-second sleep follows each item, so four items hold the
                                    // loop twelve seconds before the regular pause.
                                    MyApplication.MessageList.add(rebReceiveMoneyBean.getData().getList().get(i).getFrom_message());
                                    startForeground(1, getNotification("【起飞线】收款   " + rebReceiveMoneyBean.getData().getList().get(i).getTime(), rebReceiveMoneyBean.getData().getList().get(i).getFrom_message()));
                                    instance.playText(rebReceiveMoneyBean.getData().getList().get(i).getFrom_message());
                                    try {
                                        Thread.sleep(3000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }

                            } catch (Exception e) {
                                parseFailures = parseFailures + 1;
                                Log.e("返回结果内容", "结果返回异常" + e.getLocalizedMessage());
                            }
                        }
                    }
                    try {
                        // Pause between passes, so an empty reply gives one request roughly every
                        // two seconds plus request time.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        poller.start();

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returns boss_uid unchanged when it is non-null; otherwise it reads "boss_uid" from the
     * "User" preferences, and when that is empty it warns the user and rereads /uids.text,
     * returning an empty string if that read fails. Called once before the loop and again on every
     * polling pass.
     */
    public String getBoosUid(String boss_uid) {
        if (boss_uid != null) {
            Log.e("boss_uid", boss_uid);
            return boss_uid;
        } else {
            Log.e("boss_uid", "uid为空");
            //从缓存读取
            SharedPreferencesUtil.getInstance(this, "User");
            // getInstance with "User" is called before getData, the same order DemoIntentService
            // uses before reading "uid".
            String data = (String) SharedPreferencesUtil.getData("boss_uid", "");
            if (data.equals("")) {
                ToastUtils.showShort(this, "推送失效,请关闭app后重新登录");
                try {
                    return FileSteamUtil.RedFile(this, "/uids.text");
                } catch (IOException e) {
                    ToastUtils.showShort(this, "推送失效,请关闭app后重新登录");
                    return "";
                }
            } else {
                return data;
            }
        }
    }

    /**
     * Returns ANDROID_ID as the device identifier sent with each poll, or "noId" when it is null
     * and "noids" when it is empty, so the request always gets a non-empty value.
     */
    public static String getIMEI(Context context) {
        String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            return "noId";
        } else {
            if (androidId.equals("")){
                return "noids";
            }
            return androidId;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e("log", String.valueOf(boss_uid));
        return binder;
    }

    @Override
    public void onDestroy() {
        // Copies and then clears poller before interrupting, so the thread sees the mismatch at
        // its next loop check even if the interrupt arrives outside a sleep.
        Thread thread = poller;
        poller = null;
        if (thread != null) {
            thread.interrupt();
        }
        releaseLock();
    }

    @Override
    public void RequsetBeanSuccess(Object bean) {

    }

    @Override
    public void getThrowable(Throwable ex, String message) {

    }

    /**
     * Sets the channel id only on Android 8.0 and later, where setChannelId exists; called both
     * from onCreate and from the polling thread.
     */
    private Notification getNotification(String title, String content) {
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.logo)
                .setContentTitle(title)
                .setContentText(content);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(notificationId);
        }
        return builder.build();
    }

    /**
     * 任务被移除时释放电源锁
     *
     * @param rootIntent
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Only the wake lock is released here; the polling thread is not stopped.
        releaseLock();
    }

    //锁屏与解锁的广播过滤器（未注册）
    private void instantateReceive() {
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("android.intent.action.ACTION_SCREEN_OFF");//屏幕关闭
        localIntentFilter.addAction("android.intent.action.ACTION_SCREEN_ON");//屏幕打开
    }

    /**
     * 获取电源锁，保持该服务在屏幕熄灭时仍然获取CPU时，保持运行
     */
    @SuppressLint("InvalidWakeLockTag")
    @SuppressWarnings({"deprecation", "unused"})
    private void acquireWakeLock() {
        Log.v("电源管理", "get lock");
        // The null check keeps a single lock per instance; PARTIAL_WAKE_LOCK holds only the CPU
        // and lets the screen turn off.
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.
                    newWakeLock(PowerManager.ON_AFTER_RELEASE |
                            PowerManager.PARTIAL_WAKE_LOCK, "AlarmReceive");
            if (null != wakeLock)
                wakeLock.acquire();
        }
    }

    /**
     * 释放设备电源锁
     */
    private synchronized void releaseLock() {
        // Nulling after release turns later calls into no-ops; the lock was acquired once, and a
        // second release of a reference-counted wake lock throws.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Schedules a wake-up broadcast to AlarmReceive carrying boss_uid as the "uid" extra, which
     * AlarmReceive copies when it restarts this service. FLAG_CANCEL_CURRENT with the fixed
     * request code 0 cancels any earlier PendingIntent built here.
     */
    public void startService() {
        AlarmManager manager = (AlarmManager) getSystemService(Service.ALARM_SERVICE);
        long triggerAtTime = SystemClock.elapsedRealtime() + ONE_Miniute;
        Intent i = new Intent(this, AlarmReceive.class);
        Bundle bundle = new Bundle();
        bundle.putString("uid", boss_uid);
        i.putExtras(bundle);
        PendingIntent pi = PendingIntent.getBroadcast(this, PENDING_REQUEST, i,
                PendingIntent.FLAG_CANCEL_CURRENT);
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pi);
        // The same PendingIntent is set again by API level: exact and allowed while idle from
        // Android 6.0, exact from 4.4, and repeating before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtTime,
                        pi);
            } else {
                manager.setExact(AlarmManager.RTC_WAKEUP, triggerAtTime, pi);
            }
        } else {
            manager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtTime,
                    triggerAtTime, pi);
        }
    }

}
