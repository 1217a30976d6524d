/*
 * Result of a share attempt: the platform name and a BaseResult, with the event type always fixed
 * to SHARE_RES by the constructor. Both values come from the builder and stay null when not set.
 */
package com.brirator.core.common.event;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.entity.BaseResult;

/**
 * 分享结果事件
 */
public class ShareResultEvent extends SdkEvent {


    /**
     * As with the share request, the type is set after the implicit empty super constructor has
     * left it null.
     */
    private ShareResultEvent(Builder builder) {
        setEventType(EventType.SHARE_RES);
        this.platform = builder.platform;
        this.res = builder.res;
    }

    private String platform;

    private BaseResult res;


    public String getPlatform() {
        return platform;
    }

    public BaseResult getRes() {
        return res;
    }

    /**
     * 构造器
     */
    public static final class Builder {
        private String platform;

        private BaseResult res;


        public Builder platform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder res(BaseResult res) {
            this.res = res;
            return this;
        }


        public ShareResultEvent build() {
            return new ShareResultEvent(this);
        }
    }

}
