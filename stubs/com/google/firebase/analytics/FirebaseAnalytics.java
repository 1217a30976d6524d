// Stand-in for Firebase Analytics (not the real SDK): records user properties, events and the user id.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Firebase 统计分析
 */
public final class FirebaseAnalytics {

    /** 用户属性 */
    private final Map<String, String> userProperties = new HashMap<>();
    /** 已记录的事件 */
    private final List<LoggedEvent> events = new ArrayList<>();
    /** 用户 id */
    private String userId;

    private static class FirebaseAnalyticsHolder {
        private static final FirebaseAnalytics instance = new FirebaseAnalytics();
    }

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        // The context is ignored, and events, properties and the user id are only kept in memory,
        // while Firebase sends them on to its servers.
        return FirebaseAnalyticsHolder.instance;
    }

    /**
     * A null value removes the property.
     */
    public synchronized void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    public synchronized void logEvent(String name, Bundle params) {
        // Names and params are stored unchecked in this stub, unlike Firebase, which drops events
        // with invalid names.
        events.add(new LoggedEvent(name, params));
    }

    public synchronized void setUserId(String id) {
        userId = id;
    }

    /**
     * 测试用：当前用户属性的副本
     */
    public synchronized Map<String, String> getUserProperties() {
        return new HashMap<>(userProperties);
    }

    /**
     * 测试用：已记录事件的副本，按记录顺序
     */
    public synchronized List<LoggedEvent> getLoggedEvents() {
        return new ArrayList<>(events);
    }

    /**
     * 测试用：当前用户 id
     */
    public synchronized String getUserId() {
        return userId;
    }

    /**
     * 一条已记录的事件
     */
    public static final class LoggedEvent {
        /** 事件名 */
        private final String name;
        /** 参数，可能为 null */
        private final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }

        public String getName() {
            return name;
        }

        public Bundle getParams() {
            return params;
        }
    }
}
