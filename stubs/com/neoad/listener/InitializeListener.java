// Stand-in for the NeoAd SDK init listener (not the real SDK).
package com.neoad.listener;

/**
 * 初始化回调
 */
public interface InitializeListener {

    void onInitializeSuccess();

    void onFailure(int errorCode, String errorMsg);
}
