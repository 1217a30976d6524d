/*
 * Runs the Google Play purchase flow for payment channel 101 as a singleton driven by bus events.
 * A pay request opens a loading dialog and asks for an order; a successful order result starts the
 * purchase through the proxy, and purchase outcomes are reported through the public
 * sendNotifyServerEvent, which posts a server notification. The notify result becomes the final
 * pay result and, on success, a locally verified subscription record. Lifecycle events keep the
 * current activity and build the proxy, role updates feed the subscription-history check, and a
 * successful init starts the SKU list request, retried every 30 seconds on failure.
 */
package com.brirator.googlepay;

import android.app.Activity;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.brirator.core.common.constant.CreateOrderStatusCode;
import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.InitStatusCode;
import com.brirator.core.common.constant.LifecycleEventType;
import com.brirator.core.common.constant.NotifyServerStatusCode;
import com.brirator.core.common.constant.PayStatusCode;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.PaymentInfo;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.entity.SubsOrder;
import com.brirator.core.common.entity.VerifiedSubsOrder;
import com.brirator.core.common.event.LifecycleEvent;
import com.brirator.core.common.event.ObjectUpdateEvent;
import com.brirator.core.common.event.SdkEvent;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.UpdateRoleInfoEvent;
import com.brirator.core.common.event.init.ReqInitResultEvent;
import com.brirator.core.common.event.pay.CreateOrderEvent;
import com.brirator.core.common.event.pay.CreateOrderResultEvent;
import com.brirator.core.common.event.pay.NotifyServerEvent;
import com.brirator.core.common.event.pay.NotifyServerResultEvent;
import com.brirator.core.common.event.pay.PostDataEvent;
import com.brirator.core.common.event.pay.PostDataResultEvent;
import com.brirator.core.common.event.pay.SdkPayEvent;
import com.brirator.core.common.event.pay.SdkPayResultEvent;
import com.brirator.core.common.util.Base64Coder;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.LyUtils;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.RunnableHandler;
import com.brirator.core.widget.LoadingDialog;
import com.brirator.googlepay.util.InAppPurchaseProxy;
import com.brirator.task.entity.request.PayNotifyData;
import com.brirator.task.entity.request.QuerySkuListData;
import com.brirator.task.entity.request.QuerySubsStatusOrderData;
import com.brirator.task.entity.response.QuerySkuListResult;
import com.brirator.task.entity.response.QuerySubsStatusOrderResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GooglePayManager {

      private Activity activity;
      /**
       * Latest role from role updates; it becomes null when an update carries none, which stops
       * the history check and the payload-less purchase path.
       */
      private RoleInfo roleInfo;

      /** 待处理的订单，key = purchaseOrderId **/
      private ArrayMap<String, Purchase> pendingPurchases;
      /** 已校验的订阅订单 **/
      private List<VerifiedSubsOrder> verifiedSubsOrders;

      private InAppPurchaseProxy purchaseProxy;
      /**
       * Last subscription-status request, kept so a failed reply can be answered by resending it,
       * and cleared once a 200 reply arrives.
       */
      private QuerySubsStatusOrderData subsStatusOrderData;

      private GooglePayManager() {
            SdkEventManager.register(this);
            pendingPurchases = new ArrayMap<>();
            verifiedSubsOrders = new ArrayList<>();
      }

      /**
       * Holder idiom: the JVM initialises this class on first use and only once, so the single
       * instance is built without explicit locking.
       */
      private static class GooglePayManagerHolder {
            private static final GooglePayManager instance = new GooglePayManager();
      }

      public static GooglePayManager getInstance() {
            return GooglePayManagerHolder.instance;
      }

      @Subscribe(threadMode = ThreadMode.MAIN)
      public void onLifecycleEvent(LifecycleEvent lifecycleEvent) {
            LifecycleEventType lifecycleEventType = lifecycleEvent.getLifecycleEventType();
            Activity activity = lifecycleEvent.getActivity();

            // Create always builds a new proxy while Start builds one only if none exists;
            // Destroy, Resume and activity results call straight into the proxy, so they rely on
            // an earlier Create or Start having built it.
            switch (lifecycleEventType) {
                  case onGameActivityCreate:
                        this.activity = activity;
                        initPurchaseProxy(activity);
                        break;

                  case onGameActivityDestroy:
                        // Clears the reference only when the destroyed activity is the current
                        // one, so a newer activity already set by Create or Start is kept.
                        if (this.activity == activity) {
                              this.activity = null;
                        }
                        purchaseProxy.onDestroy(activity);
                        break;

                  case onGameActivityStart:
                        this.activity = activity;
                        if (purchaseProxy == null) {
                              initPurchaseProxy(activity);
                        }
                        break;

                  case onGameActivityResume:
                        this.activity = activity;
                        purchaseProxy.onResume();
                        break;

                  case onGameActivityResult:
                        purchaseProxy.onActivityResult(lifecycleEvent.getRequestCode(), lifecycleEvent.getResultCode(), lifecycleEvent.getData());
                        break;

                  default:
            }
      }

      /**
       * Each call replaces the current proxy. A null or empty history list, or one arriving while
       * no role is set, posts nothing.
       */
      private void initPurchaseProxy(Activity activity) {
            purchaseProxy = new InAppPurchaseProxy();
            // The listener receives subscription purchase history from the proxy; each record's
            // raw JSON is Base64-encoded and sent with its signature in a QUERY_SUBSSTATUS_REQ
            // request.
            purchaseProxy.onCreate(activity, new InAppPurchaseProxy.QuerySubsHistoryListener() {
                  @Override
                  public void onQuerySuccess(List<PurchaseHistoryRecord> historyRecordList) {
                        // With no role then (logged out), there is no player to check them for.
                        if (historyRecordList != null && !historyRecordList.isEmpty() && roleInfo != null) {
                              List<SubsOrder> subsOrderList = new ArrayList<>();
                              for (PurchaseHistoryRecord historyRecord : historyRecordList) {
                                    SubsOrder subsOrder = new SubsOrder.Builder()
                                            .purchaseData(Base64Coder.encodeString(historyRecord.getOriginalJson()))
                                            .purchaseSign(historyRecord.getSignature())
                                            .build();
                                    subsOrderList.add(subsOrder);
                              }

                              // Stored in the field, not only posted, so
                              // onPostSubsStatusDataResultEvent can resend the same request after
                              // a failed reply.
                              subsStatusOrderData = new QuerySubsStatusOrderData.Builder()
                                      .platformUId(roleInfo.getPlatformUId())
                                      .serverId(roleInfo.getServerId())
                                      .serverName(roleInfo.getServerName())
                                      .roleId(roleInfo.getRoleId())
                                      .roleName(roleInfo.getRoleName())
                                      .payChannelId(101)
                                      .orderData(subsOrderList)
                                      .build();

                              PostDataEvent<QuerySubsStatusOrderData> postDataEvent = new PostDataEvent<>(EventType.QUERY_SUBSSTATUS_REQ);
                              postDataEvent.setData(subsStatusOrderData);
                              SdkEventManager.postEvent(postDataEvent);
                        }
                  }
            });
      }

      @Subscribe(threadMode = ThreadMode.MAIN)
      public void onSdkPayEvent(SdkEvent sdkEvent) {
            final SdkPayEvent payEvent;
            // Both this handler and onSdkEvent receive every SdkEvent; this one acts only on
            // SdkPayEvent instances whose payment channel is 101.
            if (sdkEvent instanceof SdkPayEvent) {
                  payEvent = (SdkPayEvent) sdkEvent;
            } else {
                  return;
            }

            if (101 != payEvent.getPaymentInfo().getPayChannelId()) {
                  return;
            }

            // On such devices no order is created and no loading dialog is shown; after 1500 ms a
            // non-supplementary result with UNSUPPORT payment status and NULL order and notify
            // codes goes straight to sendPayResult.
            if (!LyUtils.isSupportGoogleServices(activity)) {
                  // 此设备不支持GooglePlayService, 无法使用GooglePay购买
                  RunnableHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                              NotifyServerResultEvent notifyServerResultEvent = new NotifyServerResultEvent();
                              notifyServerResultEvent.setPaymentInfo(payEvent.getPaymentInfo());
                              notifyServerResultEvent.setCreateOrderResult(new BaseResult(CreateOrderStatusCode.NULL.getCode(), CreateOrderStatusCode.NULL.getDes()));
                              notifyServerResultEvent.setPaymentResult(new BaseResult(PayStatusCode.UNSUPPORT.getCode(), PayStatusCode.UNSUPPORT.getDes()));
                              notifyServerResultEvent.setNotifyServerResult(new BaseResult(NotifyServerStatusCode.NULL.getCode(), NotifyServerStatusCode.NULL.getDes()));
                              notifyServerResultEvent.setSupplementary(false);
                              sendPayResult(notifyServerResultEvent);
                        }
                  }, 1500);
                  return;
            }

            // The dialog stays up through order creation and purchase and is hidden only in
            // sendPayResult.
            LoadingDialog.showDialog(payEvent.getActivity(), ResourceUtil.findStringByName("tips_loading"), null);

            CreateOrderEvent createOrderEvent = new CreateOrderEvent.Builder()
                    .activity(payEvent.getActivity())
                    .paymentInfo(payEvent.getPaymentInfo())
                    .roleInfo(payEvent.getRoleInfo())
                    .build();

            //发送到创建订单中
            SdkEventManager.postEvent(createOrderEvent);
      }

      @Subscribe(threadMode = ThreadMode.MAIN)
      public void onCreateOrderResultEvent(CreateOrderResultEvent createOrderResultEvent) {

            // Ignores orders for other payment channels, matching the filter in onSdkPayEvent.
            if (101 != createOrderResultEvent.getPaymentInfo().getPayChannelId()) {
                  return;
            }

            PaymentInfo paymentInfo = createOrderResultEvent.getPaymentInfo();

            // Only a successful order starts the Play purchase; any other code ends the attempt
            // here, passing the order result through with NULL payment and notify codes.
            if (CreateOrderStatusCode.SUCCESS.getCode() == createOrderResultEvent.getRes().getCode()) {
                  purchaseProxy.startPay(createOrderResultEvent.getActivity(), paymentInfo);
            } else {
                  NotifyServerResultEvent notifyServerResultEvent = new NotifyServerResultEvent();
                  notifyServerResultEvent.setPaymentInfo(paymentInfo);
                  notifyServerResultEvent.setCreateOrderResult(createOrderResultEvent.getRes());
                  notifyServerResultEvent.setPaymentResult(new BaseResult(PayStatusCode.NULL.getCode(), PayStatusCode.NULL.getDes()));
                  notifyServerResultEvent.setNotifyServerResult(new BaseResult(NotifyServerStatusCode.NULL.getCode(), NotifyServerStatusCode.NULL.getDes()));
                  notifyServerResultEvent.setSupplementary(false);
                  sendPayResult(notifyServerResultEvent);
            }
      }

      /**
       * 发送通知服务器事件
       *
       * @param payStatusCode
       * @param roleInfo
       * @param paymentInfo
       * @param purchase
       * @param isSupplementary
       */
      public void sendNotifyServerEvent(PayStatusCode payStatusCode, RoleInfo roleInfo, PaymentInfo paymentInfo, Purchase purchase, boolean isSupplementary) {
            // With a purchase, each order id is accepted only while it is not already pending: a
            // second call with the same id returns without posting until onNotifyServerResultEvent
            // removes the entry.
            if (null != purchase) {

                  // The fallback to the stored role applies only when a purchase is present; the
                  // no-purchase branch needs the caller's own role.
                  if (null == roleInfo) {
                        roleInfo = this.roleInfo;
                  }

                  String skuType = null;
                  if (null != paymentInfo) {
                        //校验订单是否处理过
                        Purchase existPurchase = pendingPurchases.get(purchase.getOrderId());
                        if (null != existPurchase) {
                              return;
                        }
                        pendingPurchases.put(purchase.getOrderId(), purchase);
                        skuType = purchaseProxy.getSkuType(paymentInfo.getGoodsId());
                        postNotifyServerEvent(payStatusCode, roleInfo, paymentInfo, purchase, skuType, isSupplementary);
                  } else {

                        // Without payment info the order details are rebuilt from the purchase's
                        // developer payload; with no payload an empty PaymentInfo is used, but
                        // only while a role is set, otherwise the purchase is dropped.
                        PaymentInfo payInfo;

                        //通过订单开发负载 (developerPayload) 转出 PaymentInfo
                        if (!TextUtils.isEmpty(purchase.getDeveloperPayload())) {
                              payInfo = PaymentInfo.loadFromDevPayload(purchase.getDeveloperPayload());
                        } else {
                              if (null == this.roleInfo) {
                                    return;
                              }
                              payInfo = new PaymentInfo.Builder().build();
                        }

                        //校验订单是否处理过
                        Purchase existPurchase = pendingPurchases.get(purchase.getOrderId());
                        if (null != existPurchase) {
                              return;
                        }
                        pendingPurchases.put(purchase.getOrderId(), purchase);
                        skuType = purchaseProxy.getSkuType(payInfo.getGoodsId());
                        postNotifyServerEvent(payStatusCode, roleInfo, payInfo, purchase, skuType, isSupplementary);
                  }
            } else {    //没有购买对象(Purchase)
                  // With no purchase nothing is tracked in pendingPurchases, and the notification
                  // is posted only when both payment info and the passed role are present;
                  // otherwise the call does nothing.
                  if (null != paymentInfo && null != roleInfo) {
                        String skuType = purchaseProxy.getSkuType(paymentInfo.getGoodsId());
                        postNotifyServerEvent(payStatusCode, roleInfo, paymentInfo, null, skuType, isSupplementary);
                  }
            }
      }

      /**
       * 组装请求通知服务器事件
       *
       * @param payStatusCode
       * @param roleInfo
       * @param paymentInfo
       * @param purchase
       * @param skuType
       * @param isSupplementary
       */
      private void postNotifyServerEvent(PayStatusCode payStatusCode, RoleInfo roleInfo, PaymentInfo paymentInfo, Purchase
              purchase, String skuType, boolean isSupplementary) {


            // Order and role fields all come from paymentInfo; purchase data is the original JSON
            // Base64-encoded, and with a null purchase the order id, data and signature go out as
            // empty strings.
            PayNotifyData payNotifyData = new PayNotifyData.Builder()
                    .serverId(paymentInfo.getServerId())
                    .serverName(paymentInfo.getServerName())
                    .roleId(paymentInfo.getRoleId())
                    .roleName(paymentInfo.getRoleName())
                    .platformUId(paymentInfo.getPlatformUId())
                    .payChannelId(101)
                    .productCode(paymentInfo.getProductCode())
                    .platformOrderId(paymentInfo.getPlatformOrderId())
                    .amount(paymentInfo.getAmount())
                    .currency(paymentInfo.getCurrency())
                    .purchaseId("")
                    .purchaseOrderId(null == purchase ? "" : purchase.getOrderId())
                    .purchaseData(null == purchase ? "" : Base64Coder.encodeString(purchase.getOriginalJson()))
                    .purchaseSign(null == purchase ? "" : purchase.getSignature())
                    .purchaseStatus(payStatusCode.getCode())
                    .extArgs("")
                    .skuType(skuType)
                    .build();

            NotifyServerEvent<PayNotifyData> notifyServerEvent = new NotifyServerEvent<>();
            notifyServerEvent.setPaymentInfo(paymentInfo);
            notifyServerEvent.setData(payNotifyData);
            notifyServerEvent.setPaymentResult(new BaseResult(payStatusCode.getCode(), payStatusCode.getDes()));
            // onNotifyServerResultEvent reports a pay result to the game only for results not
            // marked supplementary.
            notifyServerEvent.setSupplementary(isSupplementary);

            SdkEventManager.postEvent(notifyServerEvent);
      }

      /**
       * 抛出结果
       *
       * @param notifyServerResultEvent
       */
      private void sendPayResult(NotifyServerResultEvent notifyServerResultEvent) {
            // Closes the loading dialog opened in onSdkPayEvent, then repackages the order,
            // payment and notify results with the payment info into the SdkPayResultEvent.
            LoadingDialog.hiddenDialog();
            SdkPayResultEvent payResultEvent = new SdkPayResultEvent.Builder()
                    .createOrderResult(notifyServerResultEvent.getCreateOrderResult())
                    .paymentResult(notifyServerResultEvent.getPaymentResult())
                    .notifyServerResult(notifyServerResultEvent.getNotifyServerResult())
                    .paymentInfo(notifyServerResultEvent.getPaymentInfo())
                    .isTestOrder(notifyServerResultEvent.isTestOrder())
                    .build();

            SdkEventManager.postEvent(payResultEvent);
      }

      /**
       * 请求sku列表
       */
      private void requestSkuList() {
            // The request carries an empty QuerySkuListData; onPostSkuDataResultEvent handles the
            // matching QUERY_SKULIST_RES and calls this again after a failure.
            PostDataEvent<QuerySkuListData> postDataEvent = new PostDataEvent<>(EventType.QUERY_SKULIST_REQ);
            QuerySkuListData querySkuListData = new QuerySkuListData();
            postDataEvent.setData(querySkuListData);
            SdkEventManager.postEvent(postDataEvent);
      }

      @Subscribe(threadMode = ThreadMode.MAIN)
      public void onNotifyServerResultEvent(NotifyServerResultEvent notifyServerResultEvent) {
            if (101 != notifyServerResultEvent.getPaymentInfo().getPayChannelId()) {
                  return;
            }

            // Supplementary results still update local state below but send no pay result.
            if (!notifyServerResultEvent.isSupplementary()) {
                  sendPayResult(notifyServerResultEvent);
            }

            try {
                  // The pending entry is removed whatever the outcome, so the same order id can be
                  // notified again later; an unknown id yields null and skips the record step.
                  Purchase purchase = pendingPurchases.remove(notifyServerResultEvent.getPurchaseOrderId());
                  if ((PayStatusCode.SUCCESS.getCode() == notifyServerResultEvent.getPaymentResult().getCode())
                          && (NotifyServerStatusCode.SUCCESS.getCode() == notifyServerResultEvent.getNotifyServerResult().getCode())) {
                        if (null == activity) {
                              return;
                        }
                        // A record is added only when payment and notify both succeeded, an
                        // activity is current and a pending purchase matched. Expiry is purchase
                        // time plus 3 * 24 * 3600 * 1000 = 259,200,000 ms; that product fits in an
                        // int before being added to the long time.
                        if (null != purchaseProxy && null != purchase) {
                              //保存订阅订单客户端校验状态
                              VerifiedSubsOrder verifiedSubsOrder = new VerifiedSubsOrder.Builder()
                                      .purchaseOrderId(purchase.getOrderId())
                                      .expiryTime(purchase.getPurchaseTime() + 3 * 24 * 3600 * 1000)
                                      .isEffect(true)
                                      .productCode(notifyServerResultEvent.getPaymentInfo().getProductCode())
                                      .goodsId(purchase.getSku())
                                      .build();
                              verifiedSubsOrders.add(verifiedSubsOrder);

                              notifyVerifiedOrdersUpdated();

                              // 游戏服已成功处理的订单移除记录
                              purchaseProxy.removeRecord(purchase);

                        }
                  }
            } catch (Exception e) {
                  // Exceptions are only printed; any pay result for this event has already been
                  // sent above.
                  e.printStackTrace();
            }
      }

      /**
       * 处理订阅订单状态服务器返回数据
       *
       * @param postDataResultEvent
       */
      @Subscribe(threadMode = ThreadMode.MAIN)
      public void onPostSubsStatusDataResultEvent(PostDataResultEvent<QuerySubsStatusOrderResult> postDataResultEvent) {
            // Generic types are erased, so this handler and onPostSkuDataResultEvent both receive
            // every PostDataResultEvent; the event type check picks the subscription-status reply.
            if (EventType.QUERY_SUBSSTATUS_RES == postDataResultEvent.getEventType()) {
                  BaseResult res = postDataResultEvent.getRes();
                  // The resend 30000 ms later uses whatever subsStatusOrderData holds then, so a
                  // success in between, which nulls the field, makes the pending resend post
                  // nothing.
                  if (200 != res.getCode()) {
                        // 无论是网络超时还是其它错误码，都重发请求
                        RunnableHandler.postDelayed(new Runnable() {
                              @Override
                              public void run() {
                                    if (null != subsStatusOrderData) {
                                          PostDataEvent<QuerySubsStatusOrderData> postDataEvent = new PostDataEvent<>(EventType.QUERY_SUBSSTATUS_REQ);
                                          postDataEvent.setData(subsStatusOrderData);
                                          SdkEventManager.postEvent(postDataEvent);
                                    }
                              }
                        }, 30000);
                        return;
                  } else {
                        QuerySubsStatusOrderResult orderResult = postDataResultEvent.getData();
                        // Clearing the stored request stops later resends; the returned order
                        // statuses are appended to the verified list and published.
                        subsStatusOrderData = null;
                        verifiedSubsOrders.addAll(orderResult.getOrderListStatus());
                        //抛出本地有效订单
                        notifyVerifiedOrdersUpdated();
                        LyLog.d(res.getMsg());
                  }
            }
      }

      /**
       * 通知外部订单更新
       */
      private void notifyVerifiedOrdersUpdated() {
            // Each call publishes the whole accumulated verified list, not just the orders added
            // since the previous call.
            ObjectUpdateEvent<List<VerifiedSubsOrder>> objectUpdateEvent = new ObjectUpdateEvent<>();
            objectUpdateEvent.setData(verifiedSubsOrders);
            objectUpdateEvent.setTypeName("List<VerifiedSubsOrder>");
            SdkEventManager.postEvent(objectUpdateEvent);

      }

      /**
       * 处理商品sku列表
       *
       * @param postDataResultEvent
       */
      @Subscribe(threadMode = ThreadMode.MAIN)
      public void onPostSkuDataResultEvent(PostDataResultEvent<QuerySkuListResult> postDataResultEvent) {
            // Picks the SKU list reply out of all PostDataResultEvents.
            if (EventType.QUERY_SKULIST_RES == postDataResultEvent.getEventType()) {
                  BaseResult res = postDataResultEvent.getRes();
                  LyLog.d(res.getMsg());
                  // Each failed reply schedules another request 30000 ms later with no limit on
                  // attempts, so failures repeat every 30 seconds until a 200 arrives.
                  if (200 != res.getCode()) {
                        // 无论是网络超时还是其它错误码，都重发请求
                        RunnableHandler.postDelayed(new Runnable() {
                              @Override
                              public void run() {
                                    requestSkuList();
                              }
                        }, 30000);
                        return;
                  } else {
                        // If no proxy exists yet the SKU lists are dropped and no further request
                        // is made.
                        if (null != purchaseProxy) {
                              purchaseProxy.querySkuDetailsAsync(postDataResultEvent.getData().getInappSkuList(),
                                      postDataResultEvent.getData().getSubsSkuList());
                        }
                  }
            }
      }

      @Subscribe(threadMode = ThreadMode.MAIN)
      public void onUpdateRoleInfoEvent(UpdateRoleInfoEvent updateRoleInfoEvent) {
            RoleInfo newRoleInfo = updateRoleInfoEvent.getRoleInfo();

            RoleInfo oldRoleInfo = this.roleInfo;
            this.roleInfo = newRoleInfo;

            // The role is stored even when null, but the proxy hears only of a non-null role whose
            // id differs: the first role, or a switch from role A to role B. Re-sending role A
            // changes nothing; the comparison needs the old role's id to be non-null.
            if (null != newRoleInfo && (null == oldRoleInfo || !oldRoleInfo.getRoleId().equals(newRoleInfo.getRoleId()))) {
                  if (null != purchaseProxy) {
                        purchaseProxy.setRoleInfo(this.roleInfo);
                  }
            }
      }

      @Subscribe(threadMode = ThreadMode.MAIN)
      public void onSdkEvent(SdkEvent sdkEvent) {
            // An INIT_RES event is cast to ReqInitResultEvent, so events of that type must be
            // instances of it; a successful init starts the SKU list request.
            if (EventType.INIT_RES == sdkEvent.getEventType()) {

                  if (((ReqInitResultEvent) sdkEvent).getRes().getCode() == InitStatusCode.SUCCESS.getCode()) {
                        requestSkuList();
                  }
            }
      }
}
