/*
 * Shows queued text notices as rows that disappear on their own. Once setActivity is called, a
 * one-second Timer takes the head of the shared MyApplication.MessageList on the activity's UI
 * thread. It appends a FloatingWindowTextView row holding that text to the inflated container, and
 * that row runs its own countdown and then hides itself. The container's Timer is cancelled when
 * this view is detached from its window.
 */
package com.alritro.qfxmerchantapplication.tool;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alritro.qfxmerchantapplication.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FloatingWindow extends RelativeLayout {



    /**
     * Receives one child row per consumed message; Addview sets it, and every constructor calls
     * Addview, so it is non-null before setActivity or setValue run.
     */
    private LinearLayout mFloatWindowsItemLayout;

    // 每秒重复发送一次空消息
    private Handler mCountHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mCountHandler.sendEmptyMessageDelayed(0, 1000);
        }
    };


    public FloatingWindow(Context context) {
        super(context);
        Addview();
    }

    public FloatingWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        Addview();
    }

    public FloatingWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Addview();
    }

    public FloatingWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Addview();
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this
     * RelativeLayout and findViewById can then locate the container among them.
     */
    public void Addview() {

        LayoutInflater.from(getContext()).inflate(R.layout.layout_floating_window, this, true);

        mFloatWindowsItemLayout=findViewById(R.id.FloatWindowsItemLayout);

    }



    /**
     * One background thread per FloatingWindow, shared by every task setActivity schedules. After
     * onDetachedFromWindow cancels it, Timer.schedule throws IllegalStateException, so setActivity
     * must not be called on a detached instance.
     */
    Timer timer = new Timer();

    /**
     * Each call schedules one more polling task on the same timer, so calling it twice makes two
     * pollers take messages from the shared list. The activity is needed so that list access and
     * view changes happen on the main thread.
     */
    public void setActivity(Activity activity) {
        SharedPreferencesUtil mSharedPreferencesUtil = SharedPreferencesUtil.getInstance(getContext(), "User");

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("aaaa","aaaa");

                       // Reading index 0 and then removing it makes the list first-in first-out,
                       // with at most one message per tick; three queued messages appear one
                       // second apart.
                       if(MyApplication.MessageList.size()!=0){
                           String message=MyApplication.MessageList.get(0);
                           MyApplication.MessageList.remove(0);

                           setValue(message,activity);

                       }

                    }
                });
            }
        };
        // The first check runs after a 1000 ms delay, and later checks follow every 1000 ms.
        timer.schedule(task, 1000, 1000);
    }





    /** A removed window takes no more messages: its timer thread ends with it. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        timer.cancel();
    }

    /**
     * Each message gets a new row added at the end of the container, and setValue then starts that
     * row's own five-second countdown.
     */
    private void startCountBack(String message,Activity activity) {

        FloatingWindowTextView mFloatingWindowTextView=new FloatingWindowTextView(getContext());
        mFloatWindowsItemLayout.addView(mFloatingWindowTextView);
        mFloatingWindowTextView.setValue(message,activity);

    }

    /**
     * Public entry point that shows a message at once, without going through the shared queue.
     */
    public void setValue( String message,Activity activity) {

        startCountBack(message,activity);
    }






    /**
     * 获取当前Activity名
     * @param context
     * @return 当前Activity
     */
    public static String getCurrentActivityName(Context context){
        // Asks for at most one running task and returns the class name of its top activity; get(0)
        // throws IndexOutOfBoundsException if the returned list is empty.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager .RunningTaskInfo> runningTaskInfos=am.getRunningTasks(1);
        ActivityManager . RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
        return runningTaskInfo.topActivity.getClassName();
    }



}
