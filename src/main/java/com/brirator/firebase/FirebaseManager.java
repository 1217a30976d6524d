/*
 * Passes game SDK activity on to Firebase Analytics. A lazily created singleton registers itself
 * with the SDK event bus when it is built, then handles four kinds of event. Lifecycle events
 * start Remote Config and create the analytics instance, role updates log login or level_up
 * events, app events are logged as custom events, and SDK init and login results become events or
 * the user id. Public methods let callers fetch the instance ID token, set user properties and
 * send events directly. The last role seen and the cached device info are kept in fields shared by
 * these handlers.
 */
package com.brirator.firebase;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.brirator.core.common.constant.InitStatusCode;
import com.brirator.core.common.constant.LifecycleEventType;
import com.brirator.core.common.entity.BasicInfo;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.event.AppEventsEvent;
import com.brirator.core.common.event.LifecycleEvent;
import com.brirator.core.common.event.SdkEvent;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.UpdateRoleInfoEvent;
import com.brirator.core.common.event.init.ReqInitResultEvent;
import com.brirator.core.common.event.login.SdkAccountResultEvent;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyLog;

import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Firebase 统计分析
 */

public class FirebaseManager {
    /**
     * Last role received, compared with each new role to decide whether a login or level_up event
     * is due.
     */
    private RoleInfo role;
    /**
     * Holds the result of BasicInfo.getInstance(), fetched on first use by addBasicInfo or
     * setUserProperty.
     */
    private BasicInfo basicInfo;

    /**
     * Built once from the first Activity passed to getAnalytics and reused afterwards, whichever
     * activity is current later.
     */
    private FirebaseAnalytics analytics;

    /**
     * Because registration happens here, the handlers only receive events posted after getInstance
     * is first called.
     */
    private FirebaseManager() {
        SdkEventManager.register(this);
    }

    /**
     * The holder class loads only on the first getInstance call, so construction and event
     * registration happen lazily and once.
     */
    private static class FirebaseManagerHolder {
        private static final FirebaseManager instance = new FirebaseManager();
    }

    public static FirebaseManager getInstance() {
        return FirebaseManagerHolder.instance;
    }

    /**
     * Returns the cached instance or builds it from the given activity. The second null check
     * inside the lock stops two threads from both creating it.
     */
    private FirebaseAnalytics getAnalytics(Activity activity) {
        if (analytics == null) {
            synchronized (this) {
                if (analytics == null) {
                    analytics = FirebaseAnalytics.getInstance(activity);
                }
            }
        }
        return analytics;
    }

