// Stand-in for the SensorsData analytics SDK (not the real SDK): records the server URL and every tracked event.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 神策数据统计入口
 */
public class SensorsDataAPI {

    private static volatile SensorsDataAPI instance;

    /** 已记录的事件 */
    private static final List<TrackedEvent> events = Collections.synchronizedList(new ArrayList<TrackedEvent>());

    /** 数据接收地址 */
    private final String serverUrl;

    private SensorsDataAPI(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /**
     * 首次调用时创建实例，之后返回同一个实例
     */
    public static synchronized SensorsDataAPI sharedInstance(Context context, String serverUrl) {
        if (instance == null) {
            instance = new SensorsDataAPI(serverUrl);
        }
        return instance;
    }

    /**
     * 未初始化时为 null
     */
    public static SensorsDataAPI sharedInstance() {
        // The real SDK returns an empty implementation that ignores calls when it has not been set
        // up, not null as this stub does.
        return instance;
    }

    /**
     * Does nothing in this stub; the real call switches the SDK's debug logging on or off.
     */
    public void enableLog(boolean enabled) {
    }

    public void track(String event, JSONObject properties, String extraJson, long timeSeconds) {
        // The event is only kept in memory here, and the text and time arguments are dropped; the
        // real SDK queues events and uploads them to the server URL.
        events.add(new TrackedEvent(event, properties));
    }

    /**
     * 一条已记录的事件
     */
    public static final class TrackedEvent {
        /** 事件名 */
        private final String event;
        /** 事件属性 */
        private final JSONObject properties;

        private TrackedEvent(String event, JSONObject properties) {
            this.event = event;
            this.properties = properties;
        }

        public String getEvent() {
            return event;
        }

        public JSONObject getProperties() {
            return properties;
        }
    }

    // ---- 测试钩子 ----

    public static String getServerUrl() {
        return instance == null ? null : instance.serverUrl;
    }

    public static List<TrackedEvent> getTrackedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
