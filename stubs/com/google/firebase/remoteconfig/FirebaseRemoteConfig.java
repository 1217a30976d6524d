// Stand-in for Firebase Remote Config (not the real SDK): serves defaults overlaid by the values a test publishes, fetched on every fetchAndActivate.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.CompletedTask;
import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Firebase 远程配置
 */
public class FirebaseRemoteConfig {

    /** 服务器端发布的值（测试设置），拉取后生效 */
    private static final Map<String, String> publishedValues = new HashMap<>();

    /** 默认值 */
    private final Map<String, String> defaults = new HashMap<>();
    /** 已拉取并生效的值 */
    private final Map<String, String> activeValues = new HashMap<>();
    /** 当前设置 */
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private static class FirebaseRemoteConfigHolder {
        private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    }

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return FirebaseRemoteConfigHolder.instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings configSettings) {
        settings = configSettings;
        return CompletedTask.forResult(null);
    }

    /**
     * Values are kept as strings; byte arrays are read as UTF-8.
     */
    public synchronized void setDefaults(Map<String, Object> defaultValues) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : defaultValues.entrySet()) {
            Object value = entry.getValue();
            defaults.put(entry.getKey(), value instanceof byte[]
                    ? new String((byte[]) value, StandardCharsets.UTF_8) : String.valueOf(value));
        }
    }

    /**
     * Fetches the published values and activates them; the minimum interval is only recorded.
     * Completes with true when the active values changed.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        // Every call fetches in this stub, whatever the minimum interval, while Firebase throttles
        // fetches by it.
        Map<String, String> fetched;
        synchronized (publishedValues) {
            fetched = new HashMap<>(publishedValues);
        }
        boolean changed = !fetched.equals(activeValues);
        activeValues.clear();
        activeValues.putAll(fetched);
        return CompletedTask.forResult(changed);
    }

    /**
     * Defaults overlaid by the active values; never null.
     */
    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, String> merged = new HashMap<>(defaults);
        merged.putAll(activeValues);
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (Map.Entry<String, String> entry : merged.entrySet()) {
            all.put(entry.getKey(), new FirebaseRemoteConfigValueImpl(entry.getValue()));
        }
        return all;
    }

    /**
     * 测试用：最近一次设置的最小拉取间隔（秒），未设置时为默认的 12 小时
     */
    public synchronized long getMinimumFetchIntervalInSeconds() {
        return settings.getMinimumFetchIntervalInSeconds();
    }

    /**
     * 测试用：在服务器端发布一个值（value 为 null 表示删除），下一次拉取后生效
     */
    public static void setRemoteValue(String key, String value) {
        synchronized (publishedValues) {
            if (value == null) {
                publishedValues.remove(key);
            } else {
                publishedValues.put(key, value);
            }
        }
    }
}
