/*
 * Reads and writes single values in one private preferences file of the SDK, which is opened again
 * from ContextUtil's application context on every call. Each method first calls getPreferences.
 * When that returns null, getters return their default, and setters and remove do nothing. Writes
 * use apply, so later reads see the new value at once while the file is written in the background.
 */
package com.brirator.core.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 私有的 SharedPreferences 读写工具类
 */
public class SharedPreferencesUtils {
    /** SDK 私有的配置文件名 */
    private static final String SP_NAME = "brirator_sdk";

    private SharedPreferencesUtils() {
    }

    /**
     * Before ContextUtil has a context there is no file: reads give the default and writes are
     * dropped.
     */
    private static SharedPreferences getPreferences() {
        Context context = ContextUtil.getApplicationContext();
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return 保存的值，不存在时为 null
     */
    public static String getString(String key) {
        SharedPreferences preferences = getPreferences();
        return preferences == null ? null : preferences.getString(key, null);
    }

    public static void setString(String key, String value) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            // A null value removes the key, because SharedPreferences treats putString(key, null)
            // like remove(key).
            preferences.edit().putString(key, value).apply();
        }
    }

    /**
     * @return 保存的值，不存在时为 false
     */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences preferences = getPreferences();
        return preferences == null ? defValue : preferences.getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public static void remove(String key) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            preferences.edit().remove(key).apply();
        }
    }
}
