// Stand-in for the Google Mobile Ads SDK (not the real SDK): a load fills at once; show reports showed and dismissed through the callback on the main looper.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/**
 * 插屏广告
 */
public class InterstitialAd {

    /** 展示回调 */
    private FullScreenContentCallback fullScreenContentCallback;
    /** 是否已展示过 */
    private boolean shown;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, final InterstitialAdLoadCallback loadCallback) {
        final LoadAdError error = MobileAds.loadError(adUnitId);
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    loadCallback.onAdFailedToLoad(error);
                } else {
                    // Here every load with a unit id fills; real loads can fail with no fill.
                    loadCallback.onAdLoaded(new InterstitialAd());
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        final AdError error = MobileAds.takeShowError(shown);
        if (error == null) {
            shown = true;
        }
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                FullScreenContentCallback callback = fullScreenContentCallback;
                if (callback == null) {
                    return;
                }
                if (error != null) {
                    callback.onAdFailedToShowFullScreenContent(error);
                    return;
                }
                callback.onAdShowedFullScreenContent();
                // The real ad reports dismissal only after the user closes it.
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
