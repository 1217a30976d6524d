/*
 * The outcome of creating an order. It carries the order's Activity, RoleInfo and PaymentInfo,
 * plus a BaseResult and a text description. It does not extend SdkEvent. Fields are set on the
 * Builder and, after build, are exposed only through getters.
 */
package com.brirator.core.common.event.pay;

import android.app.Activity;

import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.PaymentInfo;
import com.brirator.core.common.entity.RoleInfo;

public class CreateOrderResultEvent {

    /**
     * activity : 调用方传递进来的activity。
     */
    private Activity activity;

    /**
     * roleInfo : 角色信息。
     */
    private RoleInfo roleInfo;

    /**
     * res : 此次调用结果
     */
    private BaseResult res;

    /**
     * 结果描述
     */
    private String des;

    /**
     * paymentInfo : 支付信息。
     */
    private PaymentInfo paymentInfo;

    private CreateOrderResultEvent() {
    }

    /**
     * Copies all five builder values. res and des are independent, so a description can be set
     * without a result, and a result without a description.
     */
    private CreateOrderResultEvent(Builder builder) {
        activity = builder.activity;
        roleInfo = builder.roleInfo;
        paymentInfo = builder.paymentInfo;
        res = builder.res;
        des = builder.des;
    }

    public Activity getActivity() {
        return activity;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public BaseResult getRes() {
        return res;
    }

    /**
     * Returns the free-text description set with des(...), or null if none was given.
     */
    public String getDes() {
        return des;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    /**
     * Every field defaults to null, and nothing is required before build.
     */
    public static final class Builder {
        private Activity activity;
        private RoleInfo roleInfo;
        private PaymentInfo paymentInfo;
        private BaseResult res;
        private String des;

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

        public Builder res(BaseResult val) {
            res = val;
            return this;
        }

        public Builder des(String val) {
            des = val;
            return this;
        }

        /**
         * Makes a new event on each call from the builder's current values.
         */
        public CreateOrderResultEvent build() {
            return new CreateOrderResultEvent(this);
        }
    }
}
