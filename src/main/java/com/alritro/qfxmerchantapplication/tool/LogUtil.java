/*
 * Static facade over the orhanobut Logger. All output uses the tag "LogHttpInfo" with thread info
 * hidden. init chooses between full output and none, so it should run before the logging calls.
 */
package com.alritro.qfxmerchantapplication.tool;

import com.orhanobut.logger.LogLevel;

public class LogUtil {

    public static void init(boolean isDebug) {
        if (isDebug) {
            com.orhanobut.logger.Logger.init("LogHttpInfo").hideThreadInfo().logLevel(LogLevel.FULL).methodOffset(2);
        } else {
            com.orhanobut.logger.Logger.init("LogHttpInfo").hideThreadInfo().logLevel(LogLevel.NONE).methodOffset(2);
        }
    }

    public static void d(String message) {
        com.orhanobut.logger.Logger.d(message);
    }

    public static void i(String message) {
        com.orhanobut.logger.Logger.i(message);
    }

    /**
     * Folds the throwable's toString into the message after a full-width colon, or writes "null"
     * when it is absent; no stack trace is logged.
     */
    public static void w(String msg, Throwable throwable) {
        com.orhanobut.logger.Logger.w(msg + "：" + (throwable != null ? throwable.toString() : "null"));
    }

    public static void e(String msg, Throwable throwable) {
        // Unlike w, passes the throwable itself, so Logger can print its stack trace next to the
        // message.
        com.orhanobut.logger.Logger.e(throwable, msg);
    }

    public static void json(String logContent) {
        com.orhanobut.logger.Logger.json(logContent);
    }

}
