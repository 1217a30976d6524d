// Stand-in for the IronSource SDK banner size (not the real SDK).
package com.ironsource.mediationsdk;

/**
 * 横幅尺寸
 */
public class ISBannerSize {

    /** 自适应尺寸 */
    public static final ISBannerSize SMART = new ISBannerSize();

    private ISBannerSize() {
    }
}
