// Stand-in for the Google Mobile Ads SDK (not the real SDK): a banner view that loads at once and reports through its AdListener on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 横幅广告视图
 */
public class AdView extends FrameLayout {

    /** 广告单元 ID */
    private String adUnitId;
    /** 回调 */
    private AdListener adListener;
    /** 是否已销毁 */
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    /**
     * The size is ignored here; the real view throws from loadAd unless its size and ad unit id
     * are set.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * A destroyed view ignores loads; the listener set at callback time gets the result.
     */
    public void loadAd(AdRequest adRequest) {
        if (destroyed) {
            return;
        }
        final LoadAdError error = MobileAds.loadError(adUnitId);
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || adListener == null) {
                    return;
                }
                if (error != null) {
                    adListener.onAdFailedToLoad(error);
                } else {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
    }
}
