// Stand-in for the IronSource mediation SDK (not the real SDK): ads load and show at once, results come through the listeners on the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * 广告 SDK 入口
 */
public abstract class IronSource {

    /** 默认激励视频位置 */
    private static final String DEFAULT_REWARDED_PLACEMENT = "DefaultRewardedVideo";

    private static RewardedVideoListener rewardedVideoListener;
    private static InterstitialListener interstitialListener;
    private static OfferwallListener offerwallListener;

    /** 初始化用的 appKey */
    private static String appKey;
    /** 用户标识 */
    private static String userId;
    /** 是否已初始化 */
    private static boolean initialized;
    /** 插屏是否已加载 */
    private static boolean interstitialReady;
    /** 激励视频是否有填充（测试可设置） */
    private static boolean rewardedVideoFilled = true;
    /** 待发放的积分（测试可设置） */
    private static int pendingCredits;
    /** 已发放的积分总数 */
    private static int totalCredits;
    /** 下一次加载或展示的错误（测试可设置） */
    private static IronSourceError nextFailure;
    /** 激励视频的奖励是否在关闭之后才回调（测试可设置，SDK 允许这样） */
    private static boolean rewardAfterClose;
    /** 最近一次设置的细分信息 */
    private static IronSourceSegment segment;

    /**
     * Lifecycle calls do nothing in this stub, while the IronSource SDK uses them to track the
     * foreground activity.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void setAdaptersDebug(boolean enabled) {
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static boolean setDynamicUserId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        userId = id;
        return true;
    }

    /**
     * Consent is ignored in this stub, while the IronSource SDK passes it on to the mediated
     * networks.
     */
    public static void setConsent(boolean value) {
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    public static void init(Activity activity, String key) {
        appKey = key;
        initialized = true;
        // Availability is reported right after init with no loading, where the IronSource SDK
        // waits until a video has filled.
        if (rewardedVideoFilled) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (rewardedVideoListener != null) {
                        rewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
                    }
                }
            });
        }
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        // The size is ignored in this stub; the IronSource SDK lays the banner out to it.
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        loadBanner(banner, null);
    }

    public static void loadBanner(final IronSourceBannerLayout banner, String placementName) {
        final IronSourceError failure = takeFailure();
        post(new Runnable() {
            @Override
            public void run() {
                BannerListener listener = banner.getBannerListener();
                if (banner.isDestroyed() || listener == null) {
                    return;
                }
                if (failure != null) {
                    listener.onBannerAdLoadFailed(failure);
                } else {
                    listener.onBannerAdLoaded();
                }
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroy();
    }

    public static boolean isRewardedVideoAvailable() {
        return initialized && rewardedVideoFilled;
    }

    public static void showRewardedVideo() {
        showRewardedVideo(DEFAULT_REWARDED_PLACEMENT);
    }

    public static void showRewardedVideo(String placementName) {
        IronSourceError failure = takeFailure();
        if (failure == null && !isRewardedVideoAvailable()) {
            failure = new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show");
        }
        final IronSourceError error = failure;
        final Placement placement = new Placement(placementName);
        if (error != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (rewardedVideoListener != null) {
                        rewardedVideoListener.onRewardedVideoAdShowFailed(error);
                    }
                }
            });
            return;
        }
        // Showing leaves the video available and sends no availability change, while the
        // IronSource SDK reports false until it has loaded another.
        post(new Runnable() {
            @Override
            public void run() {
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onRewardedVideoAdOpened();
                    rewardedVideoListener.onRewardedVideoAdStarted();
                }
            }
        });
        Runnable reward = new Runnable() {
            @Override
            public void run() {
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onRewardedVideoAdEnded();
                    rewardedVideoListener.onRewardedVideoAdRewarded(placement);
                }
            }
        };
        Runnable close = new Runnable() {
            @Override
            public void run() {
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onRewardedVideoAdClosed();
                }
            }
        };
        post(rewardAfterClose ? close : reward);
        post(rewardAfterClose ? reward : close);
    }

    public static void loadInterstitial() {
        final IronSourceError failure = takeFailure();
        post(new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    interstitialReady = true;
                }
                if (interstitialListener == null) {
                    return;
                }
                if (failure != null) {
                    interstitialListener.onInterstitialAdLoadFailed(failure);
                } else {
                    interstitialListener.onInterstitialAdReady();
                }
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        showInterstitial(null);
    }

    public static void showInterstitial(String placementName) {
        IronSourceError failure = takeFailure();
        if (failure == null && !interstitialReady) {
            failure = new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show");
        }
        final IronSourceError error = failure;
        if (error != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (interstitialListener != null) {
                        interstitialListener.onInterstitialAdShowFailed(error);
                    }
                }
            });
            return;
        }
        // 一条插屏只能展示一次
        interstitialReady = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialAdOpened();
                    interstitialListener.onInterstitialAdShowSucceeded();
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialAdClosed();
                }
            }
        });
    }

    public static void showOfferwall() {
        showOfferwall(null);
    }

    public static void showOfferwall(String placementName) {
        IronSourceError failure = takeFailure();
        if (failure == null && !initialized) {
            failure = new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show");
        }
        final IronSourceError error = failure;
        post(new Runnable() {
            @Override
            public void run() {
                if (offerwallListener == null) {
                    return;
                }
                if (error != null) {
                    offerwallListener.onOfferwallShowFailed(error);
                } else {
                    // Only the open callback fires in this stub; onOfferwallClosed never comes,
                    // while the IronSource offerwall reports when it closes.
                    offerwallListener.onOfferwallOpened();
                }
            }
        });
    }

    public static void getOfferwallCredits() {
        final int credits = pendingCredits;
        pendingCredits = 0;
        totalCredits += credits;
        final int total = totalCredits;
        post(new Runnable() {
            @Override
            public void run() {
                if (offerwallListener != null) {
                    offerwallListener.onOfferwallAdCredited(credits, total, false);
                }
            }
        });
    }

    public static void setSegment(IronSourceSegment value) {
        segment = value;
    }

    private static IronSourceError takeFailure() {
        IronSourceError failure = nextFailure;
        nextFailure = null;
        return failure;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // ---- 测试钩子 ----

    /**
     * 测试用：下一次加载（插屏、横幅）或展示（激励视频、插屏、积分墙）以该错误失败
     */
    public static void failNext(int errorCode, String errorMessage) {
        nextFailure = new IronSourceError(errorCode, errorMessage);
    }

    /**
     * 测试用：设置激励视频是否有填充，初始化后变化时回调 onRewardedVideoAvailabilityChanged
     */
    public static void setRewardedVideoAvailable(final boolean available) {
        boolean changed = rewardedVideoFilled != available;
        rewardedVideoFilled = available;
        if (changed && initialized) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (rewardedVideoListener != null) {
                        rewardedVideoListener.onRewardedVideoAvailabilityChanged(available);
                    }
                }
            });
        }
    }

    /**
     * 测试用：设置激励视频的奖励在关闭之后回调
     */
    public static void setRewardAfterClose(boolean after) {
        rewardAfterClose = after;
    }

    /**
     * 测试用：设置下一次 getOfferwallCredits 发放的积分
     */
    public static void setOfferwallCredits(int credits) {
        pendingCredits = credits;
    }

    /**
     * 测试用：最近一次 setSegment 的细分信息
     */
    public static IronSourceSegment getSegment() {
        return segment;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getUserId() {
        return userId;
    }
}
