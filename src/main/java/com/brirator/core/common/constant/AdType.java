/*
 * Lists the four ad formats, each with a numeric type and a name that trackAdEvent stores as
 * adType; REWARDEDVIDEO keeps the camel-case name rewardedVideo.
 */
package com.brirator.core.common.constant;

/**
 * 广告类型
 */
public enum AdType {
    /**
     * 横幅广告
     */
    BANNER(1, "banner"),

    /**
     * 插页广告
     */
    INTERSTITIAL(2, "interstitial"),

    /**
     * 激励视频广告
     */
    REWARDEDVIDEO(3, "rewardedVideo"),

    /**
     * 积分墙广告
     */
    OFFERWALL(4, "offerwall");

    /**
     * 类型编号（回调给 Unity）
     */
    public final int type;

    /**
     * 类型名称（埋点使用）
     */
    public final String typeName;

    private AdType(int type, String typeName) {
        this.type = type;
        this.typeName = typeName;
    }
}
