// Stand-in for Google Play Billing 2.x (not the real SDK).
package com.android.billingclient.api;

/**
 * 购买流程参数
 */
public class BillingFlowParams {
    /** 要购买的商品 */
    private final SkuDetails skuDetails;

    private BillingFlowParams(Builder builder) {
        skuDetails = builder.skuDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public static class Builder {
        private SkuDetails skuDetails;

        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(this);
        }
    }
}
