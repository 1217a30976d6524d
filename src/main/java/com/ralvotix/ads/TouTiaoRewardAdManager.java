/*
 * Loads and shows rewarded video ads through the NeoAd SDK, using the same pattern as the
 * interstitial manager. LoadAd builds a slot with the given id plus fixed reward details, and its
 * listener sets isLoad and reports the load. ShowAd clears isLoad and shows the video the SDK
 * loaded. Events go to TTAdManagerHolder.requestCallback tagged "Reward", except onReward and
 * onVideoComplete, which only log.
 */
package com.ralvotix.ads;

import android.util.Log;

import com.neoad.ad.module.NeoAdSlot;
import com.neoad.core.NeoAdSDK;
import com.neoad.listener.NeoLoadRewardVideoAdListener;
import com.neoad.listener.NeoShowRewardVideoAdListener;
import com.unity3d.player.UnityPlayer;

public class TouTiaoRewardAdManager {

    private static String TAG = "[TouTiao] RewardVideoAdActivity";
    /**
     * True from a successful load until the next ShowAd or InitAds. A failed load leaves it
     * unchanged.
     */
    private static boolean isLoad;


    public static void InitAds() {
        InitToutiao();
    }

    public static void InitToutiao() {
        isLoad = false;
    }


    public static void ShowAd() {
        Log.d(TAG, "ShowAd");
        // Cleared before showing, so a second ShowAd without a new LoadAd reports not ready even
        // if this show fails.
        isLoad = false;

        NeoAdSDK.showRewardVideoAd(UnityPlayer.currentActivity, neoShowRewardVideoAdListener());
    }

    //激励视频广告操作回调监听
    private static NeoShowRewardVideoAdListener neoShowRewardVideoAdListener() {
        return new NeoShowRewardVideoAdListener() {
            @Override
            public void onRewardVideoShow() {
                //广告展示
                Log.d(TAG, "onAdShow");
                TTAdManagerHolder.requestCallback.onAdShow("Reward");
            }

            @Override
            public void onRewardVideoClick() {
                //广告点击
                Log.d(TAG, "onAdVideoBarClick");
                TTAdManagerHolder.requestCallback.onAdVideoBarClick("Reward");
            }

            @Override
            public void onRewardVideoClose() {
                //广告关闭
                Log.e("hoban", "RewardVideo广告关闭");
                // Close is the only end-of-video event sent to the callback. onReward and
                // onVideoComplete send nothing.
                TTAdManagerHolder.requestCallback.onAdClose("Reward", TTAdManagerHolder.RewardId);
            }

            @Override
            public void onReward() {
                //激励视频广告播放成功
                Log.e("hoban", "RewardVideo获取激励");
            }

            @Override
            public void onVideoComplete() {
                //激励视频广告播放完毕
                Log.e("hoban", "RewardVideo广告播放完毕");
            }

            @Override
            public void onVideoError(String msg) {
                //广告展示异常
                Log.e("hoban", "RewardVideo广告播放异常 message:" + msg);
                // Sends the fixed text "onVideoError" instead of the SDK message, which appears
                // only in the log.
                TTAdManagerHolder.requestCallback.onError("Reward", "onVideoError");
            }
        };
    }

    public static void LoadAd(String id) {
        // The reward name, the amount of 3, the user id and the orientation are the same for every
        // request. Only the placement id varies.
        final NeoAdSlot neoAdSlot = new NeoAdSlot.Builder()
                .setSenseId(id)  // 广告位id
                .setRewardName("金币")  // 奖励的名称
                .setRewardAmount(3)  // 奖励的数量
                .setUserId("user123")// 用户id
                .setOrientation(1)// 设置横竖屏
                .build();

        NeoAdSDK.loadRewardVideoAd(UnityPlayer.currentActivity, neoAdSlot, neoLoadRewardVideoAdListener());
    }

    private static NeoLoadRewardVideoAdListener neoLoadRewardVideoAdListener() {
        return new NeoLoadRewardVideoAdListener() {
            @Override
            public void onRewardVideoError(String message) {
                //广告请求异常
                Log.d(TAG, "RewardVideo广告请求异常 message:" + message);
                TTAdManagerHolder.requestCallback.onError("Reward", message);
            }

            @Override
            public void onRewardVideoLoaded(String adID) {
                //广告请求成功
                Log.d(TAG, "RewardVideo广告请求成功");
                isLoad = true;
                // Reports the configured RewardId, not the id given to LoadAd and not the adID the
                // SDK returns.
                TTAdManagerHolder.requestCallback.onAdLoadFinish("Reward", TTAdManagerHolder.RewardId);
            }
        };
    }


    public static boolean TouTiaoIsReady() {
        return isLoad;
    }

}
