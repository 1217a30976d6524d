/*
 * An order query request: an SdkEvent whose type comes from the constructor and whose typed
 * payload, null at first, is set afterwards.
 */
package com.brirator.core.common.event.pay;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.event.SdkEvent;

public class QueryOrderEvent<T> extends SdkEvent {

    private T data;

    public QueryOrderEvent(EventType eventType){
        super(eventType);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
