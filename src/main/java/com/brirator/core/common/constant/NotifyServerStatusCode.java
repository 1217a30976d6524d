/*
 * Results of notifying the server about an order, as code and English text: 200 success, 1501
 * failure, 1500 when the notify never ran and 1502 a failed signature check. Declaration order
 * does not follow code order.
 */
package com.brirator.core.common.constant;

/**
 * 通知服务器（订单校验）状态码
 */
public enum NotifyServerStatusCode {
    /**
     * 通知成功（服务器返回）
     */
    SUCCESS(200, "Server notified"),

    /**
     * 通知失败
     */
    FAIL(1501, "Failed to notify the server"),

    /**
     * 未执行通知
     */
    NULL(1500, "Server notify not run"),

    /**
     * 验签失败
     */
    FAIL_SIGNATURE_ERROR(1502, "Signature verification failed");

    private int code;

    private String des;

    private NotifyServerStatusCode(int code, String des) {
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
