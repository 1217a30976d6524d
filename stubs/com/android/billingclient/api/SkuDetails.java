// Stand-in for Google Play Billing 2.x (not the real SDK).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情（JSON：productId、type）
 */
public class SkuDetails {
    /** 原始 JSON */
    private final String originalJson;
    /** 解析后的 JSON */
    private final JSONObject parsedJson;

    public SkuDetails(String originalJson) throws JSONException {
        this.originalJson = originalJson;
        this.parsedJson = new JSONObject(originalJson);
    }

    /**
     * Only id and type are read here, while Play's SkuDetails also gives price, title and
     * description.
     */
    public String getSku() {
        return parsedJson.optString("productId");
    }

    public String getType() {
        return parsedJson.optString("type");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
