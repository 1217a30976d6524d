/*
 * Pairs each share outcome with a fixed numeric code and an English description, both set once by
 * the constructor and read only through the getters.
 */
package com.brirator.core.common.constant;

/**
 * 分享状态码
 */
public enum ShareStatusCode {
    /**
     * 分享成功
     */
    SUCCESS(200, "Share succeeded"),

    /**
     * 取消分享
     */
    CANCEL(1701, "Share canceled"),

    /**
     * 分享失败
     */
    FAIL(1702, "Share failed");

    private int code;

    private String des;

    private ShareStatusCode(int code, String des) {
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
