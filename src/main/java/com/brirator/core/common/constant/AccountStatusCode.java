/*
 * Enumerates account results, each pairing a numeric code with English text. 200 marks login
 * success and 1201 to 1206 mark the other outcomes.
 */
package com.brirator.core.common.constant;

/**
 * 帐号（登录、登出）状态码
 */
public enum AccountStatusCode {
    /**
     * 登录成功（服务器返回）
     */
    SUCCESS(200, "Login succeeded"),

    /**
     * 第三方授权成功
     */
    AUTHORIZED(1201, "Third-party authorization succeeded"),

    /**
     * 第三方授权失败
     */
    AUTHFAIL(1202, "Third-party authorization failed"),

    /**
     * 取消登录
     */
    CANCEL(1203, "Login canceled"),

    /**
     * 登出成功
     */
    LOGOUT_SUCCESS(1204, "Logout succeeded"),

    /**
     * 服务器无响应
     */
    FAIL_NORESPONE(1205, "No response from the server"),

    /**
     * 验签失败
     */
    FAIL_SIGNATURE_ERROR(1206, "Signature verification failed");

    private int code;

    private String des;

    private AccountStatusCode(int code, String des) {
        this.code = code;
        this.des = des;
    }

    public int getCode() {
        return this.code;
    }

    public String getDes() {
        return this.des;
    }

    /**
     * Returns null for a code that belongs to none of the constants.
     */
    public static AccountStatusCode fromStatusCode(int code) {
        // Linear scan over values(); for example 1203 returns CANCEL and 200 returns SUCCESS.
        for (AccountStatusCode statusCode : AccountStatusCode.values()) {
            if (statusCode.getCode() == code) {
                return statusCode;
            }
        }
        return null;
    }
}
