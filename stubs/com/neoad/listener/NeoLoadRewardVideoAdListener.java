// Stand-in for the NeoAd SDK reward video load listener (not the real SDK).
package com.neoad.listener;

/**
 * 激励视频加载回调
 */
public interface NeoLoadRewardVideoAdListener {

    void onRewardVideoError(String msg);

    void onRewardVideoLoaded(String adId);
}
