package com.brirator.core.entrance.listener;

import com.brirator.core.common.constant.AdType;

/**
 * 广告回调
 */
public interface AdListener {

    /**
     * 广告展示
     */
    void onAdOpened(AdType adType, String placementName);

    /**
     * 广告展示失败
     */
    void onAdOpenFailed(AdType adType, String placementName, int code, String msg);

    /**
     * 广告关闭，rewarded 表示是否发放奖励
     */
    void onAdClosed(AdType adType, String placementName, boolean rewarded);

    /**
     * 积分墙发放积分
     */
    void onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag, String placementName);

    /**
     * 广告被点击
     */
    void onAdClicked(AdType adType, String placementName);
}
