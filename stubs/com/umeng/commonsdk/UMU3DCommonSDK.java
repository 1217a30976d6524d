// Stand-in for the Umeng common SDK for Unity games (not the real SDK): records the app key and channel it is started with.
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
    /** 是否已初始化 */
    private static volatile boolean initialized;

    public static void init(Context context, String key, String channelName, int type, String secret) {
        appkey = key;
        channel = channelName;
        initialized = true;
    }

    /**
     * Does nothing in this stub; the real call switches Umeng's log output on or off.
     */
    public static void setLog(boolean enabled) {
    }

    // ---- 测试钩子 ----

    public static String getAppkey() {
        return appkey;
    }

    public static String getChannel() {
        return channel;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
