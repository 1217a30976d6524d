/*
 * Wraps the Google Mobile Ads SDK behind one shared instance that loads, shows and reports banner,
 * interstitial and rewarded ads, taking ad unit ids from string resources. init must run first: it
 * stores the activity and user id, builds the internal listener that records each ad event through
 * trackAdEvent before passing it on to the caller's AdListener, and schedules the first
 * full-screen loads. Each full-screen format holds at most one loaded ad plus a loading flag. The
 * show methods take the ad out of its field, and the shared FullScreenContentCallback objects
 * start the next load on dismiss or on a failed show. Placement names are kept in fields because
 * the SDK callbacks carry none.
 */
package com.brirator.admob;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.collection.ArrayMap;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.brirator.appevents.constant.AppEventsConfig;
import com.brirator.core.common.constant.AdType;
import com.brirator.core.common.constant.TrackEventType;
import com.brirator.core.common.event.AppEventsEvent;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.data.TrackEvent;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.Judger;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.LyUtils;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.RunnableHandler;
import com.brirator.core.entrance.listener.AdListener;

import java.util.Locale;
import java.util.Map;

/**
 * @Description AdMob 广告管理类（useAdmobMediation 为 true 时代替 IronSourceManager）
 */
public class AdmobManager {

    /**
     * Raised only by the OnUserEarnedRewardListener in showRewardedVideo, so interstitial and
     * banner closes never see it set.
     */
    private boolean rewardGranted;
    /**
     * Built in init and read unguarded by every show, banner and callback path, so init must run
     * before any of them.
     */
    private AdListener adListener;
    /**
     * 展示全屏广告用的 Activity（init 与 onResume 时更新）
     */
    private Activity activity;
    /**
     * Set only by init and attached to each rewarded ad as it finishes loading, and only when it
     * is not empty.
     */
    private String userId;
    /**
     * 用户是否同意个性化广告（GDPR 区域为 false）
     */
    private boolean consent;
    /**
     * The single loaded rewarded ad, or null; win clears it before showing, so no ad object is
     * shown twice.
     */
    private RewardedAd rewardedAd;
    /**
     * True from a rewarded load request until either of its callbacks runs; together with
     * rewardedAd it allows at most one request or one ready ad at a time.
     */
    private boolean rewardedLoading;
    /**
     * Same single-slot rule as rewardedAd, for interstitials.
     */
    private InterstitialAd interstitialAd;
    /**
     * Cleared by both load callbacks, like rewardedLoading.
     */
    private boolean interstitialLoading;
    /**
     * At most one live banner exists, because createBanner destroys the previous one before making
     * a new one.
     */
    private AdView bannerView;
    /**
     * Read by the banner listener when each callback runs rather than when the listener is
     * created.
     */
    private String bannerPlacement;
    private String interstitialPlacement;
    private String rewardedPlacement;

    /**
     * Private, so the holder's instance is the only one.
     */
    private AdmobManager() {
    }

    /**
     * The nested holder class is initialized on the first call, which the JVM does lazily and
     * once, even across threads.
     */
    public static AdmobManager getInstance() {
        return AdmobManagerHolder.instance;
    }

    private static class AdmobManagerHolder {
        private static final AdmobManager instance = new AdmobManager();
    }

    /**
     * Besides replacing the activity used for full-screen shows, this restarts the banner that
     * onPause paused.
     */
    public void onResume(Activity activity) {
        this.activity = activity;
        if (bannerView != null) {
            bannerView.resume();
        }
    }

    /**
     * The activity argument is not used; only the banner is paused.
     */
    public void onPause(Activity activity) {
        if (bannerView != null) {
            bannerView.pause();
        }
    }

