/*
 * Wraps the Play Billing client in a single shared object that connects to the billing service,
 * loads product details, starts purchases, and then consumes or acknowledges each completed
 * purchase. startConnection has to run first: it stores the two listeners and sets the connected
 * flag. Query calls made before the connection is up are queued in pendingTasks and run once setup
 * returns OK. Detail queries fill skuDetailsMap and the in-app and subscription SKU lists, which
 * launchBillingFlow and handlePurchase later read to decide how to launch and settle a purchase.
 * Each settled purchase is also stored in a JSON map in shared preferences, which getRecord reads
 * and removeRecord prunes.
 */
package com.brirator.googlepay.util;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.gson.reflect.TypeToken;
import com.brirator.core.common.constant.PayStatusCode;
import com.brirator.core.common.entity.PaymentInfo;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.RunnableHandler;
import com.brirator.core.common.util.SharedPreferencesUtils;
import com.brirator.core.common.util.http.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 谷歌google play支付工具类
 */

public class IabTool implements PurchasesUpdatedListener {
    //billingClient为单例持有，以确保能够监听支付结果
    private BillingClient billingClient;
    //是否连接
    private boolean connected;

    //单例模式
    private static class IabToolHolder {
        /**
         * The holder class is loaded only on the first getInstance call, so the client is built at
         * that moment from the game activity in ContextUtil, and class initialization guarantees
         * this happens once.
         */
        private static final IabTool instance = new IabTool();
    }

