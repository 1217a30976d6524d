/*
 * A request to create an order, bundling the calling Activity, the player's RoleInfo and the
 * PaymentInfo. Values are set on the Builder and fixed into the event by build.
 */
package com.brirator.core.common.event.pay;

import android.app.Activity;

import com.brirator.core.common.entity.PaymentInfo;
import com.brirator.core.common.entity.RoleInfo;

public class CreateOrderEvent {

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

    private CreateOrderEvent() {
    }

    /**
     * Copies the three builder values without checks, so any of them may be null.
     */
    private CreateOrderEvent(Builder builder) {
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
     * Each setter returns the builder, so calls can be chained.
     */
    public static final class Builder {
        private Activity activity;
        private RoleInfo roleInfo;
        private PaymentInfo paymentInfo;

        public Builder() {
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
         * Returns a new event on each call, so the same builder can be used again.
         */
        public CreateOrderEvent build() {
            return new CreateOrderEvent(this);
        }
    }
}
