// Stand-in for the IronSource SDK banner view (not the real SDK).
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

/**
 * 横幅广告容器
 */
public class IronSourceBannerLayout extends FrameLayout {

    /** 横幅尺寸 */
    private final ISBannerSize size;
    /** 横幅回调 */
    private BannerListener bannerListener;
    /** 是否已销毁 */
    private boolean destroyed;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        this.size = size;
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    BannerListener getBannerListener() {
        return bannerListener;
    }

    public ISBannerSize getSize() {
        return size;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    void destroy() {
        destroyed = true;
        bannerListener = null;
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }
}
