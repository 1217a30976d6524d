/*
 * Carries a named result through the event bus: an event name, a deal flag, a map of result data
 * and a Context. It is built the same way as the request event: newBuilder() returns an empty
 * builder, chained setters fill it and build() copies the values into the event. An unset deal
 * flag stays false and unset references stay null; the map is held by reference.
 */
package com.brirator.core.common.event;

import android.content.Context;

import java.util.Map;

/**
 * 公共结果事件
 */
public class CommonResultEvent {

    /**
     * 事件名称
     */
    private String eventName;

    /**
     * 是否处理过
     */
    private boolean deal;

    /**
     * 结果数据
     */
    private Map<String, Object> resultData;

    /**
     * 当前Context
     */
    private Context context;

    private CommonResultEvent(Builder builder) {
        this.eventName = builder.eventName;
        this.deal = builder.deal;
        this.resultData = builder.resultData;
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

    public boolean isDeal() {
        return deal;
    }

    public Map<String, Object> getResultData() {
        return resultData;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 生成器
     */
    public static final class Builder {

        private String eventName;

        /**
         * Defaults to false, so a result built without calling deal(true) reads as not handled.
         */
        private boolean deal;

        private Map<String, Object> resultData;

        private Context context;

        private Builder() {

        }

        public Builder eventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder deal(boolean deal) {
            this.deal = deal;
            return this;
        }


        public Builder resultData(Map<String, Object> resultData) {
            this.resultData = resultData;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }


        public CommonResultEvent build() {
            return new CommonResultEvent(this);
        }
    }

}
