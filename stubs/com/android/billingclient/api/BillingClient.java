// Stand-in for Google Play Billing 2.x (not the real SDK): connects, answers product details, and a purchase ends unpaid unless a test pays the next one.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

/**
 * Google Play 结算客户端
 */
public abstract class BillingClient {

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract BillingResult isFeatureSupported(String feature);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract void consumeAsync(ConsumeParams consumeParams, ConsumeResponseListener listener);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    public abstract void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener);

    public abstract Purchase.PurchasesResult queryPurchases(String skuType);

    /**
     * 测试或示例用：下一次购买流程是否付款成功（只作用于一次购买）
     */
    public static void setNextPurchasePaid(boolean paid) {
        BillingClientImpl.payNextPurchase(paid);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The stand-in offers no pending payment methods, so this changes nothing.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds with no checks, so a missing listener or a skipped enablePendingPurchases passes
         * here, while Play Billing's build throws IllegalArgumentException.
         */
        public BillingClient build() {
            return new BillingClientImpl(context.getPackageName(), listener);
        }
    }

    /**
     * 结果码
     */
    public @interface BillingResponseCode {
        int FEATURE_NOT_SUPPORTED = -2;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    /**
     * 商品类型
     */
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /**
     * 功能类型
     */
    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }
}
