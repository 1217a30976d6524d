/*
 * A mutable record of a finished server notification. It holds the PaymentInfo, the order ID,
 * three separate BaseResults for order creation, payment and server notification, and flags for
 * supplementary and test orders. It has only the default constructor, so each value is filled in
 * through its setter, and any value left out stays null or false.
 */
package com.brirator.core.common.event.pay;

import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.PaymentInfo;

public class NotifyServerResultEvent {

    /**
     * paymentInfo : 支付信息
     */
    private PaymentInfo paymentInfo;

    /**
     * 订单ID
     */
    private String purchaseOrderId;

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
     * 是否为补单。
     */
    private boolean supplementary;

    /**
     * 是否为测试订单。
     */
    private boolean testOrder;


    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public String getPurchaseOrderId() {
        return purchaseOrderId;
    }

    public void setPurchaseOrderId(String purchaseOrderId) {
        this.purchaseOrderId = purchaseOrderId;
    }

    /**
     * Each stage result is stored separately, so a caller can tell whether a given BaseResult
     * belongs to creation, payment or notification.
     */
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

    /**
     * Starts false and changes only through setSupplementary.
     */
    public boolean isSupplementary() {
        return supplementary;
    }

    public void setSupplementary(boolean supplementary) {
        this.supplementary = supplementary;
    }

    /**
     * Starts false and changes only through setTestOrder.
     */
    public boolean isTestOrder() {
        return testOrder;
    }

    public void setTestOrder(boolean testOrder) {
        this.testOrder = testOrder;
    }
}
