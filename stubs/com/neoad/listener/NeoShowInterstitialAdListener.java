// Stand-in for the NeoAd SDK interstitial show listener (not the real SDK).
package com.neoad.listener;

/**
 * 插屏广告展示回调
 */
public interface NeoShowInterstitialAdListener {

    void onInterstitialShow();

    void onInterstitialClick();

    void onInterstitialClose();

    void onAdShowError(String msg);
}
