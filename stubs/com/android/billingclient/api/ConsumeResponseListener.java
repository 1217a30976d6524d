// Stand-in for Google Play Billing 2.x (not the real SDK).
package com.android.billingclient.api;

/**
 * 消耗结果监听
 */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
