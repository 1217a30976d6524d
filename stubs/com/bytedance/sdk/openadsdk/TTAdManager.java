// Stand-in for the TouTiao (Pangle) ad manager (not the real SDK).
package com.bytedance.sdk.openadsdk;

/**
 * 广告管理器
 */
public interface TTAdManager {

    String getSDKVersion();
}
