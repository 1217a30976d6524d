/*
 * Connects the game's payment flow to IabTool. onCreate starts the billing connection with this
 * object as the purchase listener. Once in-app product details arrive and a role has been set, it
 * resends stored order records and settles owned purchases. startPay remembers the current
 * PaymentInfo and launches the flow, and its success or failure is forwarded to GooglePayManager
 * together with the role. Subscription history results are passed on to the listener given to
 * onCreate.
 */
package com.brirator.googlepay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.brirator.core.common.constant.PayStatusCode;
import com.brirator.core.common.entity.PaymentInfo;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.RunnableHandler;
import com.brirator.googlepay.GooglePayManager;

import java.util.List;
import java.util.Map;

/**
 * 支付流程控制类
 */

public class InAppPurchaseProxy implements IabTool.PurchaseListener {
    private PaymentInfo paymentInfo;
    private IabTool iabTool;
    private Context context;
    private RoleInfo roleInfo;

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public void onCreate(Context context, QuerySubsHistoryListener querySubsHistoryListener) {
        this.context = context;
        //获取购买的工具类
        iabTool = IabTool.getInstance();
        this.subsHistoryListener = querySubsHistoryListener;
        // Only the in-app detail response starts recovery; subscription detail responses are
        // ignored here.
        iabTool.startConnection(InAppPurchaseProxy.this, new IabTool.QuerySkuDetailsListener() {
            @Override
            public void onSkuDetailsResponse(List<String> skus, String type) {
                if (BillingClient.SkuType.INAPP.equals(type)) {//内购商品的详情获取到了，即连接上服务了，可以核销
                    // Without a role, the same response is replayed every second until setRoleInfo
                    // has been called.
                    if (roleInfo != null) {
                        //上传本地保存的订单记录
                        uploadOrder();
                        //查询是否有需要核销的商品
                        queryInventory();
                    } else {
                        //角色信息尚未设置，1秒后重试
                        RunnableHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onSkuDetailsResponse(skus, type);
                            }
                        }, 1000);
                    }
                }
            }
        });
    }

    //发起支付
    public void startPay(Activity activity, final PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
        // The stored paymentInfo is what the later success or failure event reports.
        IabTool.getInstance().launchBillingFlow(activity, paymentInfo);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LyLog.d("onActivityResult(" + requestCode + "," + resultCode + "," + data);
    }

    public void queryInventory() {
        IabTool.getInstance().queryInappPurchases();
        IabTool.getInstance().querySubsPurchases();
        // History failures retry every 60 seconds with the same listener object; because the
        // subscription query also runs the in-app history, this listener can receive both lists.
        IabTool.getInstance().querySubsPurchaseHistoryAsync(new IabTool.QueryPurchaseHistoryListener() {
            @Override
            public void onQuerySuccess(List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
                LyLog.d("purchaseHistoryRecordList:" + purchaseHistoryRecordList.size());
                //订阅历史监听传出
                if (subsHistoryListener != null) {
                    subsHistoryListener.onQuerySuccess(purchaseHistoryRecordList);
                }
            }

            @Override
            public void onQueryFail(int errorCode, String msg) {
                final IabTool.QueryPurchaseHistoryListener historyListener = this;
                //60秒后重试
                RunnableHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //查询可恢复（订阅的商品
                        IabTool.getInstance().querySubsPurchaseHistoryAsync(historyListener);
                    }
                }, 60 * 1000);
            }
        });
    }

    public void querySkuDetailsAsync(List<String> inappSkus, List<String> subsSkus) {
        IabTool.getInstance().queryInappSkuDetailsAsync(inappSkus);
        IabTool.getInstance().querySubsSkuDetailsAsync(subsSkus);
    }

    public String getSkuType(String productId) {
        return IabTool.getInstance().getSkuType(productId);
    }

    @Override
    public void onPurchaseSuccess(Purchase purchase, String skuType) {
        // Also fires for purchases restored by queryInventory, where paymentInfo may be null; the
        // final false differs from the true that uploadOrder passes.
        GooglePayManager.getInstance().sendNotifyServerEvent(PayStatusCode.SUCCESS, roleInfo, paymentInfo, purchase, false);
        paymentInfo = null;
    }

    @Override
    public void onPurchaseFail(int errorCode, String msg) {
        // A failure is reported only while a payment started by startPay is pending and a role is
        // set; clearing paymentInfo stops a later callback from reporting it again.
        if (roleInfo != null && paymentInfo != null) {
            GooglePayManager.getInstance().sendNotifyServerEvent(PayStatusCode.FAIL, roleInfo, paymentInfo, null, false);
            paymentInfo = null;
        }
    }

    public void removeRecord(Purchase purchase) {
        IabTool.getInstance().removeRecord(purchase);
    }

    /**
     * 上传本地保存的订单记录
     */
    @SuppressWarnings("unchecked")
    public void uploadOrder() {
        // Each stored order is resent as SUCCESS with the true flag; the records stay stored until
        // removeRecord is called.
        Map<String, Object> records = IabTool.getInstance().getRecord();
        List<String> orderIds = (List<String>) records.get("orderIds");
        if (orderIds == null) return;
        for (String orderId : orderIds) {
            // Either value can be null when the payload was empty or the stored purchase failed to
            // parse.
            PaymentInfo paymentInfo = (PaymentInfo) records.get(orderId + "_paymentInfo");
            Purchase purchase = (Purchase) records.get(orderId + "_purchase");
            GooglePayManager.getInstance().sendNotifyServerEvent(PayStatusCode.SUCCESS, roleInfo, paymentInfo, purchase, true);
        }
    }


    public interface QuerySubsHistoryListener {
        void onQuerySuccess(List<PurchaseHistoryRecord> purchaseHistoryRecordList);
    }

    private QuerySubsHistoryListener subsHistoryListener;

    public void onDestroy(Context context) {
    }

    public void onResume() {

    }
}
