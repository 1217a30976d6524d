/*
 * A payment outcome event holding the PaymentInfo, separate BaseResults for order creation,
 * payment and server notification, and a test-order flag. The Builder defaults the event type to
 * PAY_RES, which eventType(...) can override, and build copies everything into the event through
 * its setters. After build, the payment info and the three results can still be changed through
 * public setters, while the test-order flag can only be set on the builder.
 */
package com.brirator.core.common.event.pay;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.PaymentInfo;
import com.brirator.core.common.event.SdkEvent;

public class SdkPayResultEvent extends SdkEvent {

    /**
     * paymentInfo : 支付信息。
     */
    private PaymentInfo paymentInfo;

    /**
     * 创建订单结果
     */
    private BaseResult createOrderResult;

    /**
     * 支付结果
     */
    private BaseResult paymentResult;

    /**
     * 通知服务端结果
     */
    private BaseResult notifyServerResult;

    /**
     * 是否为测试订单。
     */
    private boolean testOrder;

    /**
     * Uses the public setters rather than direct assignment for the four object fields; testOrder
     * has no setter, so it is assigned directly.
     */
    private SdkPayResultEvent(Builder builder) {
        setEventType(builder.eventType);
        setPaymentInfo(builder.paymentInfo);
        setCreateOrderResult(builder.createOrderResult);
        setPaymentResult(builder.paymentResult);
        setNotifyServerResult(builder.notifyServerResult);
        testOrder = builder.testOrder;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public BaseResult getCreateOrderResult() {
        return createOrderResult;
    }

    public void setCreateOrderResult(BaseResult createOrderResult) {
        this.createOrderResult = createOrderResult;
    }

    public BaseResult getPaymentResult() {
        return paymentResult;
    }

    public void setPaymentResult(BaseResult paymentResult) {
        this.paymentResult = paymentResult;
    }

    public BaseResult getNotifyServerResult() {
        return notifyServerResult;
    }

    public void setNotifyServerResult(BaseResult notifyServerResult) {
        this.notifyServerResult = notifyServerResult;
    }

    public boolean isTestOrder() {
        return testOrder;
    }

    public static final class Builder {
        private PaymentInfo paymentInfo;
        private BaseResult createOrderResult;
        private BaseResult paymentResult;
        private BaseResult notifyServerResult;
        private boolean testOrder;
        private EventType eventType;

        /**
         * PAY_RES is the default, so a caller that never calls eventType(...) still gets a payment
         * result event.
         */
        public Builder() {
            eventType = EventType.PAY_RES;
        }

        public Builder eventType(EventType val) {
            eventType = val;
            return this;
        }

        public Builder paymentInfo(PaymentInfo val) {
            paymentInfo = val;
            return this;
        }

        public Builder createOrderResult(BaseResult val) {
            createOrderResult = val;
            return this;
        }

        public Builder paymentResult(BaseResult val) {
            paymentResult = val;
            return this;
        }

        public Builder notifyServerResult(BaseResult val) {
            notifyServerResult = val;
            return this;
        }

        /**
         * Records the test-order flag, which defaults to false; build copies it into the event.
         */
        public Builder isTestOrder(boolean val) {
            testOrder = val;
            return this;
        }

        /**
         * Returns a new event on each call, built from the builder's values at that moment.
         */
        public SdkPayResultEvent build() {
            return new SdkPayResultEvent(this);
        }
    }
}
