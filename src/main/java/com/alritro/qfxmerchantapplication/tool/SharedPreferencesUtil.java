package com.alritro.qfxmerchantapplication.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store on SharedPreferences. getInstance selects the store; AgentApplication selects
 * "User" at start, so the static calls work before any screen calls getInstance. Values keep their
 * runtime type: String, Integer or Boolean.
 */
public class SharedPreferencesUtil {
    private static final SharedPreferencesUtil INSTANCE = new SharedPreferencesUtil();
    private static SharedPreferences preferences;

    private SharedPreferencesUtil() {
    }

    /** Selects the store named name and returns the shared instance. */
    public static SharedPreferencesUtil getInstance(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return INSTANCE;
    }

    /** Stores value under key by its runtime type; null removes the key. */
    public static void putData(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /** Reads key as the type of defValue, or defValue when the key is absent. */
    public static Object getData(String key, Object defValue) {
        if (defValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defValue);
        }
        return preferences.getString(key, defValue == null ? null : defValue.toString());
    }

    public static void Remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
