/*
 * Loads and shows interstitial ads through the NeoAd SDK and tracks in isLoad whether one is
 * ready. LoadAd requests an ad for the given id and sets the flag on success, and TouTiaoIsReady
 * lets callers check it. ShowAd then asks the SDK to show what it holds. Every listener event is
 * forwarded to TTAdManagerHolder.requestCallback tagged "Interstitial".
 */
package com.ralvotix.ads;

import android.util.Log;

import com.neoad.ad.module.NeoAdSlot;
import com.neoad.core.NeoAdSDK;
import com.neoad.listener.NeoLoadInterstitialAdListener;
import com.neoad.listener.NeoShowInterstitialAdListener;
import com.unity3d.player.UnityPlayer;

public class TouTiaoInterstitialAdManager {
    private static String TAG = "[TouTiao] InterstitialAdActivity";
    /**
     * Set true by a successful load and cleared by InitAds and ShowAd.
     */
    private static boolean isLoad;


    public static void InitAds() {
        isLoad = false;
    }


    /**
     * Shows whatever the SDK has loaded. isLoad is cleared first, as the shown ad is used up.
     */
    public static void ShowAd() {
        isLoad = false;
        // No slot or id is passed here, so the ad shown is whatever the SDK kept from an earlier
        // LoadAd.
        NeoAdSDK.showInterstitialAd(UnityPlayer.currentActivity, new NeoShowInterstitialAdListener() {
            @Override
            public void onInterstitialShow() {
                Log.i(TAG, "onAdShow");
                TTAdManagerHolder.requestCallback.onAdShow("Interstitial");
            }

            @Override
            public void onInterstitialClick() {
                Log.i(TAG, "onAdVideoBarClick");
                TTAdManagerHolder.requestCallback.onAdVideoBarClick("Interstitial");
            }

            @Override
            public void onInterstitialClose() {
                Log.i(TAG, "onAdClose");
                TTAdManagerHolder.requestCallback.onAdClose("Interstitial", TTAdManagerHolder.InstertialId);
            }

            @Override
            public void onAdShowError(String errorMsg) {
                Log.i(TAG, "Interstitial广告展示异常，message:" + errorMsg);
                // isLoad is already false at this point, so callers must load again before the
                // next show.
                TTAdManagerHolder.requestCallback.onError("Interstitial", errorMsg);
            }
        });
    }

    public static void LoadAd(String id) {
        NeoAdSlot slot = new NeoAdSlot.Builder().setSenseId(id).build();
        NeoAdSDK.loadInterstitialAd(UnityPlayer.currentActivity, slot, new NeoLoadInterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(String adId) {
                //广告请求成功&加载缓存成功
                Log.i(TAG, "onFullScreenVideoCached");
                isLoad = true;
                // The callback receives the configured InstertialId, not the id passed to LoadAd.
                TTAdManagerHolder.requestCallback.onAdLoadFinish("Interstitial", TTAdManagerHolder.InstertialId);
            }

            @Override
            public void onInterstitialError(String message) {
                //广告请求异常
                Log.i(TAG, "Interstitial广告请求异常 :" + message);
                // A failed load leaves isLoad unchanged, so an ad that was ready earlier still
                // reports ready.
                TTAdManagerHolder.requestCallback.onError("Interstitial", message);
            }
        });
    }

    /**
     * True from a successful load until the next ShowAd or InitAds.
     */
    public static boolean TouTiaoIsReady() {
        return isLoad;
    }
}
