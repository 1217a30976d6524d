// Stand-in for the Google Mobile Ads SDK (not the real SDK).
package com.google.android.gms.ads.rewarded;

/**
 * 激励视频服务端验证参数
 */
public class ServerSideVerificationOptions {

    /** 用户标识 */
    private final String userId;

    private ServerSideVerificationOptions(Builder builder) {
        userId = builder.userId;
    }

    public static final class Builder {
        private String userId;

        public Builder() {
        }

        public Builder setUserId(String val) {
            userId = val;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(this);
        }
    }
}
