// Stand-in for the Google Mobile Ads SDK (not the real SDK).
package com.google.android.gms.ads;

/**
 * 横幅尺寸（dp）
 */
public final class AdSize {

    /** 标准横幅 320x50 */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
