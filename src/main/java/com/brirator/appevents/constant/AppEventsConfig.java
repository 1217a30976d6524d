/*
 * Holds reporting settings read lazily from app resources: the isLogEvent flag, the lyChannelId
 * integer, and a map from event name to token. The map is built by scanning the app's generated
 * R$string class for fields named ev_*. getEventToken triggers the one-time read, and the two
 * build methods only format event names.
 */
package com.brirator.appevents.constant;

import android.content.Context;
import android.text.TextUtils;

import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.ResourceUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 第三方事件上报配置。Adjust 事件 token 放在 string 资源 "ev_" + 事件名 中。
 */
public final class AppEventsConfig {

    /**
     * 事件 token 资源名前缀
     */
    private static final String EV_PREFIX = "ev_";

    /**
     * 是否上报事件（bool 资源 isLogEvent）
     */
    public static boolean isLogEvent;

    /**
     * 渠道 ID（integer 资源 lyChannelId）
     */
    public static int lyChannelId;

    /**
     * 事件名 -> Adjust 事件 token（只含非空 token）
     */
    public static Map<String, String> ev_events_tokens = new HashMap<>();

    /**
     * 是否已读取配置
     */
    private static boolean initialized;

    /**
     * Not instantiable; all state is static.
     */
    private AppEventsConfig() {
    }

    /**
     * Reads the flags and every non-empty ev_* string of the app's R$string class once. Without an
     * application context nothing is read, and a later call tries again.
     */
    public static void initConfig() {
        if (initialized) {
            return;
        }
        Context context = ContextUtil.getApplicationContext();
        if (null == context) {
            return;
        }
        isLogEvent = ResourceUtil.findBoolByName("isLogEvent", false);
        lyChannelId = ResourceUtil.findIntegerByName("lyChannelId");
        try {
            Class<?> stringClass = Class.forName(context.getPackageName() + ".R$string");
            for (Field field : stringClass.getFields()) {
                String name = field.getName();
                if (!name.startsWith(EV_PREFIX)) {
                    continue;
                }
                String token = ResourceUtil.findStringByName(name);
                if (!TextUtils.isEmpty(token)) {
                    // Example: a resource ev_interstitial_closed with a non-empty value maps
                    // interstitial_closed to that value; an empty one is skipped, so a lookup for
                    // it returns null.
                    ev_events_tokens.put(name.substring(EV_PREFIX.length()), token);
                }
            }
        } catch (ClassNotFoundException e) {
            LyLog.e("R$string not found: " + e.getMessage());
        }
        // Reached even when R$string is missing, so an empty map is kept and the scan is not tried
        // again.
        initialized = true;
    }

    /**
     * 取事件 token，未配置时返回 null
     */
    public static String getEventToken(String eventName) {
        initConfig();
        return ev_events_tokens.get(eventName);
    }

    /**
     * 第 N 日登录（留存）事件名，如 login_day_1
     */
    public static String buildNDaysLoginEventName(long days) {
        return "login_day_" + days;
    }

    /**
     * 角色等级事件名，如 role_lv_10
     */
    public static String buildLvEventName(long level) {
        return "role_lv_" + level;
    }
}
