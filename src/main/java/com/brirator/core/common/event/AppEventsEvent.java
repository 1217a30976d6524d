/*
 * Bundles everything needed to report one app event: context, target platforms, user and role IDs,
 * event name and token, optional revenue data and extra key-value parameters. A caller fills the
 * builder, calls build, and hands the result on. Afterwards only getters are available, so the
 * fields themselves never change.
 */
package com.brirator.core.common.event;

import android.content.Context;

import java.util.Map;

/**
 * 应用事件（上报给 Adjust、Facebook、Firebase）。它不是 SdkEvent，platforms 决定由哪些平台上报。
 */
public class AppEventsEvent {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 上报平台，逗号分隔，如 "FB,Adjust,Firebase"
     */
    private String platforms;

    /**
     * 渠道 ID
     */
    private String channelId;

    /**
     * 平台用户 ID
     */
    private String userId;

    /**
     * 角色 ID
     */
    private String roleId;

    /**
     * 事件名称
     */
    private String eventName;

    /**
     * 事件 token（Adjust）
     */
    private String eventToken;

    /**
     * 订单号（有值时为收入事件）
     */
    private String orderId;

    /**
     * 金额
     */
    private String amount;

    /**
     * 币种
     */
    private String currencyCode;

    /**
     * 扩展参数
     */
    private Map<String, String> extendParams;

    /**
     * The no-argument constructor leaves every field null.
     */
    private AppEventsEvent() {
    }

    /**
     * Fields not given to the builder stay null; nothing is checked here.
     */
    private AppEventsEvent(Builder builder) {
        context = builder.context;
        platforms = builder.platforms;
        channelId = builder.channelId;
        userId = builder.userId;
        roleId = builder.roleId;
        eventName = builder.eventName;
        eventToken = builder.eventToken;
        orderId = builder.orderId;
        amount = builder.amount;
        currencyCode = builder.currencyCode;
        // The map is stored by reference, not copied. Changes the caller later makes to that map
        // are visible through getExtendParams.
        extendParams = builder.extendParams;
    }

    /**
     * The event holds the Context it was given for as long as the event object itself is
     * referenced.
     */
    public Context getContext() {
        return context;
    }

    public String getPlatforms() {
        return platforms;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventToken() {
        return eventToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * May be null when the builder never received a map, so readers must check before iterating.
     */
    public Map<String, String> getExtendParams() {
        return extendParams;
    }

    /**
     * Every setter is optional and overwrites the previous value. build may be called several
     * times, and each event shares the same Context and map references.
     */
    public static final class Builder {
        private Context context;
        private String platforms;
        private String channelId;
        private String userId;
        private String roleId;
        private String eventName;
        private String eventToken;
        private String orderId;
        private String amount;
        private String currencyCode;
        private Map<String, String> extendParams;

        public Builder() {
        }

        public Builder context(Context val) {
            context = val;
            return this;
        }

        public Builder platforms(String val) {
            platforms = val;
            return this;
        }

        public Builder channelId(String val) {
            channelId = val;
            return this;
        }

        public Builder userId(String val) {
            userId = val;
            return this;
        }

        public Builder roleId(String val) {
            roleId = val;
            return this;
        }

        public Builder eventName(String val) {
            eventName = val;
            return this;
        }

        public Builder eventToken(String val) {
            eventToken = val;
            return this;
        }

        /**
         * Setting an order ID is what marks the event as revenue, so amount and currencyCode
         * should be set along with it.
         */
        public Builder orderId(String val) {
            orderId = val;
            return this;
        }

        public Builder amount(String val) {
            amount = val;
            return this;
        }

        public Builder currencyCode(String val) {
            currencyCode = val;
            return this;
        }

        public Builder extendParams(Map<String, String> val) {
            extendParams = val;
            return this;
        }

        public AppEventsEvent build() {
            return new AppEventsEvent(this);
        }
    }
}
