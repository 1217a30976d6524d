/*
 * Carries a named request through the event bus: an event name, a map of request data and the
 * Android Context it came from. Events are made only through newBuilder(), whose setters each
 * store one value and return the builder for chaining; build() copies the three values into a new
 * event. Any value never set stays null, and the map is kept by reference, so later changes to it
 * show through the event.
 */
package com.brirator.core.common.event;

import android.content.Context;

import java.util.Map;

/**
 * 公共请求事件
 */
public class CommonRequestEvent {

    /**
     * 事件名称
     */
    private String eventName;

    /**
     * 请求数据
     */
    private Map<String, Object> requestData;

    /**
     * 当前Context
     */
    private Context context;

    /**
     * Reads the builder's fields once, so changing the builder after build() does not affect this
     * event.
     */
    private CommonRequestEvent(Builder builder) {
        this.eventName = builder.eventName;
        this.requestData = builder.requestData;
        this.context = builder.context;
    }

    /**
     * 获取Builder
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, Object> getRequestData() {
        return requestData;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 生成器
     */
    public static final class Builder {

        private String eventName;

        private Map<String, Object> requestData;

        private Context context;

        private Builder() {

        }

        public Builder eventName(String eventName) {
            this.eventName = eventName;
            return this;
        }


        public Builder requestData(Map<String, Object> requestData) {
            this.requestData = requestData;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }


        public CommonRequestEvent build() {
            return new CommonRequestEvent(this);
        }
    }

}