    /**
     * Any exception from the builder is printed and swallowed; since the collections are created
     * later in the same try block, they stay null along with billingClient if building throws.
     */
    private IabTool() {
        try {
            //通过游戏activity初始化实例
           billingClient = BillingClient
                    .newBuilder(ContextUtil.getGameActivity())
                    //设置回调的监听器
                    .setListener(this)
                    //设置它可以让您的应用程序受理来自发生延迟形式的付款方式（例如现金），付款处在等待状态，交易将在稍后完成。必须调用此方法才能看到此类付款方式
                    .enablePendingPurchases()
                    .build();
            // Keyed by SKU string; a later detail query for the same SKU replaces the stored
            // SkuDetails.
            skuDetailsMap = new ArrayMap<>();
            pendingTasks = new ArrayList<>();
            subsSkus = new ArrayList<>();
            inappSkus = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every caller, including InAppPurchaseProxy, shares this one instance and so the same
     * connection, listeners and SKU caches.
     */
    public static IabTool getInstance() {
        return IabToolHolder.instance;
    }


    //查询商品信息
    private Map<String, SkuDetails> skuDetailsMap;
    //订阅商品SKU列表
    private List<String> subsSkus;
    //内购商品SKU列表
    private List<String> inappSkus;
    //请求任务队列（非持续连接时）
    private List<Runnable> pendingTasks;

    /**
     * 支付监听回调
     */
    private PurchaseListener purchaseListener;
    /**
     * Called after each successful detail query with the whole accumulated SKU list of that type,
     * not only the SKUs of that query.
     */
    private QuerySkuDetailsListener querySkuDetailsListener;

    /**
     * 开启与谷歌支付服务连接
     *
     * @param purchaseListener
     */
    public void startConnection(PurchaseListener purchaseListener, QuerySkuDetailsListener querySkuDetailsListener) {
        // Both listeners are overwritten on every call, so the most recent caller receives all
        // later purchase and detail callbacks.
        this.purchaseListener = purchaseListener;
        this.querySkuDetailsListener = querySkuDetailsListener;
        //开始连接谷歌支付服务
        billingClient.startConnection(new BillingClientStateListener() {
            // Only an OK setup code marks the client as connected; any other code leaves the
            // queued tasks waiting for a later successful connection.
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                //连接结果码由此返回，判断是否连接成功resultCode=BillingClient.BillingResponseCode.OK
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Set before running the queued tasks, because each task re-enters a query
                    // method that checks connected and would otherwise queue itself again.
                    connected = true;
                    // The BillingClient is ready. You can query purchases here.
                    //如果连接成功后还有任务，就执行任务
                    if (!pendingTasks.isEmpty()) {
                        // Tasks run in the order they were queued; the list is not emptied here,
                        // so they run again after each later successful setup.
                        for (Runnable task : pendingTasks) {
                            task.run();
                        }
                    }
                } else {
                    connected = false;
                }
            }

            // A dropped connection clears the flag, so new requests queue or fail with NOTCONNECT,
            // and a reconnect is scheduled 90 seconds later (90 * 1000 ms).
            @Override
            public void onBillingServiceDisconnected() {
                //断开连接后再次尝试连接
                connected = false;
                RunnableHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The retry is skipped if a connection came back during the wait, and it
                        // reuses the same two listeners captured by this startConnection call.
                        if (!connected) {
                            startConnection(purchaseListener, querySkuDetailsListener);
                        }
                    }
                }, 90 * 1000);
            }
        });
    }

    /**
     * 当谷歌支付完成，会有此回调
     *
     * @param billingResult 用来判断支付成功还是失败的
     * @param purchases     商品的交易信息
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        //Google支付回调结果码由此返回，判断是否支付成功resultCode=BillingClient.BillingResponseCode.OK
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            // 支付完成
            for (Purchase purchase : purchases) {
                // OK with a non-null list settles each purchase. A cancel is reported with the
                // CANCEL status code. Any other code, and also OK with a null list, reaches the
                // listener with the raw billing code and debug message.
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            if (purchaseListener != null)
                purchaseListener.onPurchaseFail(PayStatusCode.CANCEL.getCode(), PayStatusCode.CANCEL.getDes());
        } else {
            // Handle any other error codes.
            if (purchaseListener != null)
                purchaseListener.onPurchaseFail(billingResult.getResponseCode(), billingResult.getDebugMessage());
        }
    }

    /**
     * Holds the PaymentInfo from the latest launchBillingFlow call; its dev payload is attached to
     * whichever purchase is settled next, including purchases restored by queryInappPurchases or
     * querySubsPurchases.
     */
    private PaymentInfo paymentInfo;

    /**
     * 核销Purchase（内购商品消耗，订阅商品确认）
     *
     * @param purchase
     */
    void handlePurchase(final Purchase purchase) {
        // Reports NOTCONNECT when the client is down. Purchases in any state other than PURCHASED,
        // and SKUs that are in neither list, fall through with no callback.
        if (connected) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // Grant entitlement to the user.
                String purchaseToken = purchase.getPurchaseToken();
                // Stays empty when no payment has been launched yet, and saveOrderRecord then
                // writes no payment-info key for the order.
                String paymentInfoPayload = "";
                if (paymentInfo != null) {
                    paymentInfoPayload = paymentInfo.toDevPayload();
                }
                // The SKU lists are filled only by successful detail queries, so a purchase can be
                // classified only after its SKU's detail query has returned.
                if (inappSkus.contains(purchase.getSku())) {//是内购
                    // The record is saved before the consume call, so it already exists if
                    // consuming fails or the callback never arrives.
                    saveOrderRecord(purchase, paymentInfoPayload);
                    //异步消耗内购商品
                    ConsumeParams consumeParams = ConsumeParams.newBuilder()
                            .setPurchaseToken(purchaseToken)
                            .setDeveloperPayload(paymentInfoPayload)
                            .build();
                    // Captures the final purchase so the success callback hands the original
                    // Purchase to the listener; a non-OK consume is reported as NOTIFYSTOREFAIL
                    // rather than with the billing code.
                    ConsumeResponseListener listener = new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                //核销成功
                                LyLog.d(billingResult.getResponseCode() + billingResult.getDebugMessage());//OK
                                if (purchaseListener != null) {
                                    purchaseListener.onPurchaseSuccess(purchase, BillingClient.SkuType.INAPP);
                                }
                            } else {
                                //核销失败
                                if (purchaseListener != null) {
                                    purchaseListener.onPurchaseFail(PayStatusCode.NOTIFYSTOREFAIL.getCode(), PayStatusCode.NOTIFYSTOREFAIL.getDes());
                                }
                            }
                        }
                    };
                    billingClient.consumeAsync(consumeParams, listener);
                } else if (subsSkus.contains(purchase.getSku())) {//是订阅
                    // Subscriptions that are already acknowledged are skipped with no save and no
                    // callback, so re-querying owned subscriptions does not report them again.
                    if (!purchase.isAcknowledged()) {//未确认，确保订阅有效性
                        saveOrderRecord(purchase, paymentInfoPayload);
                        //构建参数
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchaseToken)
                                        .setDeveloperPayload(paymentInfoPayload)
                                        .build();
                        // Same outcome mapping as the consume listener, but success reports
                        // SkuType SUBS.
                        AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    //核销成功
                                    LyLog.d(billingResult.getResponseCode() + billingResult.getDebugMessage());//OK
                                    if (purchaseListener != null) {
                                        purchaseListener.onPurchaseSuccess(purchase, BillingClient.SkuType.SUBS);
                                    }
                                } else {
                                    //核销失败
                                    if (purchaseListener != null) {
                                        purchaseListener.onPurchaseFail(PayStatusCode.NOTIFYSTOREFAIL.getCode(), PayStatusCode.NOTIFYSTOREFAIL.getDes());
                                    }
                                }
                            }
                        };
                        billingClient.acknowledgePurchase(
                                acknowledgePurchaseParams, listener
                        );
                    }
                }
            }
        } else {
            //服务未连接
            if (purchaseListener != null) {
                purchaseListener.onPurchaseFail(PayStatusCode.NOTCONNECT.getCode(), PayStatusCode.NOTCONNECT.getDes());
            }
        }
    }

    /**
     * 向Google Play查询应用内商品的详细信息
     * 返回的skuDetails对象'com.android.billingclient.api.SkuDetails'的列表
     *
     * @param skus
     */
    public void queryInappSkuDetailsAsync(final List<String> skus) {
        // A null or empty list returns at once, with no query and no callback.
        if (skus == null || skus.isEmpty()) return;
        // When not connected, the call is queued with the same list and runs again once setup
        // succeeds.
        if (connected) {
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skus).setType(BillingClient.SkuType.INAPP);
            billingClient.querySkuDetailsAsync(params.build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                         List<SkuDetails> skuDetailsList) {
                            // Process the result.
                            //以及应用程序中可供购买的商品的信息
                            if (billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                                // Each result is cached by SKU and appended to inappSkus with no
                                // duplicate check, while the map simply replaces an existing
                                // entry.
                                for (SkuDetails skuDetails : skuDetailsList) {
                                    skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                                    inappSkus.add(skuDetails.getSku());
                                }
                                if (querySkuDetailsListener != null) {
                                    // The listener receives the inappSkus field itself, which also
                                    // holds SKUs from earlier queries.
                                    querySkuDetailsListener.onSkuDetailsResponse(inappSkus, BillingClient.SkuType.INAPP);
                                }
                                LyLog.d("InappSkuDetails" + skuDetailsList.toString());
                            } else {// 没有获取到商品信息，60秒后重试
                                LyLog.d("查询订阅商品失败！");
                                // Any failure, including a null result list, reruns the same query
                                // after 60 seconds, with no cap on the number of attempts.
                                RunnableHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        queryInappSkuDetailsAsync(skus);
                                    }
                                }, 60 * 1000);
                            }
                        }
                    });
        } else {
            //未连接 先保存任务，再连接
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    queryInappSkuDetailsAsync(skus);
                }
            });
        }

    }

    /**
     * 向Google Play查询订阅商品的详细信息
     * 返回的skuDetails对象'com.android.billingclient.api.SkuDetails'的列表
     *
     * @param skus
     */
    public void querySubsSkuDetailsAsync(final List<String> skus) {
        if (skus == null || skus.isEmpty()) return;
        if (connected) {
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            // Follows the same flow as the in-app query, but with type SUBS, and results are
            // appended to subsSkus; getSkuType and launchBillingFlow check subsSkus first.
            params.setSkusList(skus).setType(BillingClient.SkuType.SUBS);
            billingClient.querySkuDetailsAsync(params.build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                         List<SkuDetails> skuDetailsList) {
                            // Process the result.
                            //以及应用程序中可供购买的商品的信息
                            if (billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                                for (SkuDetails skuDetails : skuDetailsList) {
                                    skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                                    subsSkus.add(skuDetails.getSku());
                                }
                                if (querySkuDetailsListener != null) {
                                    querySkuDetailsListener.onSkuDetailsResponse(subsSkus, BillingClient.SkuType.SUBS);
                                }
                                LyLog.d("SubsSkuDetails:" + skuDetailsList.toString());
                            } else {// 没有获取到商品信息，60秒后重试
                                LyLog.d("查询订阅商品失败！");
                                RunnableHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        querySubsSkuDetailsAsync(skus);
                                    }
                                }, 60 * 1000);
                            }
                        }
                    });
        } else {
            //未连接 先保存任务，再连接
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    querySubsSkuDetailsAsync(skus);
                }
            });
        }

    }

    /**
     * 查询谷歌支付的历史记录（内购）
     *
     * @param historyListener
     */
    public void queryInappPurchaseHistoryAsync(final QueryPurchaseHistoryListener historyListener) {
        // On OK with a list, the raw history reaches the listener before each record is logged; a
        // non-OK code or a null list goes to onQueryFail with the billing code and message.
        if (connected) {
            billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
                @Override
                public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                        if (historyListener != null) historyListener.onQuerySuccess(list);
                        for (PurchaseHistoryRecord purchaseHistoryRecord : list) {
                            LyLog.d(purchaseHistoryRecord.toString());
                        }
                    } else {
                        if (historyListener != null)
                            historyListener.onQueryFail(billingResult.getResponseCode(), billingResult.getDebugMessage());
                    }
                }
            });
        } else {
            //未连接 先保存任务，再连接
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    queryInappPurchaseHistoryAsync(historyListener);
                }
            });
        }
    }

    /**
     * 查询谷歌支付的历史记录（订阅，同时也查询内购）
     *
     * @param historyListener
     */
    public void querySubsPurchaseHistoryAsync(final QueryPurchaseHistoryListener historyListener) {
        // Starts the in-app history query first and the subscription query right after, so one
        // call can deliver two separate results to the same listener, in whatever order the
        // service answers.
        if (connected) {
            queryInappPurchaseHistoryAsync(historyListener);
            billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS, new PurchaseHistoryResponseListener() {
                @Override
                public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                        if (historyListener != null) historyListener.onQuerySuccess(list);
                        for (PurchaseHistoryRecord purchaseHistoryRecord : list) {
                            LyLog.d(purchaseHistoryRecord.toString());
                        }
                    } else {
                        if (historyListener != null)
                            historyListener.onQueryFail(billingResult.getResponseCode(), billingResult.getDebugMessage());
                    }
                }
            });
        } else {
            //未连接 先保存任务，再连接
            pendingTasks.add(new Runnable() {
                // The whole method is queued, so both history queries run after setup.
                @Override
                public void run() {
                    querySubsPurchaseHistoryAsync(historyListener);
                }
            });
        }
    }

    /**
     * 查询已购买的商品（内购）并进行核销
     */
    public void queryInappPurchases() {
        if (connected) {
            // queryPurchases returns its result directly, so owned in-app items are passed to
            // handlePurchase here in one pass; nothing happens while disconnected.
            Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            List<Purchase> purchases = purchasesResult.getPurchasesList();
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                    LyLog.d(purchase.toString());
                }
            }
        }
    }

    /**
     * 查询已购买的商品（订阅）并进行确认
     */
    public void querySubsPurchases() {
        if (connected) {
            // Owned subscriptions also go through handlePurchase, which acknowledges only those
            // not yet acknowledged.
            Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
            List<Purchase> purchases = purchasesResult.getPurchasesList();
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                    LyLog.d(purchase.toString());
                }
            }
        }
    }

    /**
     * Key in the stored map whose value is itself a JSON array of order IDs; every other key is an
     * order ID plus a suffix.
     */
    private static final String ORDERIDS = "orderIds";

    /**
     * Reads the map stored under orderDatas, drops the order ID from the ID list along with its
     * three suffixed keys, and writes the map back; if nothing is stored, it returns without
     * writing. Example: for order A, it removes A_paymentInfo, A_originalJson and A_signature.
     */
    public void removeRecord(Purchase purchase) {
        String ordersStr = SharedPreferencesUtils.getString("orderDatas");
        if (TextUtils.isEmpty(ordersStr)) return;
        Map<String, String> orderMaps = GsonUtil.getInstance().fromJson(ordersStr, new TypeToken<Map<String, String>>() {
        }.getType());
        if (orderMaps.containsKey(ORDERIDS)) {
            List<String> orderIds = GsonUtil.getInstance().fromJson(orderMaps.get(ORDERIDS), new TypeToken<List<String>>() {
            }.getType());
            orderIds.remove(purchase.getOrderId());
            orderMaps.put(ORDERIDS, GsonUtil.getInstance().toJson(orderIds));
        }
        orderMaps.remove(purchase.getOrderId() + "_paymentInfo");
        orderMaps.remove(purchase.getOrderId() + "_originalJson");
        orderMaps.remove(purchase.getOrderId() + "_signature");
        SharedPreferencesUtils.setString("orderDatas", GsonUtil.getInstance().toJson(orderMaps));
    }

    /**
     * Reads the stored map, modifies it and writes it back. The order ID is added to the list only
     * once, while the JSON and signature are overwritten on each save, so saving an order twice
     * leaves one entry. The payment-info key is written only for a non-empty payload, so otherwise
     * an earlier value for that order is kept.
     */
    private void saveOrderRecord(Purchase purchase, String paymentInfo) {
        String ordersStr = SharedPreferencesUtils.getString("orderDatas");
        Map<String, String> orderMaps;
        if (TextUtils.isEmpty(ordersStr)) {
            orderMaps = new ArrayMap<>();
        } else {
            orderMaps = GsonUtil.getInstance().fromJson(ordersStr, new TypeToken<Map<String, String>>() {
            }.getType());
        }
        List<String> orderIds;
        if (orderMaps.containsKey(ORDERIDS)) {
            orderIds = GsonUtil.getInstance().fromJson(orderMaps.get(ORDERIDS), new TypeToken<List<String>>() {
            }.getType());
        } else {
            orderIds = new ArrayList<>();
        }
        if (!orderIds.contains(purchase.getOrderId())) {
            orderIds.add(purchase.getOrderId());
        }
        orderMaps.put(ORDERIDS, GsonUtil.getInstance().toJson(orderIds));
        if (!TextUtils.isEmpty(paymentInfo)) {
            orderMaps.put(purchase.getOrderId() + "_paymentInfo", paymentInfo);
        }
        orderMaps.put(purchase.getOrderId() + "_originalJson", purchase.getOriginalJson());
        orderMaps.put(purchase.getOrderId() + "_signature", purchase.getSignature());
        SharedPreferencesUtils.setString("orderDatas", GsonUtil.getInstance().toJson(orderMaps));
    }

    /**
     * Rebuilds typed objects from the stored strings: the ID list under orderIds, a PaymentInfo
     * per order from its payload, and a Purchase from its JSON and signature. A Purchase that
     * fails to parse is printed and left out, so a listed ID can map to no purchase.
     */
    public Map<String, Object> getRecord() {
        String ordersStr = SharedPreferencesUtils.getString("orderDatas");
        Map<String, String> orderMaps;
        if (TextUtils.isEmpty(ordersStr)) {
            orderMaps = new ArrayMap<>();
        } else {
            orderMaps = GsonUtil.getInstance().fromJson(ordersStr, new TypeToken<Map<String, String>>() {
            }.getType());
        }
        List<String> orderIds;
        if (orderMaps.containsKey(ORDERIDS)) {
            orderIds = GsonUtil.getInstance().fromJson(orderMaps.get(ORDERIDS), new TypeToken<List<String>>() {
            }.getType());
        } else {
            orderIds = new ArrayList<>();
        }
        Map<String, Object> records = new ArrayMap<>();
        records.put(ORDERIDS, orderIds);
        for (String orderId : orderIds) {
            // Orders saved with an empty payload have no _paymentInfo key, so this passes null to
            // loadFromDevPayload.
            records.put(orderId + "_paymentInfo", PaymentInfo.loadFromDevPayload(orderMaps.get(orderId + "_paymentInfo")));
            try {
                Purchase purchase = new Purchase(orderMaps.get(orderId + "_originalJson"), orderMaps.get(orderId + "_signature"));
                records.put(orderId + "_purchase", purchase);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return records;
    }


    /**
     * 发起购买流
     *
     * @param activity      当前活动
     * @param paymentInfo   购买信息
     */
    public void launchBillingFlow(Activity activity, PaymentInfo paymentInfo) {
        // Stored before the connection check, so this payload is attached to the next settled
        // purchase even when this launch fails.
        this.paymentInfo = paymentInfo;
        if (connected) {

            // Subscription SKUs are checked for device support first, and FEATURE_NOT_SUPPORTED
            // ends the call with UNSUPPORT.
            if (subsSkus.contains(paymentInfo.getGoodsId())) {//订阅商品，判断是否支持，并进行相关提示
                if (BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED == billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode()) {
                    if (purchaseListener != null) {
                        purchaseListener.onPurchaseFail(PayStatusCode.UNSUPPORT.getCode(), PayStatusCode.UNSUPPORT.getDes());
                    }
                    return;
                }
            }
            // The flow can only start from cached SkuDetails; a non-OK result from
            // launchBillingFlow itself is reported here, while the purchase outcome arrives later
            // in onPurchasesUpdated.
            if (skuDetailsMap.containsKey(paymentInfo.getGoodsId())) {

                // Retrieve skuDetails...
                SkuDetails skuDetails = skuDetailsMap.get(paymentInfo.getGoodsId());
                BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
                builder.setSkuDetails(skuDetails);
                BillingFlowParams flowParams = builder.build();
                BillingResult billingResult = billingClient.launchBillingFlow(activity, flowParams);
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    if (purchaseListener != null) {
                        purchaseListener.onPurchaseFail(billingResult.getResponseCode(), billingResult.getDebugMessage());
                    }
                }
            } else {
                // Without cached details, the whole list of that type is queried again in the
                // background, and the caller gets NOPRODUCT with the goods ID formatted into the
                // message; a SKU in neither list triggers no query.
                if (subsSkus.contains(paymentInfo.getGoodsId())) {
                    querySubsSkuDetailsAsync(subsSkus);
                } else if (inappSkus.contains(paymentInfo.getGoodsId())) {
                    queryInappSkuDetailsAsync(inappSkus);
                }
                if (purchaseListener != null) {
                    purchaseListener.onPurchaseFail(PayStatusCode.NOPRODUCT.getCode(), String.format(PayStatusCode.NOPRODUCT.getDes(), paymentInfo.getGoodsId()));
                }
            }
        } else {
            //未连接
            if (purchaseListener != null) {
                purchaseListener.onPurchaseFail(PayStatusCode.NOTCONNECT.getCode(), PayStatusCode.NOTCONNECT.getDes());
            }
        }
    }

    /**
     * Any SKU not in subsSkus, including one never queried, is reported as INAPP.
     */
    public String getSkuType(String sku) {
        if (subsSkus != null && subsSkus.contains(sku)) {
            return BillingClient.SkuType.SUBS;
        } else {
            return BillingClient.SkuType.INAPP;
        }
    }


    /**
     * onPurchaseSuccess fires only after a consume or acknowledge returns OK, with skuType INAPP
     * or SUBS to match.
     */
    public interface PurchaseListener {
        /**
         * 支付成功
         *
         * @param purchase 谷歌返回的支付信息对象
         */
        void onPurchaseSuccess(Purchase purchase, String skuType);

        /**
         * 支付失败
         *
         * @param errorCode 错误代码
         * @param msg       错误信息详情
         */
        void onPurchaseFail(int errorCode, String msg);
    }

    /**
     * 查询SKU详情回调监听
     */
    public interface QuerySkuDetailsListener {
        /**
         * skuList is the same list object the tool keeps appending to, holding every SKU of that
         * type found so far.
         */
        void onSkuDetailsResponse(List<String> skuList, String skuType);
    }


    /**
     * 历史记录回调
     */
    public interface QueryPurchaseHistoryListener {

        /**
         * Can be called twice for one querySubsPurchaseHistoryAsync call, once for each SKU type.
         */
        void onQuerySuccess(List<PurchaseHistoryRecord> purchaseHistoryRecordList);

        void onQueryFail(int errorCode, String msg);
    }
}
