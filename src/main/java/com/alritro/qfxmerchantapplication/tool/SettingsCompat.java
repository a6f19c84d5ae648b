package com.alritro.qfxmerchantapplication.tool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The "draw over other apps" permission the floating payment window needs.
 */
public class SettingsCompat {

    /**
     * True when the app may show overlay windows (always before API 23). The two flags are part of
     * the callers' signature and change nothing; every caller passes false.
     */
    public static boolean canDrawOverlays(Context context, boolean showDialog, boolean openSettings) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    /** Opens the overlay permission screen for this app. */
    public static void manageDrawOverlays(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }
}
