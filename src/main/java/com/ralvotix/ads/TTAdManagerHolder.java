/*
 * Holds the ad unit ids and the Unity-side callback that every ad manager shares, and starts the
 * NeoAd SDK. ADSDKInit stores the callback and credentials. On SDK success it shows the splash ad,
 * resets the reward, interstitial and banner managers, and last reports readiness through
 * InitSuccess. On failure it only logs, so the callback is not told.
 */
package com.ralvotix.ads;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.neoad.core.NeoAdSDK;
import com.neoad.listener.InitializeListener;
import com.unity3d.player.UnityPlayer;

public class TTAdManagerHolder {

    public static String AppId = "YOUR_APP_ID";
    public static String RewardId = "YOUR_REWARD_ID";
    public static String InstertialId = "YOUR_INTERSTITIAL_ID";
    public static String SplashId = "YOUR_SPLASH_ID";
    public static String BannerId = "YOUR_BANNER_ID";
    public static String AppKey = "YOUR_APP_KEY";


    /**
     * Set by ADSDKInit and read by every manager's listeners. Any use before it is set throws
     * NullPointerException.
     */
    public static RequestCallback requestCallback;
    private static boolean sInit;

    public static void ADSDKInit(final RequestCallback requestCallback, String appId, String appKey) {
        Log.i("neoAdSdk", "开始初始化");
        TTAdManagerHolder.requestCallback = requestCallback;
        AppId = appId;
        AppKey = appKey;
        // AppId and AppKey are overwritten with the arguments before the SDK gets them. The other
        // ids keep their initial values.
        NeoAdSDK.initSDK(UnityPlayer.currentActivity.getApplicationContext(), AppId, AppKey, new InitializeListener() {
            @Override
            public void onInitializeSuccess() {
                //初始化成功，在回调中调用展示开屏广告
                Log.i("neoAdSdk", "初始化完成");
                SplashAdManager.ShowSplashAd();
                TouTiaoRewardAdManager.InitAds();
                TouTiaoInterstitialAdManager.InitAds();
                TouTiaoBannerAdManager.InitAds();
                TTAdManagerHolder.InitSuccess();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                //初始化失败
                Log.i("neoAdSdk", "初始化失败:" + errorMsg);
            }
        });
    }

    public static void InitSuccess() {
        Log.d("TeaAgent", "Init Finish" + TTAdSdk.getAdManager().getSDKVersion() + " AppId:" + AppId);
        requestCallback.onAdInitSuccess();
    }

}
