// Stand-in for the Google Mobile Ads SDK (not the real SDK): a load fills at once; show reports showed, reward and dismissed through the callbacks on the main looper.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * 激励视频广告
 */
public class RewardedAd {

    /** 展示回调 */
    private FullScreenContentCallback fullScreenContentCallback;
    /** 是否已展示过 */
    private boolean shown;

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, final RewardedAdLoadCallback loadCallback) {
        final LoadAdError error = MobileAds.loadError(adUnitId);
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    loadCallback.onAdFailedToLoad(error);
                } else {
                    loadCallback.onAdLoaded(new RewardedAd());
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /**
     * The options go to the ad network's server-side reward callback; the stand-in rewards on the device only.
     */
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        final AdError error = MobileAds.takeShowError(shown);
        if (error == null) {
            shown = true;
        }
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                FullScreenContentCallback callback = fullScreenContentCallback;
                if (error != null) {
                    if (callback != null) {
                        callback.onAdFailedToShowFullScreenContent(error);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                }
                if (rewardListener != null) {
                    // The reward is granted at once here; the real ad grants it only after the
                    // user watches enough.
                    rewardListener.onUserEarnedReward(new RewardItem() {
                    });
                }
                if (callback != null) {
                    // Dismissal follows at once here; the real ad waits for the user to close it.
                    callback.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
