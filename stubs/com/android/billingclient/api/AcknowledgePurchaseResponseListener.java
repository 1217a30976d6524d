// Stand-in for Google Play Billing 2.x (not the real SDK).
package com.android.billingclient.api;

/**
 * 确认结果监听
 */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