    /**
     * Calling init again replaces the activity, user id and wrapping listener. Ads that are
     * already loaded keep their callbacks, and those read adListener when an event fires, so they
     * report through the new wrapper.
     */
    public void init(final Activity activity, String userId, final AdListener externalListener) {

        this.activity = activity;
        this.userId = userId;

        // Each wrapper method records the event first and forwards it afterwards, so events are
        // tracked even when externalListener is null.
        adListener = new AdListener() {

            @Override
            public void onAdOpened(AdType type, String placementName) {
                // Action codes used by trackAdEvent: 1 request, 2 open failed, 3 opened, 4 closed,
                // 5 rewarded, 6 clicked. The third-party events in trackAdEvent key on 4, 5 and 6.
                trackAdEvent(type, 3, placementName, null, null);
                if (externalListener != null) {
                    externalListener.onAdOpened(type, placementName);
                }
            }

            @Override
            public void onAdOpenFailed(AdType type, String placementName, int eCode, String eMsg) {
                trackAdEvent(type, 2, placementName, eCode, eMsg);
                if (externalListener != null) {
                    externalListener.onAdOpenFailed(type, placementName, eCode, eMsg);
                }
            }

            @Override
            public void onAdClosed(AdType type, String placementName, boolean rewarded) {
                trackAdEvent(type, 4, placementName, null, null);
                // A rewarded close with a reward records two events, close then reward. A close
                // without a reward, or of any other type, records only the close.
                if (rewarded && type == AdType.REWARDEDVIDEO) {
                    trackAdEvent(type, 5, placementName, null, null);
                }
                if (externalListener != null) {
                    externalListener.onAdClosed(type, placementName, rewarded);
                }
            }

            // Forwarded without being tracked.
            @Override
            public void onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag, String placementName) {
                if (externalListener != null) {
                    externalListener.onOfferwallAdCredited(credits, totalCredits, totalCreditsFlag, placementName);
                }
            }

            @Override
            public void onAdClicked(AdType type, String placementName) {
                trackAdEvent(type, 6, placementName, null, null);
                if (externalListener != null) {
                    externalListener.onAdClicked(type, placementName);
                }
            }

        };

        //设置对用户数据使用行为的同意
        // Users in a GDPR zone, judged by the default locale's country, get non-personalized ads.
        consent = !LyUtils.isGDPRZONE(Locale.getDefault().getCountry());

