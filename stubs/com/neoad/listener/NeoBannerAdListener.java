// Stand-in for the NeoAd SDK banner ad listener (not the real SDK).
package com.neoad.listener;

import android.view.View;

/**
 * Banner 广告回调
 */
public interface NeoBannerAdListener {

    void onBannerLoaded(View bannerView);

    void onBannerError(String msg);

    void onBannerShow();

    void onBannerClick();

    void onBannerClose(String reason);
}
