package com.alritro.qfxmerchantapplication.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Shows the FloatingWindow, which lists incoming payments, as an overlay above other apps. Needs
 * the overlay permission (SettingsCompat).
 */
public class FloatWindowManager {
    private static FloatWindowManager instance;

    private Context context;
    private WindowManager windowManager;
    private FloatingWindow floatingWindow;

    public static synchronized FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    /** Keeps the application context, so the window outlives the screen that opened it. */
    public FloatWindowManager initManager(Context context) {
        this.context = context.getApplicationContext();
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        return this;
    }

    public void showFloatWindow() {
        floatingWindow = new FloatingWindow(context);
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        windowManager.addView(floatingWindow, params);
    }

    /** Starts the window's queue reader, which posts its rows through activity. */
    public void setActivity(Activity activity) {
        floatingWindow.setActivity(activity);
    }
}
