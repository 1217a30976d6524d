/*
 * Order-creation results as code and English text: 200 for success, 1300 when creation never ran
 * and 1301 for a failed signature check. The values are fixed when the constant is built.
 */
package com.brirator.core.common.constant;

/**
 * 创建订单状态码
 */
public enum CreateOrderStatusCode {
    /**
     * 创建订单成功（服务器返回）
     */
    SUCCESS(200, "Order created"),

    /**
     * 未执行创建订单
     */
    NULL(1300, "Order creation not run"),

    /**
     * 验签失败
     */
    FAIL_SIGNATURE_ERROR(1301, "Signature verification failed");

    private int code;

    private String des;

    private CreateOrderStatusCode(int code, String des) {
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
