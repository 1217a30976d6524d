// Stand-in for the Google Mobile Ads SDK (not the real SDK).
package com.google.android.gms.ads;

/**
 * 广告加载错误
 */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
