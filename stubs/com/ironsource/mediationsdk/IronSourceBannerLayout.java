// Stand-in for the IronSource SDK banner view (not the real SDK).
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

/**
 * 横幅广告容器
 */
public class IronSourceBannerLayout extends FrameLayout {

    /** 横幅回调 */
    private BannerListener bannerListener;
    /** 是否已销毁 */
    private boolean destroyed;

    IronSourceBannerLayout(Activity activity) {
        super(activity);
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    BannerListener getBannerListener() {
        return bannerListener;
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
