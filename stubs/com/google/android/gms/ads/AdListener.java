// Stand-in for the Google Mobile Ads SDK (not the real SDK).
package com.google.android.gms.ads;

/**
 * 横幅广告回调
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }
}
