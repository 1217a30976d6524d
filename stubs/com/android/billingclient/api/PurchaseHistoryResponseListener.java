// Stand-in for Google Play Billing 2.x (not the real SDK).
package com.android.billingclient.api;

import java.util.List;

/**
 * 购买历史查询监听
 */
public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList);
}
