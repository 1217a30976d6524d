/*
 * Reports the outcome of a third-party account operation. It holds the operation's event type, a
 * result code and message, the platform used, and the user ID and token obtained. Producers fill a
 * Builder whose constructor demands the event type; consumers read the result through getters.
 */
package com.brirator.core.common.event.login;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.entity.BaseResult;

/**
 * Result of a third-party account request. Like ThirdAccountEvent it does not extend SdkEvent and
 * carries its own event type. All fields are set only through Builder.
 */
public class ThirdAccountResultEvent {

    /**
     * 事件类型
     */
    private EventType eventType;

    /**
     * 请求结果
     */
    private BaseResult res;

    /**
     * 登录的第三方平台
     */
    private PlatformDef platformDef;

    /**
     * 第三方用户 ID
     */
    private String platformUid;

    /**
     * 第三方用户 token
     */
    private String platformToken;

    /**
     * 用户绑定的平台 ID
     */
    private String bindId;

    /**
     * 失败描述
     */
    private String des;

    /**
     * Nothing here is checked: any field left unset on the builder arrives as null.
     */
    private ThirdAccountResultEvent(Builder builder) {
        eventType = builder.eventType;
        res = builder.res;
        platformDef = builder.loginPlatform;
        // The builder calls this field loginPlatform, while the event stores it as platformDef and
        // exposes it through getPlatformDef.
        platformUid = builder.platformUid;
        platformToken = builder.platformToken;
        bindId = builder.bindId;
        des = builder.des;
    }

    public EventType getEventType() {
        return eventType;
    }

    public BaseResult getRes() {
        return res;
    }

    public PlatformDef getPlatformDef() {
        return platformDef;
    }

    public String getPlatformUid() {
        return platformUid;
    }

    public String getPlatformToken() {
        return platformToken;
    }

    public static final class Builder {
        private EventType eventType;
        private BaseResult res;
        private PlatformDef loginPlatform;
        private String platformUid;
        private String platformToken;
        private String bindId;
        private String des;

        /**
         * The event type is the only value the builder demands up front. Every other field is
         * optional.
         */
        public Builder(EventType eventType) {
            this.eventType = eventType;
        }

        public Builder res(BaseResult val) {
            res = val;
            return this;
        }

        public Builder loginPlatform(PlatformDef val) {
            loginPlatform = val;
            return this;
        }

        public Builder platformUid(String val) {
            platformUid = val;
            return this;
        }

        public Builder platformToken(String val) {
            platformToken = val;
            return this;
        }

        public Builder bindId(String val) {
            bindId = val;
            return this;
        }

        /**
         * A failure description, stored beside the result object's own message.
         */
        public Builder des(String val) {
            des = val;
            return this;
        }

        /**
         * Builds a new event on each call. The builder keeps its values, so it can be reused.
         */
        public ThirdAccountResultEvent build() {
            return new ThirdAccountResultEvent(this);
        }
    }
}
