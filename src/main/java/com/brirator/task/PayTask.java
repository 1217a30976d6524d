/*
 * Wraps the payment server calls: subscription status check, SKU list, order creation, history
 * order query and purchase notification. Each call serializes its request to JSON and posts it to
 * a URL from TaskConfig.buildPayUrl, or to a channel-chosen URL for notifications. Both callbacks
 * funnel into a handler that posts one result event through SdkEventManager. A null reply is
 * treated exactly like a network failure. A success code on a reply that fails isVerified is
 * rewritten to that call's FAIL_SIGNATURE_ERROR code before posting. createOrder also writes
 * server order fields into the caller's own PaymentInfo, so listeners of the result see the
 * updated object.
 */
package com.brirator.task;

import com.brirator.core.common.constant.CommonStatusCode;
import com.brirator.core.common.constant.CreateOrderStatusCode;
import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.NotifyServerStatusCode;
import com.brirator.core.common.constant.QueryOrderStatusCode;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.BasicInfo;
import com.brirator.core.common.entity.PaymentInfo;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.pay.CreateOrderEvent;
import com.brirator.core.common.event.pay.CreateOrderResultEvent;
import com.brirator.core.common.event.pay.NotifyServerEvent;
import com.brirator.core.common.event.pay.NotifyServerResultEvent;
import com.brirator.core.common.event.pay.PostDataResultEvent;
import com.brirator.core.common.util.http.GsonUtil;
import com.brirator.core.common.util.http.OkHttpCallBack;
import com.brirator.core.common.util.http.OkHttpUtil;
import com.brirator.task.constant.TaskConfig;
import com.brirator.task.entity.request.CreateOrderData;
import com.brirator.task.entity.request.PayNotifyData;
import com.brirator.task.entity.request.QueryHistoryOrderData;
import com.brirator.task.entity.request.QuerySkuListData;
import com.brirator.task.entity.request.QuerySubsStatusOrderData;
import com.brirator.task.entity.response.CreateOrderResult;
import com.brirator.task.entity.response.PayNotifyResult;
import com.brirator.task.entity.response.QueryHistoryOrderResult;
import com.brirator.task.entity.response.QuerySkuListResult;
import com.brirator.task.entity.response.QuerySubsStatusOrderResult;

public class PayTask {

    /**
     * Holder idiom: the single instance is created when getInstance first loads this nested class.
     */
    private static class PayTaskHolder {
        private static PayTask instance = new PayTask();
    }

    public static PayTask getInstance() {
        return PayTaskHolder.instance;
    }


    /**
     * The URL uses the shared BasicInfo instance, not any basic info carried by the request data.
     */
    public void postSubsStatusData(final QuerySubsStatusOrderData data) {
        String json = GsonUtil.getInstance().toJson(data);
        String url = TaskConfig.buildPayUrl("/sdk/Pay/checkSubcript", BasicInfo.getInstance());
        OkHttpUtil.getInstance().postJsonData(url, json, new OkHttpCallBack<QuerySubsStatusOrderResult>() {
            @Override
            public void onFailure() {
                // A failure is reported with code -1 and an empty message. It goes through the
                // same handler, where only success codes are re-checked.
                QuerySubsStatusOrderResult response = new QuerySubsStatusOrderResult();
                response.setRes(new BaseResult(-1, ""));
                handleSubsStatusResult(response);
            }

            @Override
            public void onResponse(QuerySubsStatusOrderResult response) {
                if (null == response) {
                    onFailure();
                    return;
                }
                handleSubsStatusResult(response);
            }
        }, QuerySubsStatusOrderResult.class);
    }

    /**
     * Reports the result as a QUERY_SUBSSTATUS_RES event, carrying both the status and the whole
     * result. For example, a SUCCESS reply with isVerified false arrives with
     * CommonStatusCode.FAIL_SIGNATURE_ERROR's code and description.
     */
    private void handleSubsStatusResult(QuerySubsStatusOrderResult result) {
        if (CommonStatusCode.SUCCESS.getCode() == result.getRes().getCode()) {
            if (!result.isVerified()) {
                result.getRes().setCode(CommonStatusCode.FAIL_SIGNATURE_ERROR.getCode());
                result.getRes().setMsg(CommonStatusCode.FAIL_SIGNATURE_ERROR.getDes());
            }
        }
        PostDataResultEvent resultEvent = new PostDataResultEvent(EventType.QUERY_SUBSSTATUS_RES);
        resultEvent.setRes(result.getRes());
        resultEvent.setData(result);
        SdkEventManager.postEvent(resultEvent);
    }

