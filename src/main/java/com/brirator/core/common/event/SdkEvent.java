/*
 * Base for bus events that carry an EventType; subclasses either pass the type to the public
 * constructor or start from the protected empty one and set it with setEventType.
 */
package com.brirator.core.common.event;

import com.brirator.core.common.constant.EventType;

public class SdkEvent {


    /**
     * 事件类型
     */
    protected EventType eventType;

    protected SdkEvent() {

    }

    public SdkEvent(EventType eventType) {
        this.eventType = eventType;
    }

    public EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }
}
