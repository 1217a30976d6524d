/*
 * Requests a banner ad from the NeoAd SDK and places it in a shared LinearLayout sized to the
 * screen width. InitAds must run first, since it creates banner_container, which every listener
 * callback uses. LoadAd only reports a finished load to the callback. The SDK request happens in
 * ShowAd, whose listener fills or empties the container and forwards each event to
 * TTAdManagerHolder.requestCallback tagged "Banner".
 */
package com.ralvotix.ads;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.neoad.ad.module.NeoAdSlot;
import com.neoad.core.NeoAdSDK;
import com.neoad.listener.NeoBannerAdListener;
import com.unity3d.player.UnityPlayer;

class TouTiaoBannerAdManager {
    private static String TAG = "[TouTiao] BannerAdActivity";
    /**
     * Created by InitAds. It holds at most one banner, because each load, error or close empties
     * it first.
     */
    static LinearLayout banner_container;

    public static void InitAds()
    {
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        banner_container = new LinearLayout(UnityPlayer.currentActivity);
        banner_container.setOrientation(LinearLayout.VERTICAL);
        banner_container.setLayoutParams(containerParams);
        banner_container.setGravity(Gravity.CENTER);
    }

    public static void LoadAd(String id)
    {

        Log.i(TAG, "LoadAd id:" + id);
        // Reports success at once with the given id, without contacting the SDK.
        TTAdManagerHolder.requestCallback.onAdLoadFinish("Banner", id);
    }

    public static void ShowAd()
    {
        Log.i(TAG, "ShowAd");
        // Uses the configured BannerId, since ShowAd takes no id argument.
        NeoAdSlot slot = new NeoAdSlot.Builder().setSenseId(TTAdManagerHolder.BannerId).build();
        NeoAdSDK.loadBannerAd(UnityPlayer.currentActivity, slot, new NeoBannerAdListener() {
            @Override
            public void onBannerLoaded(View bannerView) {
                Log.i(TAG,"Banner广告请求成功");
                // 按屏幕宽度和6.4的宽高比计算广告尺寸
                int width = UnityPlayer.currentActivity.getResources().getDisplayMetrics().widthPixels;
                float rate = 64.0f / 10.0f;
                // For a 1080-pixel-wide screen: 1080 / 6.4 = 168.75, cast down to 168 pixels.
                int height = (int) (width / rate);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                // Clearing first keeps a repeated ShowAd from stacking banners in the container.
                banner_container.removeAllViews();
                banner_container.addView(bannerView, params);
                TTAdManagerHolder.requestCallback.onAdLoadFinish("Banner", TTAdManagerHolder.BannerId);
            }

            @Override
            public void onBannerError(String message) {
                Log.i(TAG, "Banner广告请求异常，message:" + message);
                banner_container.removeAllViews();
                TTAdManagerHolder.requestCallback.onError("Banner", message);
            }

            @Override
            public void onBannerShow() {
                Log.i(TAG, "Banner广告展示");
                TTAdManagerHolder.requestCallback.onAdShow("Banner");
            }

            @Override
            public void onBannerClick() {
                Log.i(TAG, "Banner广告点击");
                TTAdManagerHolder.requestCallback.onAdVideoBarClick("Banner");
            }

            @Override
            public void onBannerClose(String reason) {
                Log.i(TAG, "Banner广告关闭,关闭原因:" + reason);
                banner_container.removeAllViews();
                TTAdManagerHolder.requestCallback.onAdClose("Banner", TTAdManagerHolder.BannerId);
            }
        });
    }
}
