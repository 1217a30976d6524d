/*
 * Initialization results, each a number and a description returned by getDes; 200 is success and
 * 1101 to 1103 are failures.
 */
package com.brirator.core.common.constant;

import com.brirator.core.common.util.ResourceUtil;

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
     * 无网络（描述会展示给用户，取字符串资源 tips_init_failed_nonetwork）
     */
    FAIL_NONETWORK(1102, "tips_init_failed_nonetwork"),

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
        // For FAIL_NONETWORK, des holds the resource name tips_init_failed_nonetwork, so the
        // string is looked up at each call; the other constants return des as stored.
        if (this == FAIL_NONETWORK) {
            return ResourceUtil.findStringByName(this.des);
        }
        return this.des;
    }
}
