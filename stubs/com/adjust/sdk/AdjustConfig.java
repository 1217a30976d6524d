// Stand-in for the Adjust SDK v4 (not the real SDK): keeps the app token, environment, default tracker and secret id; the rest only the absent Adjust server would use.
package com.adjust.sdk;

import android.content.Context;

/**
 * Adjust 初始化配置
 */
public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    /** 应用 token */
    private final String appToken;
    /** 环境 */
    private final String environment;
    /** 默认 tracker */
    private String defaultTracker;
    /** 签名 id，0 表示未设置（info1-4 只有 Adjust 服务器用到） */
    private long secretId;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    /**
     * The level is ignored in this stub, unlike Adjust, whose setting controls its log output.
     */
    public void setLogLevel(LogLevel logLevel) {
    }

    /**
     * The delay is ignored here, while in Adjust it holds back the first session by that many
     * seconds.
     */
    public void setDelayStart(double delayStart) {
    }

    /**
     * The listeners answer the Adjust server's replies; there is no server, so they are never called.
     */
    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
    }

    public void setOnEventTrackingSucceededListener(OnEventTrackingSucceededListener listener) {
    }

    public void setOnEventTrackingFailedListener(OnEventTrackingFailedListener listener) {
    }

    public void setOnSessionTrackingSucceededListener(OnSessionTrackingSucceededListener listener) {
    }

    public void setOnSessionTrackingFailedListener(OnSessionTrackingFailedListener listener) {
    }

    public void setOnDeeplinkResponseListener(OnDeeplinkResponseListener listener) {
    }

    public void setSendInBackground(boolean sendInBackground) {
    }

    public void setDefaultTracker(String defaultTracker) {
        this.defaultTracker = defaultTracker;
    }

    public void setAppSecret(long secretId, long info1, long info2, long info3, long info4) {
        this.secretId = secretId;
    }

    public String getAppToken() {
        return appToken;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getDefaultTracker() {
        return defaultTracker;
    }
}
