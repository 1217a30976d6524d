/*
 * Loads a full-screen splash ad for the Unity activity on demand and shows it once loaded.
 * ShowSplashAd builds a centered vertical container and wraps it in the shared neoAdSlot with the
 * configured splash id. It then starts the SDK load, whose listener attaches the slot's view to
 * the activity on success and detaches it through RemoveAd on error or close. neoAdSlot is the
 * only state and each call replaces it, so RemoveAd acts on the most recent slot.
 */
package com.ralvotix.ads;

import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.neoad.ad.module.NeoAdSlot;
import com.neoad.core.NeoAdSDK;
import com.neoad.listener.NeoSplashAdListener;
import com.unity3d.player.UnityPlayer;

public class SplashAdManager {
    /**
     * Holds the slot of the latest request so RemoveAd can find its view. It stays null until the
     * first LoadAndShow.
     */
    static NeoAdSlot neoAdSlot;

    public static void ShowSplashAd() {
        //由于程序不会提前加载开屏广告，所以需要调用load接口请求广告
        Log.i("SplashAdManager", "准备展示开屏广告");

        LoadAndShow();
    }


    private static void LoadAndShow() {
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout layout = new LinearLayout(UnityPlayer.currentActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(containerParams);
        layout.setGravity(Gravity.CENTER);
        // The container is handed to the SDK as the splash view. It is not on screen until
        // onSplashLoaded adds it.
        neoAdSlot = new NeoAdSlot.Builder()
                .setSplashView(layout)
                .setSenseId(TTAdManagerHolder.SplashId)
                .build();
        NeoAdSDK.loadSplashAd(UnityPlayer.currentActivity, neoAdSlot, new NeoSplashAdListener() {
            @Override
            public void onSplashLoaded() {
                Log.e("hoban", "开屏广告请求成功");
                //广告请求成功
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(0, 0, 0, 0);
                // Adds the view as an extra content layer over the activity, so it covers the game
                // until RemoveAd detaches it.
                UnityPlayer.currentActivity.addContentView(neoAdSlot.getSplashView(), layoutParams);//展示开屏广告
            }

            @Override
            public void onSplashError(final String message) {
                Log.e("hoban", "开屏广告请求异常,message:" + message);
                //广告请求异常
                RemoveAd();
            }

            private static final String TAG = "hoban";

            @Override
            public void onSplashShow() {
                Log.e(TAG, "开屏广告展示");
            }

            @Override
            public void onSplashClick() {
                Log.e(TAG, "开屏广告点击");
                Toast.makeText(UnityPlayer.currentActivity.getApplicationContext(), "开屏广告点击", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSplashClose() {
                Log.e(TAG, "开屏广告关闭");
                //开屏广告关闭
                RemoveAd();
            }
        });
    }

    private static void RemoveAd() {
        // Nothing happens if the slot or its view is null.
        if (neoAdSlot != null && neoAdSlot.getSplashView() != null) {
            ViewGroup parent = (ViewGroup) neoAdSlot.getSplashView().getParent();
            // 请求失败时开屏视图可能尚未添加到界面
            if (parent != null) {
                parent.removeView(neoAdSlot.getSplashView());  //移除开屏UI
            }
        }
    }
}
