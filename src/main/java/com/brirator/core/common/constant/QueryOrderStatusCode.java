/*
 * Results of querying past orders as code and English text (200 success, 1601 failure, 1602 failed
 * signature check), read through getCode and getDes.
 */
package com.brirator.core.common.constant;

/**
 * 查询历史订单状态码
 */
public enum QueryOrderStatusCode {
    /**
     * 查询成功（服务器返回）
     */
    SUCCESS(200, "Query succeeded"),

    /**
     * 查询失败
     */
    FAIL(1601, "Order query failed"),

    /**
     * 验签失败
     */
    FAIL_SIGNATURE_ERROR(1602, "Signature verification failed");

    private int code;

    private String des;

    private QueryOrderStatusCode(int code, String des) {
        this.code = code;
        this.des = des;
    }

    public int getCode() {
        return this.code;
    }

    public String getDes() {
        return this.des;
    }
}
