/*
 * The answer to an order query: an SdkEvent of caller-given type holding a BaseResult and a typed
 * payload, each null until set.
 */
package com.brirator.core.common.event.pay;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.event.SdkEvent;

public class QueryOrderResultEvent<T> extends SdkEvent {

    private BaseResult res;
    private T data;

    public QueryOrderResultEvent(EventType eventType){
        super(eventType);
    }

    public BaseResult getRes() {
        return res;
    }

    public void setRes(BaseResult res) {
        this.res = res;
    }

    public T getData() {
        return data;
    }

    /**
     * Independent of setRes, so either may be set first or left null.
     */
    public void setData(T data) {
        this.data = data;
    }
}
