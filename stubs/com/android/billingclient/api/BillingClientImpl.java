// Stand-in for Google Play Billing 2.x (not the real SDK): the client and the Play account's purchases; every answer is posted on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * 结算客户端的实现，购买记录在进程内共享（相当于设备上的 Play 账号）
 */
class BillingClientImpl extends BillingClient {

    /** 账号的购买记录，按购买顺序 */
    private static final List<Record> records = new ArrayList<>();
    /** 下一次购买是否付款成功 */
    private static boolean nextPurchasePaid;
    private static final Random random = new Random();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** 应用包名 */
    private final String packageName;
    /** 购买结果监听 */
    private final PurchasesUpdatedListener purchasesUpdatedListener;

    BillingClientImpl(String packageName, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.packageName = packageName;
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    @Override
    public void startConnection(final BillingClientStateListener listener) {
        // Always reports OK and never calls onBillingServiceDisconnected, while Play Billing can
        // fail setup or drop the connection later.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(result(BillingResponseCode.OK));
            }
        });
    }

    /**
     * Returns OK and then reports the purchase: paid when a test asked for it (this consumes the
     * request), else cancelled by the user. A product still owned cannot be bought again.
     */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The activity is not used and no purchase screen appears; the outcome depends only on
        // setNextPurchasePaid.
        SkuDetails skuDetails = params.getSkuDetails();
        final boolean paid;
        final Purchase purchase;
        synchronized (records) {
            if (findOwned(skuDetails.getSku()) != null) {
                return result(BillingResponseCode.ITEM_ALREADY_OWNED);
            }
            paid = nextPurchasePaid;
            nextPurchasePaid = false;
            purchase = paid ? newRecord(skuDetails).toPurchase() : null;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    List<Purchase> purchases = new ArrayList<>();
                    purchases.add(purchase);
                    purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK), purchases);
                } else {
                    purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
                }
            }
        });
        return result(BillingResponseCode.OK);
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        // Only SUBSCRIPTIONS gets OK and every other feature gets FEATURE_NOT_SUPPORTED, on any
        // device.
        return result(FeatureType.SUBSCRIPTIONS.equals(feature)
                ? BillingResponseCode.OK : BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    /**
     * One product per id asked, of the asked type.
     */
    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        // Any id gets details, with no price or title, while Play returns only the products set up
        // for the app.
        final List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            JSONObject json = new JSONObject();
            put(json, "productId", sku);
            put(json, "type", params.getSkuType());
            try {
                list.add(new SkuDetails(json.toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(result(BillingResponseCode.OK), list);
            }
        });
    }

    /**
     * Consumes an owned in-app purchase, keeping the payload in its record.
     */
    @Override
    public void consumeAsync(ConsumeParams consumeParams, final ConsumeResponseListener listener) {
        final String token = consumeParams.getPurchaseToken();
        final int code;
        synchronized (records) {
            Record record = findOwnedByToken(token);
            if (record != null && SkuType.INAPP.equals(record.type)) {
                record.consumed = true;
                put(record.json, "developerPayload", consumeParams.getDeveloperPayload());
                code = BillingResponseCode.OK;
            } else {
                code = BillingResponseCode.ITEM_NOT_OWNED;
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(result(code), token);
            }
        });
    }

    /**
     * Acknowledges an owned purchase, keeping the payload in its record.
     */
    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final int code;
        synchronized (records) {
            Record record = findOwnedByToken(params.getPurchaseToken());
            if (record != null) {
                put(record.json, "acknowledged", true);
                put(record.json, "developerPayload", params.getDeveloperPayload());
                code = BillingResponseCode.OK;
            } else {
                code = BillingResponseCode.ITEM_NOT_OWNED;
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(result(code));
            }
        });
    }

    /**
     * Every purchase of the type that went through, consumed or not, newest first.
     */
    @Override
    public void queryPurchaseHistoryAsync(String skuType, final PurchaseHistoryResponseListener listener) {
        final List<PurchaseHistoryRecord> list = new ArrayList<>();
        synchronized (records) {
            // Every purchase is listed, several of one product too, whereas Play returns only the
            // latest purchase of each product.
            for (Record record : records) {
                if (record.type.equals(skuType)) {
                    String json = record.json.toString();
                    list.add(0, new PurchaseHistoryRecord(json, sign(json)));
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), list);
            }
        });
    }

    /**
     * The purchases of the type still owned (not consumed).
     */
    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        // Answers even before startConnection, where Play Billing gives SERVICE_DISCONNECTED for a
        // client that is not connected.
        List<Purchase> list = new ArrayList<>();
        synchronized (records) {
            for (Record record : records) {
                if (record.type.equals(skuType) && !record.consumed) {
                    list.add(record.toPurchase());
                }
            }
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK), list);
    }

    static void payNextPurchase(boolean paid) {
        synchronized (records) {
            nextPurchasePaid = paid;
        }
    }

    /**
     * A new purchased record with generated order id and token and an empty payload (2.x takes the
     * payload when the purchase is consumed or acknowledged).
     */
    private Record newRecord(SkuDetails skuDetails) {
        JSONObject json = new JSONObject();
        put(json, "orderId", String.format(Locale.US, "GPA.%04d-%04d-%04d-%05d",
                random.nextInt(10000), random.nextInt(10000), random.nextInt(10000), random.nextInt(100000)));
        put(json, "packageName", packageName);
        put(json, "productId", skuDetails.getSku());
        put(json, "purchaseTime", System.currentTimeMillis());
        put(json, "purchaseState", Purchase.PurchaseState.PURCHASED);
        put(json, "purchaseToken", UUID.randomUUID().toString());
        put(json, "acknowledged", false);
        put(json, "developerPayload", "");
        Record record = new Record(skuDetails.getType(), json);
        // Records are kept only in this process's memory, so all purchases are lost when it ends,
        // unlike Play, which keeps them on the account.
        records.add(record);
        return record;
    }

    private static Record findOwned(String sku) {
        for (Record record : records) {
            if (!record.consumed && sku.equals(record.json.optString("productId"))) {
                return record;
            }
        }
        return null;
    }

    private static Record findOwnedByToken(String token) {
        for (Record record : records) {
            if (!record.consumed && record.json.optString("purchaseToken").equals(token)) {
                return record;
            }
        }
        return null;
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "response code " + code);
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Base64 of the SHA-256 of the JSON: ties the signature to the data (Play signs with its key).
     */
    private static String sign(String json) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 一条购买记录
     */
    private static final class Record {
        /** 商品类型 */
        private final String type;
        /** 购买 JSON，确认和消耗时更新 */
        private final JSONObject json;
        /** 是否已消耗 */
        private boolean consumed;

        private Record(String type, JSONObject json) {
            this.type = type;
            this.json = json;
        }

        private Purchase toPurchase() {
            String original = json.toString();
            try {
                return new Purchase(original, sign(original));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
