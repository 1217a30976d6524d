/*
 * A mutable holder for a server notification about a payment. It holds the PaymentInfo, a typed
 * extra payload, the payment's BaseResult and a flag for supplementary orders, all set through
 * setters after the default constructor.
 */
package com.brirator.core.common.event.pay;

import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.PaymentInfo;

public class NotifyServerEvent<T> {

    /**
     * paymentInfo : 支付信息
     */
    private PaymentInfo paymentInfo;

    /**
     * data : 附加数据
     */
    private T data;

    /**
     * paymentResult : 支付结果
     */
    private BaseResult paymentResult;

    /**
     * 是否为补单。
     */
    private boolean supplementary;

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public BaseResult getPaymentResult() {
        return paymentResult;
    }

    public void setPaymentResult(BaseResult paymentResult) {
        this.paymentResult = paymentResult;
    }

    /**
     * False unless setSupplementary(true) was called, because a new object starts with Java's
     * default of false.
     */
    public boolean isSupplementary() {
        return supplementary;
    }

    public void setSupplementary(boolean supplementary) {
        this.supplementary = supplementary;
    }
}
