package com.alritro.qfxmerchantapplication.tool;

import android.os.SystemClock;

/**
 * Guards against double taps.
 */
public class ButtonClickUtils {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime = -MIN_CLICK_INTERVAL;

    /** True when the click may go ahead: at least 500 ms since the last accepted click. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // A clock that was reset (now before the last click) starts afresh.
        if (now >= lastClickTime && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
