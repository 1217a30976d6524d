// Stand-in for the Umeng common SDK for Unity games (not the real SDK): records the init arguments.
package com.umeng.commonsdk;

import android.content.Context;

/**
 * 友盟基础组件初始化
 */
public class UMU3DCommonSDK {

    /** 应用 key */
    private static volatile String appkey;
    /** 渠道 */
    private static volatile String channel;
    /** 设备类型 */
    private static volatile int deviceType;
    /** 推送密钥 */
    private static volatile String pushSecret;
    /** 是否已初始化 */
    private static volatile boolean initialized;
    /** 是否输出日志 */
    private static volatile boolean logEnabled;

    public static void init(Context context, String key, String channelName, int type, String secret) {
        appkey = key;
        channel = channelName;
        deviceType = type;
        pushSecret = secret;
        initialized = true;
    }

    public static void setLog(boolean enabled) {
        logEnabled = enabled;
    }

    // ---- 测试钩子 ----

    public static String getAppkey() {
        return appkey;
    }

    public static String getChannel() {
        return channel;
    }

    public static int getDeviceType() {
        return deviceType;
    }

    public static String getPushSecret() {
        return pushSecret;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void reset() {
        appkey = null;
        channel = null;
        deviceType = 0;
        pushSecret = null;
        initialized = false;
        logEnabled = false;
    }
}
