// Stand-in for the NeoAd SDK interstitial load listener (not the real SDK).
package com.neoad.listener;

/**
 * 插屏广告加载回调
 */
public interface NeoLoadInterstitialAdListener {

    void onInterstitialLoaded(String adId);

    void onInterstitialError(String msg);
}
