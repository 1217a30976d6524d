// Stand-in for Google Play Billing 2.x (not the real SDK).
package com.android.billingclient.api;

/**
 * 连接状态监听
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
