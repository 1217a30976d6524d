/*
 * Lists analytics event types, each carrying the event name string that is sent when it is
 * tracked.
 */
package com.brirator.core.common.constant;

/**
 * 埋点事件类型
 */
public enum TrackEventType {
    /**
     * 广告事件
     */
    AD_EVENT("ad_event");

    /**
     * 事件 ID（神策事件名）
     */
    public final String eventId;

    private TrackEventType(String eventId) {
        this.eventId = eventId;
    }
}
