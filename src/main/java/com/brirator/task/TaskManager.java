/*
 * Bridges bus events to the server tasks. The constructor registers the single instance on
 * SdkEventManager, and each subscriber then runs on the main thread and hands its event to
 * InitTask, LoginTask, PayTask or UpdateAdjustAdIdTask. Nothing is delivered until getInstance has
 * created that instance. Guest accounts are handled here end to end: a guest LOGIN_REQ is answered
 * with an AUTHORIZED LOGIN_RES. This same class then receives that reply in
 * onThirdLoginResultEvent and passes it to LoginTask, so guest logins reach the server by the same
 * path as third-party ones.
 */
package com.brirator.task;

import com.brirator.core.common.constant.AccountStatusCode;
import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.LifecycleEventType;
import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.BasicInfo;
import com.brirator.core.common.event.LifecycleEvent;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.init.ReqInitEvent;
import com.brirator.core.common.event.login.ThirdAccountEvent;
import com.brirator.core.common.event.login.ThirdAccountResultEvent;
import com.brirator.core.common.event.pay.CreateOrderEvent;
import com.brirator.core.common.event.pay.NotifyServerEvent;
import com.brirator.core.common.event.pay.PostDataEvent;
import com.brirator.core.common.util.SharedPreferencesUtils;
import com.brirator.task.entity.request.QueryHistoryOrderData;
import com.brirator.task.entity.request.QuerySkuListData;
import com.brirator.task.entity.request.QuerySubsStatusOrderData;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 服务器任务调度：把总线上的请求事件交给 InitTask、LoginTask、PayTask，并处理游客帐号的登录与登出。
 */
public class TaskManager {

    private static class TaskManagerHolder {
        private static final TaskManager instance = new TaskManager();
    }

    /**
     * SdkEventManager.loadEventListeners calls this by reflection.
     */
    public static TaskManager getInstance() {
        return TaskManagerHolder.instance;
    }

    private TaskManager() {
        // Because the holder builds only one instance, this registration runs once per process.
        SdkEventManager.register(this);
    }

    /**
     * A pending Adjust ad id update (flag set by InitTask and cleared only on a verified reply) is
     * tried again whenever the game activity resumes. Other lifecycle types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLifecycleEvent(LifecycleEvent event) {
        // The event type is checked first, so the preference is read only on resume. Repeated
        // resumes while a report is under way do nothing, since update() returns early while
        // requesting is set.
        if (LifecycleEventType.onGameActivityResume == event.getLifecycleEventType()
                && SharedPreferencesUtils.getBoolean("needUpdateAdjustAdId")) {
            UpdateAdjustAdIdTask.getInstance().update();
        }
    }

    /**
     * Only an AUTHORIZED login result goes on to the server login. LySDKManager handles the other
     * codes from the same post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdLoginResultEvent(ThirdAccountResultEvent event) {
        // Both the event type and the code must match; a LOGIN_RES with any other code, such as a
        // failure, stops here.
        if (EventType.LOGIN_RES == event.getEventType()
                && AccountStatusCode.AUTHORIZED.getCode() == event.getRes().getCode()) {
            LoginTask.getInstance().loginWithThirdAccount(event);
        }
    }

    /**
     * No third-party module serves the guest platform, so it is answered here: a login is
     * authorized at once with the device's unique id and an empty token, a logout always succeeds.
     * Requests for other platforms belong to their own modules.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdAccountEvent(ThirdAccountEvent event) {
        if (PlatformDef.GUEST != event.getAccountPlatform()) {
            return;
        }
        switch (event.getEventType()) {
            case LOGIN_REQ:
                // bindId is copied from the request so the reply carries it back; the uid is
                // BasicInfo's unique id and the token is the empty string.
                SdkEventManager.postEvent(new ThirdAccountResultEvent.Builder(EventType.LOGIN_RES)
                        .res(new BaseResult(AccountStatusCode.AUTHORIZED.getCode(), AccountStatusCode.AUTHORIZED.getDes()))
                        .loginPlatform(PlatformDef.GUEST)
                        .platformUid(BasicInfo.getInstance().getUniqueId())
                        .platformToken("")
                        .bindId(event.getBindId())
                        .build());
                break;
            case LOGOUT_REQ:
                // The logout reply carries no uid, token or bindId.
                SdkEventManager.postEvent(new ThirdAccountResultEvent.Builder(EventType.LOGOUT_RES)
                        .res(new BaseResult(AccountStatusCode.LOGOUT_SUCCESS.getCode(), AccountStatusCode.LOGOUT_SUCCESS.getDes()))
                        .loginPlatform(PlatformDef.GUEST)
                        .build());
                break;
            // Any other event type for the guest platform gets no reply.
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateOrderEvent(CreateOrderEvent event) {
        // The whole event goes to PayTask unchanged; nothing is checked here.
        PayTask.getInstance().createOrder(event);
    }

    /**
     * The request type decides which pay server call the attached data is sent to. Other types,
     * including the result events that share this class, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostDataEvent(PostDataEvent event) {
        // Each case casts getData() to a fixed class, so a poster must attach data of that class
        // for its type, or the cast throws ClassCastException.
        switch (event.getEventType()) {
            case QUERY_ORDER_REQ:
                PayTask.getInstance().queryHistoryOrder((QueryHistoryOrderData) event.getData());
                break;
            case QUERY_SKULIST_REQ:
                PayTask.getInstance().querySkuList((QuerySkuListData) event.getData());
                break;
            case QUERY_SUBSSTATUS_REQ:
                PayTask.getInstance().postSubsStatusData((QuerySubsStatusOrderData) event.getData());
                break;
            default:
                break;
        }
    }

    /**
     * 通知服务器支付结果（验单），事件数据为 PayNotifyData
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyServerEvent(NotifyServerEvent event) {
        PayTask.getInstance().notifyServer(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitEvent(ReqInitEvent event) {
        // Every ReqInitEvent starts InitTask.init() again; this handler does not check whether
        // init has already run.
        InitTask.getInstance().init();
    }
}
