/*
 * Pairs each result of the common requests with a code and English text, 200 for success and 1001
 * for a failed signature check, read through getCode and getDes.
 */
package com.brirator.core.common.constant;

/**
 * 通用请求状态码（订阅状态、商品列表）
 */
public enum CommonStatusCode {
    /**
     * 请求成功（服务器返回）
     */
    SUCCESS(200, "Success"),

    /**
     * 验签失败
     */
    FAIL_SIGNATURE_ERROR(1001, "Signature verification failed");

    private int code;

    private String des;

    private CommonStatusCode(int code, String des) {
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
