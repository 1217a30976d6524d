// Stand-in for the Facebook SDK (not the real SDK): records the app events it is given.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Facebook 应用事件记录
 */
public class AppEventsLogger {

    /** 已记录的事件（所有 logger 共用） */
    private static final List<LoggedEvent> loggedEvents = new CopyOnWriteArrayList<>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        loggedEvents.add(new LoggedEvent(eventName, null, parameters));
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        loggedEvents.add(new LoggedEvent(eventName, valueToSum, parameters));
    }

    /**
     * 测试用：已记录事件的副本，按记录顺序
     */
    public static List<LoggedEvent> getLoggedEvents() {
        return new ArrayList<>(loggedEvents);
    }

    /**
     * 测试用：清空已记录的事件
     */
    public static void clearLoggedEvents() {
        loggedEvents.clear();
    }

    /**
     * 一条已记录的事件
     */
    public static final class LoggedEvent {
        /** 事件名 */
        private final String eventName;
        /** 累计值，未给出时为 null */
        private final Double valueToSum;
        /** 参数 */
        private final Bundle parameters;

        LoggedEvent(String eventName, Double valueToSum, Bundle parameters) {
            this.eventName = eventName;
            this.valueToSum = valueToSum;
            this.parameters = parameters;
        }

        public String getEventName() {
            return eventName;
        }

        public Double getValueToSum() {
            return valueToSum;
        }

        public Bundle getParameters() {
            return parameters;
        }
    }
}
