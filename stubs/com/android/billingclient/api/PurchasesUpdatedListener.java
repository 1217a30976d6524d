// Stand-in for Google Play Billing 2.x (not the real SDK).
package com.android.billingclient.api;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 购买结果监听
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases);
}
