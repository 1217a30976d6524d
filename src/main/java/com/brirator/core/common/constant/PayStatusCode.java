/*
 * Payment results as code and English description, with 200 for success and 1400 to 1407 for the
 * other outcomes.
 */
package com.brirator.core.common.constant;

/**
 * 支付状态码
 */
public enum PayStatusCode {
    /**
     * 支付成功
     */
    SUCCESS(200, "Payment succeeded"),

    /**
     * 支付失败
     */
    FAIL(1401, "Payment failed"),

    /**
     * 支付完成
     */
    FINISH(1402, "Payment finished"),

    /**
     * 未执行支付
     */
    NULL(1400, "Payment not run"),

    /**
     * 取消支付
     */
    CANCEL(1403, "Payment canceled"),

    /**
     * 未连接到商店
     */
    NOTCONNECT(1404, "Not connected to the store"),

    /**
     * 通知商店（消耗、确认）失败
     */
    NOTIFYSTOREFAIL(1405, "Failed to notify the store"),

    /**
     * 不支持
     */
    UNSUPPORT(1406, "Payment not supported on this device"),

    /**
     * 商品不存在（%s 为商品 ID）
     */
    NOPRODUCT(1407, "Product %s not available");

    private int code;

    private String des;

    private PayStatusCode(int code, String des) {
        this.code = code;
        this.des = des;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Returned as stored, so NOPRODUCT still contains %s. A caller fills in the product id, for
     * example String.format(getDes(), "gem_100") gives "Product gem_100 not available".
     */
    public String getDes() {
        return this.des;
    }
}
