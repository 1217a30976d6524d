// Stand-in for the Adjust SDK v4 (not the real SDK): an event with its token, callback parameters and revenue.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Adjust 事件
 */
public class AdjustEvent {
    /** 事件 token */
    private final String eventToken;
    /** 回调参数 */
    private final Map<String, String> callbackParameters = new LinkedHashMap<>();
    /** 订单号 */
    private String orderId;
    /** 收入，未设置时为 null */
    private Double revenue;
    /** 货币 */
    private String currency;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    /**
     * Any key or value is stored here, null or empty too, while Adjust rejects those with a log
     * message.
     */
    public void addCallbackParameter(String key, String value) {
        callbackParameters.put(key, value);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public String getEventToken() {
        return eventToken;
    }

    public Map<String, String> getCallbackParameters() {
        return callbackParameters;
    }

    public String getOrderId() {
        return orderId;
    }

    public Double getRevenue() {
        return revenue;
    }

    public String getCurrency() {
        return currency;
    }
}
