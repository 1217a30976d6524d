// Stand-in for Google Play Billing 2.x (not the real SDK).
package com.android.billingclient.api;

import java.util.List;

/**
 * 商品详情查询监听
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