    /**
     * Works the same way as the subscription check: a -1 result on failure, then a shared handler.
     */
    void querySkuList(final QuerySkuListData data) {
        String json = GsonUtil.getInstance().toJson(data);
        String url = TaskConfig.buildPayUrl("/sdk/Goods/getGoodsList", BasicInfo.getInstance());
        OkHttpUtil.getInstance().postJsonData(url, json, new OkHttpCallBack<QuerySkuListResult>() {
            @Override
            public void onFailure() {
                QuerySkuListResult response = new QuerySkuListResult();
                response.setRes(new BaseResult(-1, ""));
                handleSkuListResult(response);
            }

            @Override
            public void onResponse(QuerySkuListResult response) {
                if (null == response) {
                    onFailure();
                    return;
                }
                handleSkuListResult(response);
            }
        }, QuerySkuListResult.class);
    }

    /**
     * Posts a QUERY_SKULIST_RES event after the same success-only signature check used for
     * subscription status.
     */
    private void handleSkuListResult(QuerySkuListResult result) {
        if (CommonStatusCode.SUCCESS.getCode() == result.getRes().getCode()) {
            if (!result.isVerified()) {
                result.getRes().setCode(CommonStatusCode.FAIL_SIGNATURE_ERROR.getCode());
                result.getRes().setMsg(CommonStatusCode.FAIL_SIGNATURE_ERROR.getDes());
            }
        }
        PostDataResultEvent resultEvent = new PostDataResultEvent(EventType.QUERY_SKULIST_RES);
        resultEvent.setRes(result.getRes());
        resultEvent.setData(result);
        SdkEventManager.postEvent(resultEvent);
    }

    /**
     * Role fields come from the role info and price fields from the game's payment info. A
     * verified successful server reply then overwrites the price fields.
     */
    void createOrder(final CreateOrderEvent event) {
        // The channel id and the price fields both come from the event's PaymentInfo. Amount and
        // currency are sent as the game set them.
        int channelId = event.getPaymentInfo().getPayChannelId();
        RoleInfo roleInfo = event.getRoleInfo();
        final PaymentInfo paymentInfo = event.getPaymentInfo();
        CreateOrderData createOrderData = new CreateOrderData.Builder()
                .platformUId(roleInfo.getPlatformUId())
                .payChannelId(channelId)
                .productCode(paymentInfo.getProductCode())
                .serverId(roleInfo.getServerId())
                .serverName(roleInfo.getServerName())
                .roleId(roleInfo.getRoleId())
                .roleName(roleInfo.getRoleName())
                .gameOrderId(paymentInfo.getGameOrderId())
                .gameExt(paymentInfo.getGameExt())
                .amount(paymentInfo.getAmount())
                .currency(paymentInfo.getCurrency())
                .build();
        String json = GsonUtil.getInstance().toJson(createOrderData);
        String url = TaskConfig.buildPayUrl("/sdk/Pay/order", BasicInfo.getInstance());
        OkHttpUtil.getInstance().postJsonData(url, json, new OkHttpCallBack<CreateOrderResult>() {
            @Override
            public void onFailure() {
                // The product code is copied from the request so that even a failed order tells
                // listeners which product it was for.
                CreateOrderResult response = new CreateOrderResult();
                response.setRes(new BaseResult(-1, ""));
                response.setProductCode(event.getPaymentInfo().getProductCode());
                handleCreateOrderResult(response, event);
            }

            @Override
            public void onResponse(CreateOrderResult response) {
                if (null == response) {
                    onFailure();
                    return;
                }
                // The request's product code overrides any value in the reply before either branch
                // runs.
                response.setProductCode(event.getPaymentInfo().getProductCode());
                // Server values reach the caller's PaymentInfo only for a verified success; a
                // rejected order keeps the caller's own.
                if (CreateOrderStatusCode.SUCCESS.getCode() == response.getRes().getCode() && response.isVerified()) {
                    paymentInfo.setPlatformOrderId(response.getPlatformOrderId());
                    paymentInfo.setGoodsId(response.getGoodsId());
                    paymentInfo.setAmount(response.getAmount());
                    paymentInfo.setCurrency(response.getCurrency());
                }
                handleCreateOrderResult(response, event);
            }
        }, CreateOrderResult.class);
    }