        //初始化 SDK
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Completion is only logged; the loads posted below run after 500 ms whether or
                // not initialization has finished.
                LyLog.d("LyAD admob initialized");
            }
        });

        //延时500ms加载插屏与激励视频广告
        RunnableHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // AdMob does not load on its own: both full-screen formats are loaded here, and
                // again after each one is shown.
                loadInterstitial();
                loadRewardedVideo();
            }
        }, 500);

    }

    /**
     * Outside the GDPR zone the request is plain; inside it asks for non-personalized ads.
     */
    private AdRequest buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Every load, banner retries included, builds a fresh request, so all of them follow the
        // consent value set in init.
        if (!consent) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }

    /**
     * 显示Banner广告
     *
     * @param activity      当前触发广告请求的Activity
     * @param width         未使用，横幅固定为 BANNER 尺寸
     * @param placementName Banner位置的名字
     * @param gravity       Banner在容器中展示的位置
     */
    public void createBanner(Activity activity, int width, String placementName, int gravity) {

        // A banner created earlier and not destroyed stops loading and leaves its container.
        destroyBanner();
        // Set after destroyBanner so that callbacks of the new banner report this name.
        bannerPlacement = placementName;

        // Each call inflates another copy of is_banner into the decor view. findViewByName then
        // returns whichever bannerContainer it finds.
        activity.getLayoutInflater().inflate(ResourceUtil.findLayoutIdByName("is_banner"), (ViewGroup) activity.getWindow().getDecorView().getRootView());
        // Requires the is_banner layout to define a FrameLayout with the id name bannerContainer.
        final FrameLayout flBanner = (FrameLayout) ResourceUtil.findViewByName(activity, "bannerContainer");

        bannerView = new AdView(activity);
        bannerView.setAdSize(AdSize.BANNER);
        bannerView.setAdUnitId(ResourceUtil.findStringByName("admob_banner_id"));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = gravity;
        // Index 0 makes the banner the container's first child, so later children of the container
        // are drawn over it.
        flBanner.addView(bannerView, 0, layoutParams);
        bannerView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                LyLog.d("LyAD PlacementName:" + bannerPlacement);
                // A loaded banner is reported to callers as opened.
                adListener.onAdOpened(AdType.BANNER, bannerPlacement);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                LyLog.d("LyAD PlacementName:" + bannerPlacement + " eCode:" + error.getCode() + " errorMsg:" + error.getMessage());

                //加载失败时30秒后重新加载Banner广告
                RunnableHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reloaded only if a banner still exists at that moment.
                        if (bannerView != null) {
                            bannerView.loadAd(buildAdRequest());
                        }
                    }
                }, 30 * 1000);

                // The same listener stays on the AdView. Every failed attempt, retries included,
                // is therefore reported as an open failure and schedules one more retry 30 seconds
                // later, until destroyBanner clears the field.
                adListener.onAdOpenFailed(AdType.BANNER, bannerPlacement, error.getCode(), error.getMessage());
            }

            @Override
            public void onAdClicked() {
                LyLog.d("LyAD PlacementName:" + bannerPlacement);
                adListener.onAdClicked(AdType.BANNER, bannerPlacement);
            }

            @Override
            public void onAdClosed() {
                LyLog.d("LyAD PlacementName:" + bannerPlacement);
                // Banner closes always pass rewarded false, and trackAdEvent posts no third-party
                // event for banners, so only the internal event is recorded.
                adListener.onAdClosed(AdType.BANNER, bannerPlacement, false);
            }
        });
        bannerView.loadAd(buildAdRequest());

        // The request event (action 1) is recorded once per createBanner call, not for each retry.
        trackAdEvent(AdType.BANNER, 1, placementName, null, null);
    }

    /**
     * Does nothing when no banner exists; otherwise the view is detached from its parent before
     * the SDK object is destroyed.
     */
    public void destroyBanner() {
        if (bannerView != null) {
            ViewGroup parent = (ViewGroup) bannerView.getParent();
            if (parent != null) {
                parent.removeView(bannerView);
            }
            bannerView.destroy();
            // Clearing the field makes a pending 30-second banner retry do nothing.
            bannerView = null;
        }
    }

    //激励视频请求，已加载或正在加载时不重复请求
    private void loadRewardedVideo() {
        if (rewardedAd != null || rewardedLoading) {
            return;
        }
        rewardedLoading = true;
        // Loads with the activity stored by init or onResume and the ad unit from the
        // admob_rewarded_id string resource.
        RewardedAd.load(activity, ResourceUtil.findStringByName("admob_rewarded_id"), buildAdRequest(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                LyLog.d("LyAD rewarded loaded");
                // The flag is cleared on both outcomes so a later call can request again. A failed
                // load is not retried here; the next show or dismiss starts a new one.
                rewardedLoading = false;
                if (!TextUtils.isEmpty(userId)) {
                    //设置用户标识
                    ad.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder().setUserId(userId).build());
                }
                // The shared callback is attached before the ad is stored in rewardedAd, so any
                // showing of it reports through that callback.
                ad.setFullScreenContentCallback(rewardedContentCallback);
                rewardedAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                LyLog.d("LyAD eCode:" + error.getCode() + " errorMsg:" + error.getMessage());
                rewardedLoading = false;
            }
        });
    }

    /**
     * 展示视频广告
     *
     * @param placementName 广告位置的名字
     */
    public void showRewardedVideo(final String placementName) {

        // Placement fields hold only the most recent request.
        rewardedPlacement = placementName;

        // judge turns true once an ad is loaded, and win then shows it. lose reports code -1 with
        // "Not ready yet" for the placement passed here. The arguments, with 12 here against 5 for
        // interstitials, are read by Judger.
        new Judger(false, 500, 12, false) {
            @Override
            public boolean judge() {
                return rewardedAd != null;
            }

            @Override
            public void win() {
                // An AdMob ad shows once, so it is taken out before showing.
                RewardedAd ad = rewardedAd;
                rewardedAd = null;
                // The reward listener only raises rewardGranted; the dismiss callback reports it
                // and clears it.
                ad.show(activity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        LyLog.d("LyAD PlacementName:" + rewardedPlacement + " rewarded");
                        rewardGranted = true;
                    }
                });
            }

            @Override
            public void lose() {
                // No load is started here; the one begun in prepare may still finish, and its ad
                // is kept for the next show.
                adListener.onAdOpenFailed(AdType.REWARDEDVIDEO, placementName, -1, "Not ready yet");
            }

            @Override
            public void prepare(int times) {
                // Only the first prepare call starts a load and records the request event, so a
                // show records one request however often prepare is called.
                if (1 == times) {
                    //如果尚未就绪，则加载激励视频广告
                    loadRewardedVideo();
                    //第一次回调时记录 REQUEST
                    trackAdEvent(AdType.REWARDEDVIDEO, 1, placementName, null, null);
                }
            }
        }.start();

    }

    //激励视频事件
    private final FullScreenContentCallback rewardedContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
            LyLog.d("LyAD PlacementName:" + rewardedPlacement);
            adListener.onAdOpened(AdType.REWARDEDVIDEO, rewardedPlacement);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError error) {
            LyLog.d("LyAD PlacementName:" + rewardedPlacement + " eCode:" + error.getCode() + " errorMsg:" + error.getMessage());
            // The ad was already taken out in win, so a failed show starts loading a replacement
            // before it reports the failure.
            loadRewardedVideo();
            adListener.onAdOpenFailed(AdType.REWARDEDVIDEO, rewardedPlacement, error.getCode(), error.getMessage());
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            LyLog.d("LyAD PlacementName:" + rewardedPlacement);
            // Reload comes first here too, as it does for interstitials.
            loadRewardedVideo();
            // The third argument tells whether the reward came during this showing; it is reset
            // after reporting so the next showing starts without one.
            adListener.onAdClosed(AdType.REWARDEDVIDEO, rewardedPlacement, rewardGranted);
            rewardGranted = false;
        }

        @Override
        public void onAdClicked() {
            LyLog.d("LyAD PlacementName:" + rewardedPlacement);
            adListener.onAdClicked(AdType.REWARDEDVIDEO, rewardedPlacement);
        }
    };

    //插屏广告请求，已加载或正在加载时不重复请求
    private void loadInterstitial() {
        // Follows the same single-slot rule as loadRewardedVideo, with the admob_interstitial_id
        // unit and no user id.
        if (interstitialAd != null || interstitialLoading) {
            return;
        }
        interstitialLoading = true;
        InterstitialAd.load(activity, ResourceUtil.findStringByName("admob_interstitial_id"), buildAdRequest(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                LyLog.d("LyAD interstitial loaded");
                interstitialLoading = false;
                ad.setFullScreenContentCallback(interstitialContentCallback);
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                LyLog.d("LyAD eCode:" + error.getCode() + " errorMsg:" + error.getMessage());
                // A failure only clears the flag; the next showInterstitial or dismiss requests
                // again.
                interstitialLoading = false;
            }
        });
    }

    /**
     * 展示插屏广告
     *
     * @param placementName 广告位置的名字
     */
    public void showInterstitial(final String placementName) {

        interstitialPlacement = placementName;

        // Same flow as showRewardedVideo, except that 5 is Judger's third argument and there is no
        // reward listener.
        new Judger(false, 500, 5, false) {
            @Override
            public boolean judge() {
                return interstitialAd != null;
            }

            @Override
            public void win() {
                InterstitialAd ad = interstitialAd;
                interstitialAd = null;
                // No reward is possible here; onAdClosed later reports rewarded false.
                ad.show(activity);
            }

            @Override
            public void lose() {
                adListener.onAdOpenFailed(AdType.INTERSTITIAL, placementName, -1, "Not ready yet");
            }

            @Override
            public void prepare(int times) {
                if (1 == times) {
                    //如果尚未就绪，则加载插屏广告
                    loadInterstitial();
                    //第一次回调时记录 REQUEST
                    trackAdEvent(AdType.INTERSTITIAL, 1, placementName, null, null);
                }
            }
        }.start();

    }

    // 插页广告事件
    private final FullScreenContentCallback interstitialContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
            LyLog.d("LyAD PlacementName:" + interstitialPlacement);
            adListener.onAdOpened(AdType.INTERSTITIAL, interstitialPlacement);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError error) {
            LyLog.d("LyAD PlacementName:" + interstitialPlacement + " eCode:" + error.getCode() + " errorMsg:" + error.getMessage());
            // As with rewarded ads, the slot is empty after win, so a failed show reloads before
            // it reports.
            loadInterstitial();
            adListener.onAdOpenFailed(AdType.INTERSTITIAL, interstitialPlacement, error.getCode(), error.getMessage());
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            LyLog.d("LyAD PlacementName:" + interstitialPlacement);
            // Reload is requested before notifying the caller so the next interstitial starts
            // loading even if the listener throws.
            loadInterstitial();
            adListener.onAdClosed(AdType.INTERSTITIAL, interstitialPlacement, false);
        }

        @Override
        public void onAdClicked() {
            LyLog.d("LyAD PlacementName:" + interstitialPlacement);
            adListener.onAdClicked(AdType.INTERSTITIAL, interstitialPlacement);
        }
    };

    /**
     * AdMob 没有积分墙，直接回调打开失败
     */
    public void showOfferwall(String placementName) {
        // The failure is reported at once with code -1; the wrapper records it as action 2 for
        // OFFERWALL, which has no third-party event.
        adListener.onAdOpenFailed(AdType.OFFERWALL, placementName, -1, "Offerwall is not supported by AdMob");
    }

    /**
     * 埋点
     *
     * @param adType          广告类型
     * @param adAction        广告行为
     * @param adPlacementName 广告位置的名字
     * @param errorCode       错误码
     * @param errorMsg        错误消息
     */
    private void trackAdEvent(AdType adType, int adAction, String adPlacementName, Integer errorCode, String errorMsg) {

        // Example: a rewarded close with a reward leads to two calls. (REWARDEDVIDEO, 4) posts
        // only the internal event, then (REWARDEDVIDEO, 5) also posts rewardedvideo_rewarded.
        LyLog.d("LyAD " + adType + " adAction:" + adAction + " placement:" + adPlacementName);

        //SDK内部事件埋点
        Map<String, String> adEvent = new ArrayMap<>();
        // All values are strings, so action 3 is stored as "3". eCode and eMsg appear only on
        // failures, and an empty message is left out.
        adEvent.put("adType", adType.typeName);
        adEvent.put("adAction", "" + adAction);
        adEvent.put("adPlacement", adPlacementName);
        if (null != errorCode) {
            adEvent.put("eCode", "" + errorCode);
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            adEvent.put("eMsg", errorMsg);
        }
        // The internal AD_EVENT is posted on every call; the third-party event below is extra and
        // comes only for the four type and action pairs listed.
        SdkEventManager.postEvent(new TrackEvent.Builder()
                .eventType(TrackEventType.AD_EVENT)
                .properties(adEvent)
                .build());


        //第三方SDK事件埋点
        if (adType == AdType.INTERSTITIAL && adAction == 4) {
            //插页广告关闭
            postAppEventsEvent("interstitial_closed");
        } else if (adType == AdType.REWARDEDVIDEO && adAction == 5) {
            //激励视频广告发放奖励
            postAppEventsEvent("rewardedvideo_rewarded");
        } else if (adType == AdType.INTERSTITIAL && adAction == 6) {
            //插页广告被点击
            postAppEventsEvent("interstitial_clicked");
        } else if (adType == AdType.REWARDEDVIDEO && adAction == 6) {
            //激励视频广告被点击
            postAppEventsEvent("rewardedvideo_clicked");
        }
    }

    /**
     * The token comes from AppEventsConfig, which reads its config on first use. For an event with
     * no ev_ resource the builder gets a null token. The platforms value is a fixed
     * comma-separated list, and the channel id is the integer resource turned into a string.
     */
    private void postAppEventsEvent(String eventName) {
        SdkEventManager.postEvent(new AppEventsEvent.Builder()
                .context(ContextUtil.getApplicationContext())
                .platforms("FB,Adjust,Firebase")
                .channelId("" + AppEventsConfig.lyChannelId)
                .eventName(eventName)
                .eventToken(AppEventsConfig.getEventToken(eventName))
                .build());
    }
}
