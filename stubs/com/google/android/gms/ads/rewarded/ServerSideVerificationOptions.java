// Stand-in for the Google Mobile Ads SDK (not the real SDK).
package com.google.android.gms.ads.rewarded;

/**
 * 激励视频服务端验证参数
 */
public class ServerSideVerificationOptions {

    private ServerSideVerificationOptions(Builder builder) {
    }

    public static final class Builder {
        public Builder() {
        }

        /**
         * The user id is dropped here; the real options keep it.
         */
        public Builder setUserId(String val) {
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(this);
        }
    }
}
