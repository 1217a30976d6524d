// Stand-in for Google Play Billing 2.x (not the real SDK).
package com.android.billingclient.api;

/**
 * 结算操作的结果码和说明
 */
public final class BillingResult {
    /** 结果码，见 BillingClient.BillingResponseCode */
    private final int responseCode;
    /** 调试说明 */
    private final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
