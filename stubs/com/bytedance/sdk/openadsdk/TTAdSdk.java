// Stand-in for the TouTiao (Pangle) SDK entry point (not the real SDK).
package com.bytedance.sdk.openadsdk;

/**
 * 广告 SDK 入口
 */
public final class TTAdSdk {

    /** 替身的版本号 */
    public static final String SDK_VERSION = "stand-in-1.0";

    private static final TTAdManager adManager = new TTAdManager() {
        @Override
        public String getSDKVersion() {
            return SDK_VERSION;
        }
    };

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
