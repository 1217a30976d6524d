// Stand-in for the NeoAd SDK splash ad listener (not the real SDK).
package com.neoad.listener;

/**
 * 开屏广告回调
 */
public interface NeoSplashAdListener {

    void onSplashLoaded();

    void onSplashError(String msg);

    void onSplashShow();

    void onSplashClick();

    void onSplashClose();
}
