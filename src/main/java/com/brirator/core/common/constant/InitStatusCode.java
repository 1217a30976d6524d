package com.brirator.core.common.constant;

/**
 * 初始化状态码
 */
public enum InitStatusCode {
    /**
     * 初始化成功（服务器返回）
     */
    SUCCESS(200, "Initialization succeeded"),

    /**
     * 初始化失败
     */
    FAIL(1101, "Initialization failed"),

    /**
     * 无网络（描述会展示给用户）
     */
    FAIL_NONETWORK(1102, "Network unavailable, please check your network settings."),

    /**
     * 验签失败
     */
    FAIL_SIGNATURE_ERROR(1103, "Signature verification failed");

    private int code;

    private String des;

    private InitStatusCode(int code, String des) {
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
