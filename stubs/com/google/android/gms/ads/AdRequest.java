// Stand-in for the Google Mobile Ads SDK (not the real SDK).
package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * 广告请求
 */
public class AdRequest {

    private AdRequest(Builder builder) {
    }

    public static final class Builder {
        public Builder() {
        }

        /**
         * The extras (e.g. non-personalized ads) shape the ads the network serves; the stand-in's fills do not depend on them.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
