package com.alritro.qfxmerchantapplication.tool;

import com.orhanobut.logger.LogLevel;

public class LogUtil {

    /**
     * true logs everything; false sets LogLevel.NONE, which silences all output through this
     * class. The tag is always "LogHttpInfo".
     */
    public static void init(boolean z) {
        if (z) {
            com.orhanobut.logger.Logger.init("LogHttpInfo").hideThreadInfo().logLevel(LogLevel.FULL).methodOffset(2);
        } else {
            com.orhanobut.logger.Logger.init("LogHttpInfo").hideThreadInfo().logLevel(LogLevel.NONE).methodOffset(2);
        }
    }

    public static void d(String str) {
        com.orhanobut.logger.Logger.d(str);
    }

    public static void i(String str) {
        com.orhanobut.logger.Logger.i(str);
    }

    public static void w(String msg, Throwable m) {
        // Only the throwable's toString is appended, without a stack trace; null becomes the text
        // "null".
        com.orhanobut.logger.Logger.w(msg + "：" + (m != null ? m.toString() : "null"));
    }

    public static void e(String msg, Throwable m) {
        com.orhanobut.logger.Logger.e(m, msg);
    }

    public static void json(String logContent) {
        com.orhanobut.logger.Logger.json(logContent);
    }

}
