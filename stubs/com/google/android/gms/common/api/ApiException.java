// Stand-in for Google Play services (not the real SDK).
package com.google.android.gms.common.api;

/**
 * Google API 调用失败，带状态码
 */
public class ApiException extends Exception {
    /** 状态码 */
    private final int statusCode;

    /**
     * Takes a bare status code in this stub, while the Play services class is built from a Status.
     */
    public ApiException(int statusCode) {
        super("status " + statusCode);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
