/*
 * A payment request event. The Builder gathers the calling Activity, RoleInfo and PaymentInfo, and
 * build creates an SdkEvent tagged EventType.PAY_REQ that holds them and exposes them only through
 * getters.
 */
package com.brirator.core.common.event.pay;

import android.app.Activity;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.entity.PaymentInfo;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.event.SdkEvent;

public class SdkPayEvent extends SdkEvent {

    /**
     * activity : 调用方传递进来的activity。
     */
    private Activity activity;

    /**
     * roleInfo : 角色信息。
     */
    private RoleInfo roleInfo;

    /**
     * paymentInfo : 支付信息。
     */
    private PaymentInfo paymentInfo;

    private SdkPayEvent() {
    }

    /**
     * The event type is always PAY_REQ here, and no builder value can change it. The other three
     * values are copied without checks and may be null.
     */
    private SdkPayEvent(Builder builder) {
        setEventType(EventType.PAY_REQ);
        activity = builder.activity;
        roleInfo = builder.roleInfo;
        paymentInfo = builder.paymentInfo;
    }

    public Activity getActivity() {
        return activity;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    /**
     * Setters return the builder for chaining, and fields left unset stay null.
     */
    public static final class Builder {
        private String platform;
        private Activity activity;
        private RoleInfo roleInfo;
        private PaymentInfo paymentInfo;

        public Builder() {
        }


        public Builder platform(String val) {
            platform = val;
            return this;
        }

        public Builder activity(Activity val) {
            activity = val;
            return this;
        }

        public Builder roleInfo(RoleInfo val) {
            roleInfo = val;
            return this;
        }

        public Builder paymentInfo(PaymentInfo val) {
            paymentInfo = val;
            return this;
        }

        /**
         * Each call returns a new event built from the builder's current values.
         */
        public SdkPayEvent build() {
            return new SdkPayEvent(this);
        }
    }
}