    /**
     * The result arrives later on the task listener: onReceived with the token on success, or
     * onReceivedError with the task exception otherwise. If starting the request throws, the stack
     * trace is printed and the listener is not called.
     */
    public void ObtainFirebaseToken(@NonNull FirebaseTokenListener listener) {
        try {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                            if (!task.isSuccessful()) {
                                listener.onReceivedError(task.getException());
                                Log.w("LyLog", "getInstanceId failed", task.getException());
                                return;
                            }

                            // Get new Instance ID token
                            String token = task.getResult().getToken();

                            // Log it
                            Log.d("LyLog", "Firebase token:" + token);
                            listener.onReceived(token);
                        }
                    });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLifecycleEvent(LifecycleEvent event) {
        LifecycleEventType lifecycleEventType = event.getLifecycleEventType();
        // Only application creation and game activity creation are handled. Other lifecycle types
        // do nothing.
        switch (lifecycleEventType) {
            case onApplicationCreate: {
                // The helper's init returns early after its first call, so a repeated application
                // create event does not set Remote Config up again.
                FirebaseRemoteConfigHelper.getInstance().init(event.getApplication());
                break;
            }
            case onGameActivityCreate: {
                Activity activity = event.getActivity();
                // Called only to create the analytics instance early, from the game activity; the
                // return value is ignored.
                getAnalytics(activity);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRoleInfoEvent(UpdateRoleInfoEvent event) {
        RoleInfo info = event.getRoleInfo();
        if (info == null) {
            return;
        }
        String eventName = null;
        // Example: a first update with uid A logs login, a later update with uid A at level 5
        // after level 3 logs level_up, and an update with uid B logs login again. The same uid at
        // the same or a lower level logs nothing.
        if (role == null || !role.getPlatformUId().equals(info.getPlatformUId())) { // 平台账号发生变化
            eventName = "login";
        } else if (role.getRoleLevel() < info.getRoleLevel()) { // 等级变化
            eventName = "level_up";
        }
        // The stored role is replaced even when no event is logged, so the next comparison is
        // against the latest update.
        role = info;

        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // User properties are set before the event is logged, so the login or level_up event is
        // recorded with the current role context.
        FirebaseAnalytics analytics = getAnalytics(ContextUtil.getCurrentActivity());
        if (analytics == null) return;

        analytics.setUserProperty("platformUId", info.getPlatformUId());
        analytics.setUserProperty("serverId", info.getServerId());
        analytics.setUserProperty("roleId", info.getRoleId());
        analytics.setUserProperty("roleCreateTime", "" + info.getRoleCTime());

        Bundle param = new Bundle();
        param.putString("platformUId", info.getPlatformUId());
        param.putString("serverId", info.getServerId());
        param.putString("roleId", info.getRoleId());
        param.putString("roleCreateTime", "" + info.getRoleCTime());
        // Login time is the local clock at this update, in milliseconds since the epoch. It is
        // also sent with level_up events.
        param.putString("roleLoginTime", "" + System.currentTimeMillis());
        param.putString("lv", "" + info.getRoleLevel());
        param.putString("vipLv", "" + info.getVipLevel());

        // sendFirebaseEvent adds the device fields to this bundle before logging.
        sendFirebaseEvent(eventName, param);
    }

    /**
     * Writes the same four device fields as user properties and into the event bundle. A null
     * analytics instance or a null bundle is skipped.
     */
    private void addBasicInfo(FirebaseAnalytics analytics, Bundle params) {
        if (basicInfo == null) {
            basicInfo = BasicInfo.getInstance();
        }
        if (analytics != null) {
            analytics.setUserProperty("osVersion", basicInfo.getOsVersion());
            analytics.setUserProperty("phoneModel", basicInfo.getModel());
            analytics.setUserProperty("channelId", "" + basicInfo.getChannelId());
            analytics.setUserProperty("packageName", basicInfo.getPackageName());
        }
        if (params != null) {
            params.putString("osVersion", basicInfo.getOsVersion());
            params.putString("phoneModel", basicInfo.getModel());
            params.putString("channelId", "" + basicInfo.getChannelId());
            params.putString("packageName", basicInfo.getPackageName());
        }
    }

    /**
     * A null map returns at once. Device properties, and role properties when a role is known, are
     * set first and the caller's entries last, so a caller key with the same name overrides them.
     */
    public void setUserProperty(Map<String, String> userPropertyMap) {
        if (userPropertyMap == null) {
            return;
        }
        FirebaseAnalytics analytics = getAnalytics(ContextUtil.getCurrentActivity());
        if (analytics == null) return;
        if (basicInfo == null) {
            basicInfo = BasicInfo.getInstance();
        }
        analytics.setUserProperty("osVersion", basicInfo.getOsVersion());
        analytics.setUserProperty("phoneModel", basicInfo.getModel());
        analytics.setUserProperty("channelId", "" + basicInfo.getChannelId());
        analytics.setUserProperty("packageName", basicInfo.getPackageName());

        if (role != null) {
            // 添加角色信息参数
            analytics.setUserProperty("platformUId", role.getPlatformUId());
            analytics.setUserProperty("serverId", role.getServerId());
            analytics.setUserProperty("roleId", role.getRoleId());
            analytics.setUserProperty("roleCreateTime", "" + role.getRoleCTime());
        }
        Iterator<Map.Entry<String, String>> iterator = userPropertyMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            analytics.setUserProperty(entry.getKey(), entry.getValue());
        }
    }

    /**
     * A null bundle becomes an empty one so device info can still be attached. Nothing is sent
     * when no analytics instance is available.
     */
    public void sendFirebaseEvent(String eventName, Bundle params) {
        //为空时赋初值
        FirebaseAnalytics analytics = getAnalytics(ContextUtil.getCurrentActivity());
        if (analytics == null) return;
        if (params == null) {
            params = new Bundle();
        }
        addBasicInfo(analytics, params);
        analytics.logEvent(eventName, params);
    }


    /***************************************统计分析*******************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppEventsEvent(AppEventsEvent event) {
        String platforms = event.getPlatforms();
        String channelId = event.getChannelId();
        String platformUId = event.getUserId();
        String roleId = event.getRoleId();
        String eventName = event.getEventName();
        String orderNo = event.getOrderId();
        String totalAmount = event.getAmount();
        String currencyUnit = event.getCurrencyCode();
        Map<String, String> extParams = event.getExtendParams();

        // ★★★★★★★ Firebase ★★★★★★★
        if (!platforms.contains("Firebase")) {
            return;
        }
        // 构造自定义事件的参数
        Bundle param = new Bundle();
        // 添加渠道号
        if (!TextUtils.isEmpty(channelId)) {
            param.putString("channelId", channelId);
        }
        if (!TextUtils.isEmpty(platformUId)) {
            // 添加平台uid
            param.putString("platformUId", platformUId);
        }
        if (!TextUtils.isEmpty(roleId)) {
            // 添加角色id
            param.putString("roleId", roleId);
        }
        if (!TextUtils.isEmpty(orderNo)) {
            // 订单号
            param.putString("orderId", orderNo);
        }
        if (!TextUtils.isEmpty(totalAmount)) {
            // 支付金额
            param.putString("amount", totalAmount);
        }
        if (!TextUtils.isEmpty(currencyUnit)) {
            // 货币单位
            param.putString("currencyCode", currencyUnit);
        }
        if (extParams != null && !extParams.isEmpty()) {
            // 扩展参数
            StringBuilder log = new StringBuilder();
            Iterator<Map.Entry<String, String>> iterator = extParams.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                log.append(entry.getKey()).append(":").append(entry.getValue());
                // Extension entries are put after the standard fields, so a key such as "roleId"
                // among them replaces the value set above.
                param.putString(entry.getKey(), entry.getValue());
            }
            LyLog.d(log.toString());
        }

        FirebaseAnalytics analytics = getAnalytics(ContextUtil.getCurrentActivity());
        if (analytics == null) return;
        // Unlike sendFirebaseEvent, no device info is added here; the bundle holds only the
        // event's own fields.
        analytics.logEvent(eventName, param);
    }



    /*********************************************sdk event*******************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkEvent(SdkEvent event) {
        switch (event.getEventType()) {
            case INIT_RES: { // 初始化回调
                // The event type decides the subclass: INIT_RES events are cast to
                // ReqInitResultEvent and LOGIN_RES events to SdkAccountResultEvent.
                ReqInitResultEvent resEvent = (ReqInitResultEvent) event;
                // Any code other than InitStatusCode.SUCCESS counts as a failure.
                if (resEvent.getRes().getCode() == InitStatusCode.SUCCESS.getCode()) {
                    sendFirebaseEvent("sdkInitSuccess", null);
                } else {
                    sendFirebaseEvent("sdkInitFail", null);
                }
                break;
            }
            case LOGIN_RES: { // 统一登录回调
                SdkAccountResultEvent resEvent = (SdkAccountResultEvent) event;
                String platformUId = resEvent.getPlatformUId();
                FirebaseAnalytics analytics = getAnalytics(ContextUtil.getCurrentActivity());
                if (analytics == null) {
                    break;
                }
                // Sets the Firebase user id to the platform uid, so later events are tied to that
                // account.
                analytics.setUserId(platformUId);
                break;
            }
            default:
                break;
        }
    }


    /**
     * Callback for ObtainFirebaseToken. A completed request calls one of the two methods:
     * onReceived on success, onReceivedError on failure.
     */
    public interface FirebaseTokenListener {
        void onReceived(String token);

        void onReceivedError(Exception exception);
    }
}
