// Stand-in for the Adjust SDK v4 (not the real SDK).
package com.adjust.sdk;

/**
 * 设备 id 读取监听
 */
public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}