    /**
     * For a verified success the four PaymentInfo fields are written a second time here, after
     * onResponse. An unverified success is downgraded first, so the copy below is skipped for it.
     * The -1 failure result never matches SUCCESS's check before the copy only if SUCCESS's code
     * differs from -1.
     */
    private void handleCreateOrderResult(CreateOrderResult result, CreateOrderEvent event) {
        if (CreateOrderStatusCode.SUCCESS.getCode() == result.getRes().getCode()) {
            if (!result.isVerified()) {
                result.getRes().setCode(CreateOrderStatusCode.FAIL_SIGNATURE_ERROR.getCode());
                result.getRes().setMsg(CreateOrderStatusCode.FAIL_SIGNATURE_ERROR.getDes());
            }
        }
        // This check runs after the downgrade, so only verified successes reach the copy.
        if (result.getRes().getCode() == CreateOrderStatusCode.SUCCESS.getCode()) {
            PaymentInfo paymentInfo = event.getPaymentInfo();
            paymentInfo.setPlatformOrderId(result.getPlatformOrderId());
            paymentInfo.setGoodsId(result.getGoodsId());
            paymentInfo.setAmount(result.getAmount());
            paymentInfo.setCurrency(result.getCurrency());

            // The event hands listeners the caller's activity and role info, plus the same
            // PaymentInfo object, now carrying the server's order id, goods id, amount and
            // currency.
            CreateOrderResultEvent resultEvent = new CreateOrderResultEvent.Builder()
                    .res(result.getRes())
                    .activity(event.getActivity())
                    .roleInfo(event.getRoleInfo())
                    .paymentInfo(event.getPaymentInfo()).build();
            SdkEventManager.postEvent(resultEvent);
        } else {
            // A failed or downgraded order is posted with the same fields, but its PaymentInfo
            // keeps the values the caller built.
            CreateOrderResultEvent resultEvent = new CreateOrderResultEvent.Builder()
                    .res(result.getRes())
                    .activity(event.getActivity())
                    .roleInfo(event.getRoleInfo())
                    .paymentInfo(event.getPaymentInfo()).build();
            SdkEventManager.postEvent(resultEvent);
        }
    }

    /**
     * Unlike the other pay calls, this URL uses the basic info carried by the request data.
     */
    void queryHistoryOrder(final QueryHistoryOrderData data) {
        String json = GsonUtil.getInstance().toJson(data);
        String url = TaskConfig.buildPayUrl("/sdk/Pay/historyOrder", data.getBasicInfo());
        OkHttpUtil.getInstance().postJsonData(url, json, new OkHttpCallBack<QueryHistoryOrderResult>() {
            @Override
            public void onFailure() {
                // A failure gets QueryOrderStatusCode.FAIL with its description, not the -1 used
                // by the other pay calls.
                BaseResult baseResult = new BaseResult(
                        QueryOrderStatusCode.FAIL.getCode(),
                        QueryOrderStatusCode.FAIL.getDes());
                QueryHistoryOrderResult orderInfoResult = new QueryHistoryOrderResult();
                orderInfoResult.setRes(baseResult);
                handleHistoryOrderResult(orderInfoResult);
            }

            @Override
            public void onResponse(QueryHistoryOrderResult response) {
                if (null == response) {
                    onFailure();
                    return;
                }
                // For this call the signature check happens here rather than in the handler, so
                // the handler only posts.
                if (QueryOrderStatusCode.SUCCESS.getCode() == response.getRes().getCode()) {
                    if (!response.isVerified()) {
                        response.getRes().setCode(QueryOrderStatusCode.FAIL_SIGNATURE_ERROR.getCode());
                        response.getRes().setMsg(QueryOrderStatusCode.FAIL_SIGNATURE_ERROR.getDes());
                    }
                }
                handleHistoryOrderResult(response);
            }
        }, QueryHistoryOrderResult.class);
    }

