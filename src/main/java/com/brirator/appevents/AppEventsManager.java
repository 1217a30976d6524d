/*
 * Turns SDK-wide bus events into analytics events and routes them to Adjust. The constructor
 * registers the singleton on SdkEventManager, so its handlers run on the main thread once
 * getInstance has been called. Login, payment, role, guest and init handlers call
 * sendAppEventsEvent or trackEvent, which post an AppEventsEvent back onto the bus.
 * onAppEventsEvent receives it and hands it to AdjustManager when its platform list names Adjust.
 * platformUId and roleId are kept from login and role updates and stamped onto every outgoing
 * event, and several events are sent only once per install using boolean flags in
 * SharedPreferencesUtils.
 */
package com.brirator.appevents;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brirator.adjust.AdjustManager;
import com.brirator.appevents.constant.AppEventsConfig;
import com.brirator.core.common.constant.AccountStatusCode;
import com.brirator.core.common.constant.LifecycleEventType;
import com.brirator.core.common.constant.NotifyServerStatusCode;
import com.brirator.core.common.constant.PayStatusCode;
import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.constant.ShareStatusCode;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.event.AppEventsEvent;
import com.brirator.core.common.event.LifecycleEvent;
import com.brirator.core.common.event.SdkEvent;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.ShareResultEvent;
import com.brirator.core.common.event.UpdateRoleInfoEvent;
import com.brirator.core.common.event.init.ReqInitEvent;
import com.brirator.core.common.event.login.SdkAccountResultEvent;
import com.brirator.core.common.event.pay.SdkPayResultEvent;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.SharedPreferencesUtils;
import com.brirator.core.common.util.TimeUtils;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppEventsManager {

    /**
     * Set from login results and role updates; null until either arrives, and reset to null when a
     * role update carries no role.
     */
    private String platformUId;
    private String roleId;
    private RoleInfo roleInfo;

    private static class AppEventsManagerHolder {
        public static final AppEventsManager appEventsManager = new AppEventsManager();
    }

    public static AppEventsManager getInstance() {
        return AppEventsManagerHolder.appEventsManager;
    }

    /**
     * AppEventsConfig is loaded before registering, because the handlers read its flag and token
     * map as soon as events arrive.
     */
    public AppEventsManager() {
        AppEventsConfig.initConfig();
        SdkEventManager.register(this);//订阅事件
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLifecycleEvent(LifecycleEvent event) {
        if (!AppEventsConfig.isLogEvent) {
            return;
        }
        LifecycleEventType type = event.getLifecycleEventType();
        switch (type) {
            // Only application create, game activity resume and game activity pause are acted on;
            // other lifecycle types are ignored.
            case onApplicationCreate:
                initAdjustFromResources(event.getApplication());
                break;
            case onGameActivityResume:
                AdjustManager.getInstance().onResume();
                break;
            case onGameActivityPause:
                AdjustManager.getInstance().onPause();
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: the tracker and signing info are stored before onApplicationCreate, which
     * reads them when it builds the config.
     */
    private void initAdjustFromResources(Context context) {
        //设置默认tracker
        AdjustManager.getInstance().setDefaultTracker(ResourceUtil.findStringByName(context, "tracker_default"));
        //签名信息
        String secretId = ResourceUtil.findStringByName("adjust_app_secretid");
        String info1 = ResourceUtil.findStringByName("adjust_app_info1");
        String info2 = ResourceUtil.findStringByName("adjust_app_info2");
        String info3 = ResourceUtil.findStringByName("adjust_app_info3");
        String info4 = ResourceUtil.findStringByName("adjust_app_info4");
        // An empty or "0" secret id skips storing, leaving AdjustManager to try the same resource
        // names itself. Otherwise the four info strings are parsed too, and a non-numeric one
        // throws NumberFormatException, which this method does not catch.
        if (!TextUtils.isEmpty(secretId) && !"0".equals(secretId)) {
            long appSecretId = Long.parseLong(secretId);
            long a1 = Long.parseLong(info1);
            long a2 = Long.parseLong(info2);
            long a3 = Long.parseLong(info3);
            long a4 = Long.parseLong(info4);
            Log.d("LyLog", "signature infos loaded");
            AdjustManager.getInstance().setSignatureInfos(appSecretId, a1, a2, a3, a4);
        }

        //沙盒模式
        boolean isSandbox = ResourceUtil.findBoolByName("adjust_sandbox", false);
        //初始化
        AdjustManager.getInstance().onApplicationCreate(context, ResourceUtil.findStringByName("adjust_app_token"), isSandbox);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkEvent(SdkEvent event) {
        if (!AppEventsConfig.isLogEvent) {
            return;
        }
        switch (event.getEventType()) {
            case LOGIN_RES:
                SdkAccountResultEvent loginResultEvent = (SdkAccountResultEvent) event;
                // Stored before the status check, so even a failed login replaces the current user
                // id.
                platformUId = loginResultEvent.getPlatformUId();

                if (AccountStatusCode.SUCCESS.getCode() == loginResultEvent.getRes().getCode()) {
                    //FirstJoin
                    if (loginResultEvent.isFirstJoin()) {
                        // A first join sends only registration and returns, so no retention event
                        // is checked on that login.
                        sendAppEventsEvent("registration", AppEventsConfig.getEventToken("registration"), null, "0", null);
                        return;
                    }
                    long loginDate = loginResultEvent.getLoginDate();
                    // A login date of 0 is treated as the current time.
                    if (0 == loginDate) {
                        loginDate = System.currentTimeMillis();
                    }

                    long joinDate = loginResultEvent.getFirstJoinDate();
                    //n日留存
                    String evNDaysLoginKey = AppEventsConfig.buildNDaysLoginEventName(TimeUtils.daysBetween(joinDate, loginDate));
                    if (AppEventsConfig.ev_events_tokens.containsKey(evNDaysLoginKey)) {
                        //每个用户的每个留存事件只统计一次
                        if (SharedPreferencesUtils.getBoolean(platformUId + "_" + evNDaysLoginKey)) {
                            return;
                        }
                        SharedPreferencesUtils.setBoolean(platformUId + "_" + evNDaysLoginKey, true);
                        sendAppEventsEvent(evNDaysLoginKey, AppEventsConfig.getEventToken(evNDaysLoginKey), null, "0", null);
                    }
                }
                break;
            case PAY_RES:

                SdkPayResultEvent payResultEvent = (SdkPayResultEvent) event;
                // Test orders are never reported, and real ones need both the payment and the
                // server notification to succeed. The platform order id travels with the event so
                // onAppEventsEvent can drop repeats.
                if (!payResultEvent.isTestOrder()) {
                    if (PayStatusCode.SUCCESS.getCode() == payResultEvent.getPaymentResult().getCode()
                            && NotifyServerStatusCode.SUCCESS.getCode() == payResultEvent.getNotifyServerResult().getCode()) {
                        sendAppEventsEvent("krypton_gold", AppEventsConfig.getEventToken("krypton_gold"),
                                payResultEvent.getPaymentInfo().getPlatformOrderId(), payResultEvent.getPaymentInfo().getAmount(), payResultEvent.getPaymentInfo().getCurrency());
                    }
                }

                break;
            case SHARE_RES:
                ShareResultEvent shareResultEvent = (ShareResultEvent) event;
                if (ShareStatusCode.SUCCESS.getCode() == shareResultEvent.getRes().getCode()) {
                } else if (ShareStatusCode.CANCEL.getCode() == shareResultEvent.getRes().getCode()) {
                } else if (ShareStatusCode.FAIL.getCode() == shareResultEvent.getRes().getCode()) {
                } else {

                }
                break;
            default:
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRoleInfoEvent(UpdateRoleInfoEvent event) {
        if (!AppEventsConfig.isLogEvent) {
            return;
        }
        // A null role clears both ids, so later events go out without a user or role.
        roleInfo = event.getRoleInfo();
        if (null == roleInfo) {
            platformUId = null;
            roleId = null;
            return;
        }
        platformUId = roleInfo.getPlatformUId();
        roleId = roleInfo.getRoleId();

        // Sent each time an update's level maps to a configured key; there is no once-only flag
        // here, so repeated updates at the same level send it again.
        String evLvKey = AppEventsConfig.buildLvEventName(event.getRoleInfo().getRoleLevel());
        if (AppEventsConfig.ev_events_tokens.containsKey(evLvKey)) {
            sendAppEventsEvent(evLvKey, AppEventsConfig.getEventToken(evLvKey), null, "0", null);
        }
    }

    /**
     * Handles every AppEventsEvent on the bus, including the ones this class posts itself, and
     * unlike the handlers above it does not check isLogEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppEventsEvent(AppEventsEvent event) {

        String platforms = event.getPlatforms();
        String eventName = event.getEventName();
        String eventToken = event.getEventToken();
        String orderId = event.getOrderId();
        String amount = event.getAmount();
        String currencyCode = event.getCurrencyCode();
        Map<String, String> extendParams = event.getExtendParams();

        // A plain substring test on the comma list, e.g. "FB,Adjust,Firebase" passes.
        if (!platforms.contains("Adjust")) {
            return;//不需要统计
        }
        // Events posted with a null token, such as the Facebook ones from onInitEvent, stop here.
        if (TextUtils.isEmpty(eventToken)) {
            LyLog.e("事件:" + eventName + " 的token为空，不发送adjust事件！");
            return;
        }
        // A non-empty order id marks a revenue event, e.g. amount "9.99" becomes 9.99f. The flag
        // is set before the amount is parsed, so an order whose amount fails Float.parseFloat is
        // marked as sent and never retried. An example is the text "null" that sendAppEventsEvent
        // makes from a null amount.
        if (!TextUtils.isEmpty(orderId)) {
            try {
                if (SharedPreferencesUtils.getBoolean("onKryptonGold_" + orderId, false)) {
                    return;
                }
                SharedPreferencesUtils.setBoolean("onKryptonGold_" + orderId, true);
                AdjustManager.getInstance().onKryptonGold(eventToken, orderId, Float.parseFloat(amount), currencyCode);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else if (null != extendParams && !extendParams.isEmpty()) {
            // Non-revenue events use the map overload only when there are parameters; otherwise
            // the plain overload below is used.
            AdjustManager.getInstance().onEventAction(eventToken, extendParams);
        } else
            AdjustManager.getInstance().onEventAction(eventToken);
    }

    /**
     * The amount is concatenated into a string, so a null amount becomes "null"; the non-revenue
     * callers in this class pass "0".
     */
    public void sendAppEventsEvent(String eventName, String eventToken, String orderId, String amount, String currencyCode) {
        LyLog.d("sendAppEventsEvent->eventName:" + eventName + ", eventToken:" + eventToken + ", orderId:" + orderId + ", amount:" + amount + ", currencyCode:" + currencyCode);
        AppEventsEvent event = new AppEventsEvent.Builder().context(ContextUtil.getApplicationContext())
                .platforms("FB,Adjust,Firebase").channelId("" + AppEventsConfig.lyChannelId).userId(platformUId).roleId(roleId)
                .eventName(eventName).eventToken(eventToken).orderId(orderId).amount("" + amount).currencyCode(currencyCode).build();
        SdkEventManager.postEvent(event);
    }

    /**
     * Posts with no order id, so onAppEventsEvent always treats the result as a non-revenue event.
     */
    public void trackEvent(String eventName, String eventToken, Map<String, String> extendParams) {
        LyLog.d("eventName:" + eventName + ", eventToken:" + eventToken);
        AppEventsEvent event = new AppEventsEvent.Builder().context(ContextUtil.getApplicationContext())
                .platforms("FB,Adjust,Firebase").channelId("" + AppEventsConfig.lyChannelId).userId(platformUId).roleId(roleId)
                .eventName(eventName).eventToken(eventToken).extendParams(extendParams).build();
        SdkEventManager.postEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkAccountResultEvent(SdkAccountResultEvent event) {
        //游客登录成功
        BaseResult res = event.getRes();
        // Only successful guest logins are tracked. This handler does not check isLogEvent, and a
        // missing guest_login token only logs an error.
        if (AccountStatusCode.SUCCESS.getCode() == res.getCode()) {
            if (event.getAccountPlatform() == PlatformDef.GUEST) {
                String token = AppEventsConfig.getEventToken("guest_login");
                if (TextUtils.isEmpty(token)) {
                    LyLog.e("ev_guest_login 为空");
                    return;
                }
                trackEvent("guest_login", token, null);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitEvent(ReqInitEvent event) {
        //Facebook是否安装
        if (ResourceUtil.isAppInstalled(ContextUtil.getApplicationContext(), "com.facebook.katana")) {
            // The full app is checked before the lite one, so a device with both reports only the
            // full app. Each of the three outcomes has its own flag and is sent once per install.
            // The flags are independent, so a later change of state can still send a different
            // one.
            if (!SharedPreferencesUtils.getBoolean("event_facebook_installed", false)) {
                SharedPreferencesUtils.setBoolean("event_facebook_installed", true);
                trackEvent("Facebook_installed", null, null);
            }
        } else if (ResourceUtil.isAppInstalled(ContextUtil.getApplicationContext(), "com.facebook.lite")) {
            //轻度版
            if (!SharedPreferencesUtils.getBoolean("event_facebook_lite_installed", false)) {
                SharedPreferencesUtils.setBoolean("event_facebook_lite_installed", true);
                trackEvent("Facebook_lite_installed", null, null);
            }
        } else {
            if (!SharedPreferencesUtils.getBoolean("event_facebook_uninstalled", false)) {
                SharedPreferencesUtils.setBoolean("event_facebook_uninstalled", true);
                trackEvent("Facebook_uninstalled", null, null);
            }
        }
    }

}
