// Stand-in for the NeoAd SDK ad slot (not the real SDK): keeps the splash container and the slot id; reward, user and orientation only the ad network's server would use.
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

    private NeoAdSlot() {
    }

    private NeoAdSlot(Builder builder) {
        splashView = builder.splashView;
        senseId = builder.senseId;
    }

    public ViewGroup getSplashView() {
        return splashView;
    }

    public String getSenseId() {
        return senseId;
    }

    public static final class Builder {
        private ViewGroup splashView;
        private String senseId;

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
            return this;
        }

        public Builder setRewardAmount(int val) {
            return this;
        }

        public Builder setUserId(String val) {
            return this;
        }

        public Builder setOrientation(int val) {
            return this;
        }

        public NeoAdSlot build() {
            return new NeoAdSlot(this);
        }
    }
}
