// Stand-in for the Google Mobile Ads SDK (not the real SDK): loads succeed and shows report opened/rewarded/closed through the callbacks on the main looper; a test can make the next show fail.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * 广告 SDK 入口
 */
public class MobileAds {

    /** 请求无效（如广告单元 ID 为空） */
    static final int ERROR_CODE_INVALID_REQUEST = 1;
    /** 广告已展示过 */
    static final int ERROR_CODE_AD_REUSED = 1;

    /** 是否已初始化 */
    private static boolean initialized;
    /** 下一次展示的错误（测试可设置） */
    private static AdError nextShowError;

    private MobileAds() {
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        initialized = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // The status here carries nothing; the real one reports a state for each
                    // adapter.
                    listener.onInitializationComplete(new InitializationStatus() {
                    });
                }
            }
        });
    }

    // ---- stand-in internals shared by the ad formats ----

    /**
     * Returns the error the load must end with, or null for a fill. An empty ad unit id is an
     * invalid request.
     */
    public static LoadAdError loadError(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id");
        }
        return null;
    }

    /**
     * Returns the error the show must end with, or null. An ad object shows only once.
     */
    public static AdError takeShowError(boolean alreadyShown) {
        AdError error = nextShowError;
        nextShowError = null;
        if (error == null && alreadyShown) {
            error = new AdError(ERROR_CODE_AD_REUSED, "The ad has already been shown");
        }
        return error;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // ---- 测试钩子 ----

    /**
     * 测试用：下一次展示（激励视频、插屏）以该错误失败
     */
    public static void failNextShow(int code, String message) {
        nextShowError = new AdError(code, message);
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
