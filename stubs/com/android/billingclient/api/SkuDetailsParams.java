// Stand-in for Google Play Billing 2.x (not the real SDK).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情查询参数
 */
public class SkuDetailsParams {
    /** 商品 id 列表 */
    private final List<String> skusList;
    /** 商品类型 */
    private final String skuType;

    private SkuDetailsParams(Builder builder) {
        // Here a missing SKU list throws NullPointerException and a missing type passes, while
        // Play Billing rejects either with IllegalArgumentException.
        skusList = new ArrayList<>(builder.skusList);
        skuType = builder.skuType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<String> getSkusList() {
        return skusList;
    }

    public String getSkuType() {
        return skuType;
    }

    public static class Builder {
        private List<String> skusList;
        private String skuType;

        private Builder() {
        }

        public Builder setSkusList(List<String> skusList) {
            this.skusList = skusList;
            return this;
        }

        public Builder setType(String type) {
            this.skuType = type;
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(this);
        }
    }
}