    /**
     * Posts a QUERY_ORDER_RES event with the status and the whole result as data.
     */
    private void handleHistoryOrderResult(QueryHistoryOrderResult result) {
        PostDataResultEvent resultEvent = new PostDataResultEvent(EventType.QUERY_ORDER_RES);
        resultEvent.setRes(result.getRes());
        resultEvent.setData(result);
        SdkEventManager.postEvent(resultEvent);
    }

    /**
     * The URL is chosen by the payment channel id. Channels 101 and 103 both use the orderVerify
     * path.
     */
    void notifyServer(final NotifyServerEvent event) {
        int payChannelId = event.getPaymentInfo().getPayChannelId();
        String url = "";
        if (101 == payChannelId) {
            url = TaskConfig.buildPayUrl("/sdk/Pay/orderVerify", BasicInfo.getInstance());
        } else if (103 == payChannelId) {
            url = TaskConfig.buildPayUrl("/sdk/Pay/orderVerify", BasicInfo.getInstance());
        }
        // The event's data is expected to be a PayNotifyData, and it is sent as the request body.
        PayNotifyData data = (PayNotifyData) event.getData();
        String json = GsonUtil.getInstance().toJson(data);
        OkHttpUtil.getInstance().postJsonData(url, json, new OkHttpCallBack<PayNotifyResult>() {
            @Override
            public void onFailure() {
                // On failure, only the notify-server result is set, to NotifyServerStatusCode.FAIL
                // with its description.
                PayNotifyResult result = new PayNotifyResult.Builder().notifyServerResult(
                        new BaseResult(NotifyServerStatusCode.FAIL.getCode(), NotifyServerStatusCode.FAIL.getDes()))
                        .build();
                handleNotifyResult(result, event);
            }

            @Override
            public void onResponse(PayNotifyResult response) {
                if (null == response) {
                    onFailure();
                    return;
                }
                // Listeners read notifyServerResult rather than res. It becomes
                // FAIL_SIGNATURE_ERROR for an unverified success, and otherwise a direct copy of
                // res, including any server failure code.
                if (NotifyServerStatusCode.SUCCESS.getCode() == response.getRes().getCode() && !response.isVerified()) {
                    response.setNotifyServerResult(new BaseResult(
                            NotifyServerStatusCode.FAIL_SIGNATURE_ERROR.getCode(),
                            NotifyServerStatusCode.FAIL_SIGNATURE_ERROR.getDes()));
                } else {
                    response.setNotifyServerResult(response.getRes());
                }
                handleNotifyResult(response, event);
            }
        }, PayNotifyResult.class);
    }

    /**
     * Builds the event from two sources. Payment info, payment result and the supplementary flag
     * come from the request event. The notify status and the test-order flag come from the result.
     */
    private void handleNotifyResult(PayNotifyResult result, NotifyServerEvent event) {
        NotifyServerResultEvent resultEvent = new NotifyServerResultEvent();
        resultEvent.setPaymentInfo(event.getPaymentInfo());
        PayNotifyData notifyData = (PayNotifyData) event.getData();
        // A null notify data gives an empty purchase order id rather than null.
        resultEvent.setPurchaseOrderId(null == notifyData ? "" : notifyData.getPurchaseOrderId());
        // This event always reports the create-order result as SUCCESS; supplementary is passed on.
        resultEvent.setCreateOrderResult(
                new BaseResult(CreateOrderStatusCode.SUCCESS.getCode(), CreateOrderStatusCode.SUCCESS.getDes()));
        resultEvent.setPaymentResult(event.getPaymentResult());
        resultEvent.setNotifyServerResult(result.getNotifyServerResult());
        resultEvent.setSupplementary(event.isSupplementary());
        resultEvent.setTestOrder(result.isTestOrder());
        SdkEventManager.postEvent(resultEvent);
    }
}
