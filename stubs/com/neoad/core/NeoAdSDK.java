// Stand-in for the NeoAd SDK entry point (not the real SDK): init succeeds and loads succeed unless a test says otherwise, results come through the listeners on the main looper.
package com.neoad.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.neoad.ad.module.NeoAdSlot;
import com.neoad.listener.InitializeListener;
import com.neoad.listener.NeoBannerAdListener;
import com.neoad.listener.NeoLoadInterstitialAdListener;
import com.neoad.listener.NeoLoadRewardVideoAdListener;
import com.neoad.listener.NeoShowInterstitialAdListener;
import com.neoad.listener.NeoShowRewardVideoAdListener;
import com.neoad.listener.NeoSplashAdListener;

/**
 * 广告 SDK 入口
 */
public class NeoAdSDK {

    /** 初始化用的 appId */
    private static String appId;
    /** 初始化用的 appKey */
    private static String appKey;
    /** 是否已初始化 */
    private static boolean initialized;
    /** 下一次加载的错误信息，null 表示成功（测试可设置） */
    private static String nextLoadError;
    /** 已加载待展示的插屏广告位 */
    private static NeoAdSlot loadedInterstitial;
    /** 已加载待展示的激励视频广告位 */
    private static NeoAdSlot loadedRewardVideo;

    public static void initSDK(Context context, String id, String key, final InitializeListener listener) {
        appId = id;
        appKey = key;
        initialized = true;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializeSuccess();
            }
        });
    }

    public static void loadSplashAd(final Activity activity, final NeoAdSlot slot, final NeoSplashAdListener listener) {
        final String error = takeLoadError();
        if (error != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSplashError(error);
                }
            });
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                ViewGroup container = slot.getSplashView();
                if (container != null) {
                    container.addView(new View(activity));
                }
                listener.onSplashLoaded();
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashShow();
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashClose();
            }
        });
    }

    public static void loadBannerAd(final Activity activity, NeoAdSlot slot, final NeoBannerAdListener listener) {
        final String error = takeLoadError();
        if (error != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onBannerError(error);
                }
            });
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onBannerLoaded(new View(activity));
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onBannerShow();
            }
        });
    }

    public static void loadInterstitialAd(Activity activity, final NeoAdSlot slot, final NeoLoadInterstitialAdListener listener) {
        final String error = takeLoadError();
        if (error == null) {
            loadedInterstitial = slot;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onInterstitialError(error);
                } else {
                    listener.onInterstitialLoaded(slot.getSenseId());
                }
            }
        });
    }

    public static void showInterstitialAd(Activity activity, final NeoShowInterstitialAdListener listener) {
        final NeoAdSlot slot = loadedInterstitial;
        loadedInterstitial = null;
        if (slot == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdShowError("no interstitial ad loaded");
                }
            });
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialShow();
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialClose();
            }
        });
    }

    public static void loadRewardVideoAd(Activity activity, final NeoAdSlot slot, final NeoLoadRewardVideoAdListener listener) {
        final String error = takeLoadError();
        if (error == null) {
            loadedRewardVideo = slot;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onRewardVideoError(error);
                } else {
                    listener.onRewardVideoLoaded(slot.getSenseId());
                }
            }
        });
    }

    public static void showRewardVideoAd(Activity activity, final NeoShowRewardVideoAdListener listener) {
        final NeoAdSlot slot = loadedRewardVideo;
        loadedRewardVideo = null;
        if (slot == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onVideoError("no reward video ad loaded");
                }
            });
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoShow();
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onReward();
                listener.onVideoComplete();
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoClose();
            }
        });
    }

    /**
     * 未初始化时加载失败；否则取出测试设置的错误
     */
    private static String takeLoadError() {
        String error = nextLoadError;
        nextLoadError = null;
        if (error == null && !initialized) {
            error = "NeoAdSDK not initialized";
        }
        return error;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // ---- 测试钩子 ----

    /**
     * 测试用：下一次加载（开屏、Banner、插屏、激励视频）以该信息失败
     */
    public static void failNextLoad(String errorMsg) {
        nextLoadError = errorMsg;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }
}
