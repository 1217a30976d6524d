// Stand-in for Google Play Billing 2.x (not the real SDK).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 一笔购买（JSON：orderId、packageName、productId、purchaseTime、purchaseState、purchaseToken、
 * acknowledged、developerPayload）
 */
public class Purchase {
    /** 原始 JSON */
    private final String originalJson;
    /** 签名 */
    private final String signature;
    /** 解析后的 JSON */
    private final JSONObject parsedJson;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.parsedJson = new JSONObject(originalJson);
    }

    public String getOrderId() {
        return parsedJson.optString("orderId");
    }

    public String getSku() {
        return parsedJson.optString("productId");
    }

    public long getPurchaseTime() {
        return parsedJson.optLong("purchaseTime");
    }

    /**
     * The JSON holds a PurchaseState code.
     */
    public int getPurchaseState() {
        return parsedJson.optInt("purchaseState");
    }

    public String getPurchaseToken() {
        return parsedJson.optString("purchaseToken");
    }

    public boolean isAcknowledged() {
        return parsedJson.optBoolean("acknowledged");
    }

    public String getDeveloperPayload() {
        return parsedJson.optString("developerPayload");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }

    /**
     * 购买状态
     */
    public @interface PurchaseState {
        /**
         * Only PURCHASED is defined here, while Play Billing also has PENDING and
         * UNSPECIFIED_STATE.
         */
        int PURCHASED = 1;
    }

    /**
     * queryPurchases 的结果
     */
    public static class PurchasesResult {
        /** 结果码 */
        private final int responseCode;
        /** 已购买且未消耗的商品 */
        private final List<Purchase> purchasesList;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            // Keeps only the code and drops the debug message, while Play's PurchasesResult also
            // returns the whole BillingResult through getBillingResult.
            this.responseCode = billingResult.getResponseCode();
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
