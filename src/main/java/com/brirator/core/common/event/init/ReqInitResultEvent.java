/*
 * Carries the answer to an init request: a typed payload and a BaseResult, tagged with
 * EventType.INIT_RES when constructed.
 */
package com.brirator.core.common.event.init;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.event.SdkEvent;

public class ReqInitResultEvent<T> extends SdkEvent  {
    private T data;

    private BaseResult res;

    public ReqInitResultEvent() {
        setEventType(EventType.INIT_RES);
    }

    public T getData() {
        return data;
    }

    /**
     * Sets the payload and the result together; both stay null until this is called.
     */
    public void setResult(T data,BaseResult res) {
        this.res = res;
        this.data =data;
    }

    public BaseResult getRes() {
        return res;
    }
}
