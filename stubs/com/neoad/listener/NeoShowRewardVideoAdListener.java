// Stand-in for the NeoAd SDK reward video show listener (not the real SDK).
package com.neoad.listener;

/**
 * 激励视频展示回调
 */
public interface NeoShowRewardVideoAdListener {

    void onRewardVideoShow();

    void onRewardVideoClick();

    void onRewardVideoClose();

    void onReward();

    void onVideoComplete();

    void onVideoError(String msg);
}
