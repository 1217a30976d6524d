// Stand-in for the Google Mobile Ads SDK (not the real SDK).
package com.google.android.gms.ads;

/**
 * 横幅尺寸（dp）
 */
public final class AdSize {

    /** 标准横幅 320x50 */
    public static final AdSize BANNER = new AdSize(320, 50);

    /** 宽度 */
    private final int width;
    /** 高度 */
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
