// Stand-in for Google Play Billing 2.x (not the real SDK).
package com.android.billingclient.api;

/**
 * 确认参数
 */
public final class AcknowledgePurchaseParams {
    /** 购买 token */
    private final String purchaseToken;
    /** 开发者负载 */
    private final String developerPayload;

    private AcknowledgePurchaseParams(Builder builder) {
        purchaseToken = builder.purchaseToken;
        developerPayload = builder.developerPayload;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public static final class Builder {
        private String purchaseToken;
        private String developerPayload;

        private Builder() {
        }

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public Builder setDeveloperPayload(String developerPayload) {
            this.developerPayload = developerPayload;
            return this;
        }

        /**
         * Builds even when no purchase token was set in this stub, unlike Play Billing, which
         * throws IllegalArgumentException.
         */
        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams(this);
        }
    }
}
