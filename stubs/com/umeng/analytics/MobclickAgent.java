// Stand-in for the Umeng analytics agent (not the real SDK): records the scenario type and every event.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 统计事件入口
 */
public class MobclickAgent {

    /** 场景类型 */
    private static volatile EScenarioType scenarioType;
    /** 已记录的事件 */
    private static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        // The event is only recorded in memory here, while the real agent queues it for upload to
        // Umeng.
        record(eventId, params);
    }

    protected static void record(String eventId, Map<String, String> params) {
        events.add(new Event(eventId, params));
    }

    /**
     * 场景类型
     */
    public enum EScenarioType {
        /** 游戏 */
        E_DUM_GAME
    }

    /**
     * 一条已记录的事件
     */
    public static final class Event {
        /** 事件id */
        private final String eventId;
        /** 事件参数 */
        private final Map<String, String> params;

        private Event(String eventId, Map<String, String> params) {
            this.eventId = eventId;
            this.params = params == null ? null : Collections.unmodifiableMap(new HashMap<>(params));
        }

        public String getEventId() {
            return eventId;
        }

        public Map<String, String> getParams() {
            return params;
        }
    }

    // ---- 测试钩子 ----

    public static EScenarioType getScenarioType() {
        return scenarioType;
    }

    public static List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
