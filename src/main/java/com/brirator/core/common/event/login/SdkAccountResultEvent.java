/*
 * Immutable result of an account operation. It holds the platform user ID and token, the
 * BaseResult, the third-party platform and its user ID, the join and login times, and a first-join
 * flag. Values are gathered on the Builder, whose constructor requires the event type, and build
 * copies them once into the event, which then exposes only getters.
 */
package com.brirator.core.common.event.login;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.event.SdkEvent;

public class SdkAccountResultEvent extends SdkEvent {
    /**
     * 平台用户 ID
     */
    private String platformUId;

    /**
     * 平台用户 token
     */
    private String platformToken;

    /**
     * 请求结果
     */
    private BaseResult res;

    /**
     * 登录的第三方平台
     */
    private PlatformDef accountPlatform;

    /**
     * 第三方用户 ID
     */
    private String thirdUId;


    /**
     * 当前帐号第一次加入时间
     */
    private long firstJoinDate;

    /**
     * 本次登录时间
     */
    private long loginDate;

    /**
     * 是否是第一次加入
     */
    private boolean firstJoin;

    /**
     * Copies every builder field into the new event; the event type goes through the inherited
     * setEventType rather than a field of this class.
     */
    private SdkAccountResultEvent(Builder builder) {
        setEventType(builder.eventType);
        platformUId = builder.platformUId;
        platformToken = builder.platformToken;
        res = builder.res;
        accountPlatform = builder.accountPlatform;
        thirdUId = builder.thirdUId;
        firstJoinDate = builder.firstJoinDate;
        loginDate = builder.loginDate;
        firstJoin = builder.firstJoin;
    }

    public String getPlatformUId() {
        return platformUId;
    }

    public String getPlatformToken() {
        return platformToken;
    }

    public BaseResult getRes() {
        return res;
    }

    public PlatformDef getAccountPlatform() {
        return accountPlatform;
    }

    public String getThirdUId() {
        return thirdUId;
    }

    public long getFirstJoinDate() {
        return firstJoinDate;
    }

    public long getLoginDate() {
        return loginDate;
    }

    public boolean isFirstJoin() {
        return firstJoin;
    }

    /**
     * Fields left unset keep Java defaults, which build copies as they are: null for objects, 0
     * for the two times and false for firstJoin.
     */
    public static final class Builder {
        private String platformUId;
        private String platformToken;
        private BaseResult res;
        private PlatformDef accountPlatform;
        private String thirdUId;
        private long firstJoinDate;
        private long loginDate;
        private boolean firstJoin;
        private EventType eventType;

        /**
         * The event type is supplied up front, and eventType(...) can replace it before build.
         */
        public Builder(EventType eventType) {
            this.eventType = eventType;
        }

        public Builder eventType(EventType eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder platformUId(String val) {
            platformUId = val;
            return this;
        }

        public Builder platformToken(String val) {
            platformToken = val;
            return this;
        }

        public Builder res(BaseResult val) {
            res = val;
            return this;
        }

        public Builder accountPlatform(PlatformDef val) {
            accountPlatform = val;
            return this;
        }

        public Builder thirdUId(String val) {
            thirdUId = val;
            return this;
        }

        public Builder firstJoinDate(long val) {
            firstJoinDate = val;
            return this;
        }

        public Builder loginDate(long val) {
            loginDate = val;
            return this;
        }

        public Builder firstJoin(boolean val) {
            firstJoin = val;
            return this;
        }

        /**
         * Each call makes a new event from the builder's current values, so one builder can
         * produce several events, and changes made after build do not reach earlier ones.
         */
        public SdkAccountResultEvent build() {

            return new SdkAccountResultEvent(this);
        }
    }
}
