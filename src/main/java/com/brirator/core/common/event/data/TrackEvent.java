/*
 * Describes one tracking record: an event type plus a code, a description and a map of string
 * properties. It can be filled in through the public constructor and fields, or through the nested
 * Builder, which writes directly into a single instance it creates at the start.
 */
package com.brirator.core.common.event.data;

import com.brirator.core.common.constant.TrackEventType;

import java.util.Map;

public class TrackEvent {
    /**
     * Private, so only the Builder can create an instance without first supplying an event type.
     */
    private TrackEvent() {
    }

    public TrackEvent(TrackEventType eventType) {
        this.eventType = eventType;
    }

    /**
     * 事件类型
     */
    protected TrackEventType eventType;

    /**
     * 事件Code
     */
    public String code;

    /**
     * 事件描述
     */
    public String description;

    /**
     * 事件属性
     */
    public Map<String, String> properties;

    public TrackEventType getEventType() {
        return eventType;
    }

    public void setEventType(TrackEventType eventType) {
        this.eventType = eventType;
    }

    public static class Builder {
        private TrackEvent trackEvent;

        public Builder() {
            this.trackEvent = new TrackEvent();
        }

        public Builder eventType(TrackEventType eventType) {
            trackEvent.eventType = eventType;
            return this;
        }

        /**
         * String concatenation turns the number into text, so 42 becomes "42" and a null Integer
         * becomes "null".
         */
        public Builder code(Integer code) {
            trackEvent.code = "" + code;
            return this;
        }

        public Builder code(String code) {
            trackEvent.code = code;
            return this;
        }

        public Builder description(String description) {
            trackEvent.description = description;
            return this;
        }

        public Builder properties(Map<String, String> properties) {
            trackEvent.properties = properties;
            return this;
        }

        /**
         * Returns the same object the builder has been writing into, so every call gives back that
         * one instance and any later setter call still changes it.
         */
        public TrackEvent build() {
            return trackEvent;
        }
    }
}
