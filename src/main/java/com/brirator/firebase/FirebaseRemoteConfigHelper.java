/*
 * Starts Firebase Remote Config once, fetches and activates its values, and offers typed reads of
 * them. init picks a minimum fetch interval, applies it and starts a fetch. On success it joins
 * every key starting with "abkey_" into one sorted, query-style string and saves it in shared
 * preferences as "abTestFlag". setDefaults and getConfig check the initialized flag first: before
 * init, setDefaults logs an error and getConfig returns its default.
 */
package com.brirator.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.brirator.core.common.util.DebugUtils;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.SharedPreferencesUtils;

import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class FirebaseRemoteConfigHelper {
    /**
     * Set at the start of init, before the fetch completes, so reads right after init may still
     * see defaults or earlier activated values.
     */
    private boolean initialized;
    private FirebaseRemoteConfig remoteConfig;

    private static class FirebaseRemoteConfigHelperHolder {
        private static final FirebaseRemoteConfigHelper instance = new FirebaseRemoteConfigHelper();
    }

    public static FirebaseRemoteConfigHelper getInstance() {
        return FirebaseRemoteConfigHelperHolder.instance;
    }
    /**
     * 参数类型必须是下面的一种
     */
    public final static String DOUBLE = "DOUBLE";
    public final static String LONG = "LONG";
    public final static String STRING = "STRING";
    public final static String BOOLEAN = "BOOLEAN";
    public final static String BYTEARRAY = "BYTEARRAY";

    /**
     * A second call returns at once, so only the first call's context is used to pick the
     * interval.
     */
    public void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;

        // 创建远程配置实例
        remoteConfig = FirebaseRemoteConfig.getInstance();
        long reqInterval;
        // Debug mode or a true CONFIG_STALE preference sets the interval to 0, so values can be
        // fetched from the server on every call. Otherwise it is 1800 seconds, and a fetch within
        // 30 minutes of the last one uses cached values.
        if (DebugUtils.getInstance().isDebugMode()) {
            reqInterval = 0;
        } else {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            reqInterval = sp.getBoolean("CONFIG_STALE", false) ? 0 : 30 * 60; // 30分钟
        }

        // 设置远程配置实例的参数
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(reqInterval) // 拉取参数的间隔
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                LyLog.d("fetch remote config:" + task.isSuccessful());
                if (task.isSuccessful()) {
                    // 从远程配置获取参数
                    StringBuilder flag = new StringBuilder();
                    Set<String> keys = remoteConfig.getAll().keySet();
                    // Sorting by natural string order makes the saved flag the same whatever order
                    // the map's keys come in.
                    Set<String> orderedKeys = new TreeSet<>(new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            return o1.compareTo(o2);
                        }
                    });
                    orderedKeys.addAll(keys);
                    for (String key : orderedKeys) {
                        if (key.startsWith("abkey_")) {
                            flag.append(key)
                                    .append("=")
                                    .append(remoteConfig.getAll().get(key).asString())
                                    .append("&");
                        }
                    }
                    // Example: abkey_b=2, abkey_a=1 and other=x build "abkey_a=1&abkey_b=2&", and
                    // the trailing "&" is cut to give "abkey_a=1&abkey_b=2". With no abkey_ keys
                    // the builder is empty and any stored flag is removed.
                    if (flag.length() > 1) {
                        String abTestFlag = flag.subSequence(0, flag.length() - 1).toString();
                        flag.setLength(0);
                        SharedPreferencesUtils.setString("abTestFlag", abTestFlag);
                    } else {
                        SharedPreferencesUtils.remove("abTestFlag");
                    }
                }
            }
        });
    }

    public void setDefaults(Map<String, Object> defaults) {
        // Before init this only logs an error, and the defaults are not applied.
        if (checkNotInitialized()) return;

        // 设置参数的默认值
        remoteConfig.setDefaults(defaults);
    }

    private boolean checkNotInitialized() {
        if (initialized) {
            return false;
        }
        LyLog.e("请先调用 init 方法！");
        return true;
    }

    public Map<String, FirebaseRemoteConfigValue> getAllConfigs() {
        return remoteConfig.getAll();
    }

    /**
     * valueType picks the conversion; STRING or any unknown name returns the string value.
     * defValue is returned only before init or when the key is absent.
     */
    public Object getConfig(String key, String valueType, Object defValue) {
        if (checkNotInitialized()) return defValue;
        // A missing key returns defValue. A present key is converted by the branches below, each
        // looking the key up again in getAll. Example: getConfig("x", LONG, 0L) with x present
        // returns its asLong value, boxed as a Long.
        if (remoteConfig.getAll().get(key) == null) return defValue;
        if (LONG.equals(valueType)) {
            return remoteConfig.getAll().get(key).asLong();
        }
        if (DOUBLE.equals(valueType)) {
            return remoteConfig.getAll().get(key).asDouble();
        }
        if (BYTEARRAY.equals(valueType)) {
            return remoteConfig.getAll().get(key).asByteArray();
        }
        if (BOOLEAN.equals(valueType)) {
            return remoteConfig.getAll().get(key).asBoolean();
        }
        return remoteConfig.getAll().get(key).asString();
    }
}
