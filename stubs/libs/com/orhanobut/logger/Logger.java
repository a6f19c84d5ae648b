// Stand-in for Logger 1.x: writes tagged messages (with caller and thread) and pretty JSON to android.util.Log.
package com.orhanobut.logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Logger {
    private static final int CHUNK = 4000;
    private static Settings settings = init("PRETTYLOGGER");

    private Logger() {
    }

    public static Settings init(String tag) {
        settings = new Settings();
        settings.tag = tag;
        return settings;
    }

    public static void d(String message, Object... args) {
        log(Log.DEBUG, format(message, args));
    }

    public static void i(String message, Object... args) {
        log(Log.INFO, format(message, args));
    }

    public static void w(String message, Object... args) {
        log(Log.WARN, format(message, args));
    }

    public static void e(Throwable throwable, String message, Object... args) {
        String text = format(message, args);
        log(Log.ERROR, throwable == null ? text : text + " : " + Log.getStackTraceString(throwable));
    }

    /** Logs the JSON object or array indented, or an error when the text is not JSON. */
    public static void json(String json) {
        if (json == null || json.trim().isEmpty()) {
            log(Log.DEBUG, "Empty/Null json content");
            return;
        }
        try {
            String trimmed = json.trim();
            if (trimmed.startsWith("[")) {
                log(Log.DEBUG, new JSONArray(trimmed).toString(2));
            } else {
                log(Log.DEBUG, new JSONObject(trimmed).toString(2));
            }
        } catch (JSONException e) {
            log(Log.ERROR, "Invalid Json: " + json);
        }
    }

    private static String format(String message, Object... args) {
        return args == null || args.length == 0 ? String.valueOf(message) : String.format(message, args);
    }

    private static void log(int priority, String message) {
        if (settings.logLevel == LogLevel.NONE) {
            return;
        }
        StringBuilder head = new StringBuilder();
        if (settings.showThreadInfo) {
            head.append("Thread: ").append(Thread.currentThread().getName()).append(' ');
        }
        // This stub prints only one call-site frame and draws no box border, whereas Logger 1.x
        // draws each message inside a border and lists methodCount frames above it, two by
        // default.
        StackTraceElement caller = caller();
        if (caller != null) {
            head.append('(').append(caller.getFileName()).append(':').append(caller.getLineNumber()).append(") ");
        }
        String text = head + message;
        for (int start = 0; start < text.length(); start += CHUNK) {
            Log.println(priority, settings.tag, text.substring(start, Math.min(text.length(), start + CHUNK)));
        }
    }

    /** The call site: the frame methodOffset frames above Logger's own (1 being Logger's direct caller). */
    private static StackTraceElement caller() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        int first = 0;
        while (first < trace.length && trace[first].getClassName().equals(Logger.class.getName())) {
            first++;
        }
        int index = first + Math.max(settings.methodOffset - 1, 0);
        return index < trace.length ? trace[index] : null;
    }
}
