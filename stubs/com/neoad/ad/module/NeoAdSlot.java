// Stand-in for the NeoAd SDK ad slot (not the real SDK).
package com.neoad.ad.module;

import android.view.ViewGroup;

/**
 * 广告位请求参数
 */
public class NeoAdSlot {

    /** 开屏广告容器 */
    private ViewGroup splashView;
    /** 广告位id */
    private String senseId;
    /** 奖励的名称 */
    private String rewardName;
    /** 奖励的数量 */
    private int rewardAmount;
    /** 用户id */
    private String userId;
    /** 横竖屏 */
    private int orientation;

    private NeoAdSlot() {
    }

    private NeoAdSlot(Builder builder) {
        splashView = builder.splashView;
        senseId = builder.senseId;
        rewardName = builder.rewardName;
        rewardAmount = builder.rewardAmount;
        userId = builder.userId;
        orientation = builder.orientation;
    }

    public ViewGroup getSplashView() {
        return splashView;
    }

    public String getSenseId() {
        return senseId;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getUserId() {
        return userId;
    }

    public int getOrientation() {
        return orientation;
    }

    public static final class Builder {
        private ViewGroup splashView;
        private String senseId;
        private String rewardName;
        private int rewardAmount;
        private String userId;
        private int orientation;

        public Builder() {
        }

        public Builder setSplashView(ViewGroup val) {
            splashView = val;
            return this;
        }

        public Builder setSenseId(String val) {
            senseId = val;
            return this;
        }

        public Builder setRewardName(String val) {
            rewardName = val;
            return this;
        }

        public Builder setRewardAmount(int val) {
            rewardAmount = val;
            return this;
        }

        public Builder setUserId(String val) {
            userId = val;
            return this;
        }

        public Builder setOrientation(int val) {
            orientation = val;
            return this;
        }

        public NeoAdSlot build() {
            return new NeoAdSlot(this);
        }
    }
}
