/*
 * Wraps the Adjust SDK behind one lazily created singleton. The setters store a default tracker
 * and five signing numbers, and onApplicationCreate builds an AdjustConfig from them and starts
 * the SDK. The other methods forward lifecycle calls, events and revenue to the static Adjust API.
 * The setters only take effect if called before onApplicationCreate, the single place the stored
 * fields are read. When no signing numbers were set, onApplicationCreate looks them up in string
 * resources itself, and every SDK callback registered there only writes to the log.
 */
package com.brirator.adjust;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeeplinkResponseListener;
import com.adjust.sdk.OnDeviceIdsRead;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;

import java.util.Map;

/**
 * 本类封装adjust
 */
public class AdjustManager {

    /**
     * Zero means no signing info yet; onApplicationCreate checks this both to decide whether to
     * read resources and whether to call setAppSecret.
     */
    private long appSecretId = 0;
    private long info1 = 0;
    private long info2 = 0;
    private long info3 = 0;
    private long info4 = 0;
    /**
     * Read only inside onApplicationCreate, so it has to be set before that call.
     */
    private String defaultTracker = null;

    private AdjustManager() {
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is built once,
     * lazily, with JVM class initialization keeping that thread safe.
     */
    private static class AdjustManagerHolder {
        private static final AdjustManager instance = new AdjustManager();
    }

    /**
     * 静态内部类单例
     *
     * @return 单例
     */
    public static AdjustManager getInstance() {
        return AdjustManagerHolder.instance;
    }

    /**
     * 在Application创建时初始化Adjust
     */
    public void onApplicationCreate(Context context, String appToken, boolean isSandbox) {

        // The sandbox flag picks both the environment and, just below, the log level: VERBOSE in
        // sandbox, INFO in production.
        String environment = isSandbox ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(context, appToken, environment);
        // Change the log level.
        config.setLogLevel(isSandbox ? LogLevel.VERBOSE : LogLevel.INFO);
        // 设置启动延迟5秒
        config.setDelayStart(5);
        // The listeners set from here on only log what the SDK reports; none of them changes any
        // state of this class.
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution adjustAttribution) {
                Log.d("AdjustManager", "onAttributionChanged: " + adjustAttribution.toString());
            }
        });
        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess adjustEventSuccess) {
                Log.d("AdjustManager", "onFinishedEventTrackingSucceeded: " + adjustEventSuccess.toString());
            }
        });
        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure adjustEventFailure) {
                Log.d("AdjustManager", "onFinishedEventTrackingFailed: " + adjustEventFailure.toString());
            }
        });
        config.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
            @Override
            public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess adjustSessionSuccess) {
                Log.d("AdjustManager", "onFinishedSessionTrackingSucceeded: " + adjustSessionSuccess.toString());
            }
        });
        config.setOnSessionTrackingFailedListener(new OnSessionTrackingFailedListener() {
            @Override
            public void onFinishedSessionTrackingFailed(AdjustSessionFailure adjustSessionFailure) {
                Log.d("AdjustManager", "onFinishedSessionTrackingFailed: " + adjustSessionFailure.toString());
            }
        });
        // Deep links are not filtered: any URI is logged and accepted.
        config.setOnDeeplinkResponseListener(new OnDeeplinkResponseListener() {
                    @Override
                    public boolean launchReceivedDeeplink(Uri uri) {
                        Log.d("AdjustManager", "launchReceivedDeepLink: " + uri);
                        // Return `true` to launch deep link, `false` otherwise.
                        return true;
                    }
                }
        );

        // 设置后台发送数据
        config.setSendInBackground(true);
        // A null or empty tracker leaves the config without one; only a log warning marks it.
        if (TextUtils.isEmpty(defaultTracker)) {
            Log.d("AdjustManager", "警告！未设置DefaultTracker！");
        } else {
            config.setDefaultTracker(defaultTracker);
        }
        // Fallback when setSignatureInfos was not called or got a zero id. The five values are
        // parsed in order and parsing stops at the first missing resource or non-numeric text. For
        // example, if adjust_app_info2 is missing, appSecretId and info1 are set while info2 to
        // info4 keep their earlier values.
        if (0 == appSecretId) {
            try {
                appSecretId = Long.parseLong(getStringResource(context, "adjust_app_secretid"));
                info1 = Long.parseLong(getStringResource(context, "adjust_app_info1"));
                info2 = Long.parseLong(getStringResource(context, "adjust_app_info2"));
                info3 = Long.parseLong(getStringResource(context, "adjust_app_info3"));
                info4 = Long.parseLong(getStringResource(context, "adjust_app_info4"));
            } catch (Exception ex) {
                Log.d("adjust", "" + ex.getMessage());
            }
        }
        // If the secret id is still zero after the fallback, no app secret is set at all.
        if (0 != appSecretId)
            config.setAppSecret(appSecretId, info1, info2, info3, info4);
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                Log.d("adjust", "attribution:" + attribution);
            }
        });

        // Runs after every config setter, since the SDK is started with the config as it stands at
        // this call.
        Adjust.onCreate(config);
    }

    private String getStringResource(Context context, String resName) {
        // When the name is not found, getIdentifier returns 0 and getString then throws
        // Resources.NotFoundException, which the catch in onApplicationCreate absorbs.
        return context.getResources().getString(getStringResourceId(context, resName));
    }

    private int getStringResourceId(Context context, String resName) {
        return context.getResources().getIdentifier(
                resName, "string", context.getPackageName());
    }

    /**
     * 用于跟踪应用程序的生命周期
     */
    public void onResume() {
        // AppEventsManager calls this and onPause on the game activity's resume and pause
        // lifecycle events.
        Adjust.onResume();
    }

    /**
     * 用于跟踪应用程序的生命周期
     */
    public void onPause() {
        Adjust.onPause();
    }

    /**
     * 追踪事件
     *
     * @param eventToken:Adjust后台事件的token
     */
    public void onEventAction(String eventToken) {
        // 创建一个新的``AdjustEvent``通过传递事件跟踪的令牌
        AdjustEvent e = new AdjustEvent(eventToken);
        // 跟踪该事件:
        Adjust.trackEvent(e);
        Log.d("AdjustManager", "onEventAction(eventToken:" + eventToken + ")");
    }


    /**
     * 带多个参数的
     *
     * @param eventToken
     * @param extendParams：自定义参数
     */
    public void onEventAction(String eventToken, Map<String, String> extendParams) {
        AdjustEvent e = new AdjustEvent(eventToken);
        // A null or empty map sends the event with no callback parameters and no log line.
        // Otherwise each entry becomes an Adjust callback parameter, and the log joins pairs with
        // no separator, so {a=1, b=2} logs as a:1b:2 in the map's iteration order.
        if (null != extendParams && !extendParams.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : extendParams.entrySet()) {
                sb.append(entry.getKey()).append(":");
                sb.append(entry.getValue());
                e.addCallbackParameter(entry.getKey(), entry.getValue());
            }
            Log.d("AdjustManager", "onEventAction(eventToken:" + eventToken + ", extendParams:" + sb.toString() + ")");
        }
        Adjust.trackEvent(e);
    }


    public void onKryptonGold(String eventToken, String orderId, float amount, String currencyCode) {
        // A revenue event carries the order id plus the amount with its currency code;
        // AppEventsManager converts the amount from text before calling this.
        AdjustEvent e = new AdjustEvent(eventToken);
        e.setOrderId(orderId);
        e.setRevenue(amount, currencyCode);
        Adjust.trackEvent(e);
        Log.d("AdjustManager", "onKryptonGold(eventToken:" + eventToken + ", orderId:" + orderId + ", money:" + amount + ", currency:" + currencyCode + ")");
    }

    /**
     * OnCreate初始化SDK后调用，获取ADID
     */
    public String getAdjustAdId() {
        // A null ADID from the SDK becomes an empty string, so callers never get null.
        return (null != Adjust.getAdid()) ? Adjust.getAdid() : "";
    }

    /**
     * 获取并打印Gaid
     *
     * @param context
     */
    public static void LogGoogleAdId(Context context) {
        // The id arrives in a callback rather than as a return value; null or empty ids are not
        // logged.
        Adjust.getGoogleAdId(context, new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                if (!TextUtils.isEmpty(googleAdId))
                    Log.d("AdjustManager", " googleAdId->" + googleAdId);
            }
        });
    }

    /**
     * 设置默认的tracker
     *
     * @param defaultTracker:Adjust 默认Tracker值
     */
    public void setDefaultTracker(String defaultTracker) {
        // Has no effect on an SDK already started by onApplicationCreate.
        this.defaultTracker = defaultTracker;
    }

    /**
     * 设置签名信息
     */
    public void setSignatureInfos(long appSecretId, long info1, long info2, long info3, long info4) {
        // Passing a zero secret id makes onApplicationCreate fall back to the string resources.
        this.appSecretId = appSecretId;
        this.info1 = info1;
        this.info2 = info2;
        this.info3 = info3;
        this.info4 = info4;
    }

}
