// Stand-in for the IronSource SDK error (not the real SDK).
package com.ironsource.mediationsdk.logger;

/**
 * 广告错误信息
 */
public class IronSourceError {

    /** 没有可展示的广告 */
    public static final int ERROR_CODE_NO_ADS_TO_SHOW = 509;

    /** 错误码 */
    private final int errorCode;
    /** 错误信息 */
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
