/*
 * Wraps the IronSource mediation SDK in one shared instance that shows banner, interstitial,
 * rewarded video and offerwall ads and reports each outcome. init must run first: it builds
 * adListener, which every SDK callback here calls without a null check, registers this object for
 * rewarded, interstitial and offerwall callbacks, and starts the SDK. Each show or create method
 * stores its placement name in a field, and the callbacks read that field when they forward
 * events. adListener sends each event to trackAdEvent and then to the caller's listener, so
 * tracking and forwarding always happen together.
 */
package com.brirator.ironsource;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.collection.ArrayMap;

import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.IronSourceSegment;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.brirator.appevents.constant.AppEventsConfig;
import com.brirator.core.common.constant.AdType;
import com.brirator.core.common.constant.TrackEventType;
import com.brirator.core.common.entity.BasicInfo;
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

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * @Description 广告管理类
 */

public class IronSourceManager implements BannerListener, InterstitialListener, OfferwallListener, RewardedVideoListener {

    /**
     * Cached IronSource app key, filled lazily by getAppKey.
     */
    private String appKey;
    /**
     * Set when the reward callback comes before the close; onRewardedVideoAdClosed reports it and
     * then clears it.
     */
    private boolean rewardGranted;
    /** The last rewarded video closed before its reward came. */
    private boolean rewardedClosed;
    /**
     * Built in init; null until then.
     */
    private AdListener adListener;
    /**
     * Banner currently attached, or null after destroyBanner; the 30 second retry in
     * onBannerAdLoadFailed reloads only while this is non-null.
     */
    private IronSourceBannerLayout bannerLayout;
    /**
     * Placement from the latest createBanner; banner callbacks report it, so a newer banner
     * replaces it for every later callback.
     */
    private String bannerPlacement;
    /**
     * Placement from the latest showInterstitial. It may be null or empty when the default
     * placement was shown.
     */
    private String interstitialPlacement;
    private String offerwallPlacement;
    private String rewardedPlacement;

    /**
     * Private so instances come only from the holder below.
     */
    private IronSourceManager() {
    }


    public static IronSourceManager getInstance() {
        return IronSourceManagerHolder.instance;
    }

    /**
     * The holder class is initialized on the first getInstance call, and the JVM runs that
     * initialization once, so the instance is created lazily and only once.
     */
    private static class IronSourceManagerHolder {
        private static final IronSourceManager instance = new IronSourceManager();
    }

    public void onResume(Activity activity) {
        IronSource.onResume(activity);
    }

    public void onPause(Activity activity) {
        IronSource.onPause(activity);
    }

    /**
     * The resource named appkey_is is read on the first call, and again on any later call while
     * the cached value is still null or empty.
     */
    public String getAppKey() {
        if (TextUtils.isEmpty(appKey)) {
            appKey = ResourceUtil.findStringByName("appkey_is");
        }
        return appKey;
    }

    /**
     * Sets up tracking and forwarding, user id, consent and SDK start, then schedules the first
     * interstitial load. Call it before any show method, because the callbacks use adListener.
     */
    public void init(final Activity activity, String userId, final AdListener externalListener) {

        //start debug code
        IronSource.setAdaptersDebug(ResourceUtil.findBoolByName("debug_is", false));
        //end debug code


        adListener = new AdListener() {

            // Each method records a numbered action through trackAdEvent and then forwards the
            // call to externalListener if it is not null. The actions are 1 request, 2 open
            // failed, 3 opened, 4 closed, 5 rewarded and 6 clicked.
            @Override
            public void onAdOpened(AdType type, String placementName) {
                trackAdEvent(type, 3, placementName, null, null);
                if (externalListener != null) {
                    externalListener.onAdOpened(type, placementName);
                }
            }

            @Override
            public void onAdOpenFailed(AdType type, String placementName, int eCode, String eMsg) {
                // The failure code and message go into the tracked event too, as eCode and eMsg.
                trackAdEvent(type, 2, placementName, eCode, eMsg);
                if (externalListener != null) {
                    externalListener.onAdOpenFailed(type, placementName, eCode, eMsg);
                }
            }

            @Override
            public void onAdClosed(AdType type, String placementName, boolean rewarded) {
                // A rewarded video closed with its reward records two events, 4 and then 5. Action
                // 5 also sends the rewardedvideo_rewarded third-party event in trackAdEvent.
                trackAdEvent(type, 4, placementName, null, null);
                if (rewarded && type == AdType.REWARDEDVIDEO) {
                    trackAdEvent(type, 5, placementName, null, null);
                }
                if (externalListener != null) {
                    externalListener.onAdClosed(type, placementName, rewarded);
                }
            }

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


        // These three listeners are set once for the whole app, while the banner listener is set
        // on each banner layout in createBanner.
        IronSource.setRewardedVideoListener(this);


        IronSource.setInterstitialListener(this);


        IronSource.setOfferwallListener(this);


        //设置用户标识
        if (!TextUtils.isEmpty(userId)) {
            // Both ids are set only for a non-empty userId; otherwise the SDK keeps whatever
            // default it uses.
            IronSource.setUserId(userId);
            IronSource.setDynamicUserId(userId);
        }


        //设置对用户数据使用行为的同意
        if (LyUtils.isGDPRZONE(Locale.getDefault().getCountry())) {
            // Consent is withheld when LyUtils.isGDPRZONE accepts the country code of the default
            // locale, and given otherwise.
            IronSource.setConsent(false);
        } else {
            IronSource.setConsent(true);
        }

        //监听InternetConnectivity
        IronSource.shouldTrackNetworkState(activity, true);



        //开启客户端回调并初始化 SDK
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
        // The line above enables client-side callbacks before init, and the key comes from
        // getAppKey.
        IronSource.init(activity, getAppKey());

        //延时500ms加载插屏广告
        RunnableHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This is the first interstitial load. Later loads happen after each interstitial
                // close, after a no-ads show failure, and in showInterstitial's first prepare when
                // no ad is ready.
                loadInterstitial();
            }
        }, 500);

    }

    /**
     * 显示Banner广告
     *
     * @param activity      当前触发广告请求的Activity
     * @param width         未使用，横幅固定为 SMART 尺寸
     * @param placementName Banner位置的名字
     * @param gravity       Banner在容器中展示的位置
     */
    public void createBanner(Activity activity, int width, String placementName, int gravity) {

        // A banner created earlier and not destroyed stops loading and leaves its container.
        destroyBanner();
        // Stored before loading so the banner callbacks, and the retry after a failure, use this
        // placement.
        bannerPlacement = placementName;

        // Inflates the is_banner layout into the window's root view, then finds its
        // bannerContainer frame to hold the banner.
        activity.getLayoutInflater().inflate(ResourceUtil.findLayoutIdByName("is_banner"), (ViewGroup) activity.getWindow().getDecorView().getRootView());
        final FrameLayout flBanner = (FrameLayout) ResourceUtil.findViewByName(activity, "bannerContainer");

        // 设置横幅功能
        bannerLayout = IronSource.createBanner(activity, ISBannerSize.SMART);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The caller's gravity places the full-width, wrap-height banner inside the container.
        layoutParams.gravity = gravity;
        flBanner.addView(bannerLayout, 0, layoutParams);
        bannerLayout.setBannerListener(this);
        if (TextUtils.isEmpty(placementName)) {
            // An empty placement loads the SDK's default banner placement.
            IronSource.loadBanner(bannerLayout);
        } else {
            IronSource.loadBanner(bannerLayout, placementName);
        }

        // The request is tracked as soon as the load is issued. The show methods track it instead
        // in Judger's first prepare call.
        trackAdEvent(AdType.BANNER, 1, placementName, null, null);
    }

    public void destroyBanner() {
        // The null check makes repeated calls harmless. Setting the field to null also stops a
        // pending load-failure retry from reloading the destroyed layout.
        if (bannerLayout != null) {
            IronSource.destroyBanner(bannerLayout);
            bannerLayout = null;
        }
    }


    /**
     * 展示视频广告
     *
     * @param placementName 广告位置的名字
     */
    public void showRewardedVideo(final String placementName) {

        // Callbacks read this field, so a second show call before the first ad's callbacks arrive
        // makes those callbacks report the newer placement.
        rewardedPlacement = placementName;


        // The Judger subclass supplies the availability check in judge, the show call in win, a
        // failure report through adListener in lose, and request tracking in prepare. Judger
        // decides when and how often these run.
        new Judger(false, 500, 12, false) {
            @Override
            public boolean judge() {
                return IronSource.isRewardedVideoAvailable();
            }

            @Override
            public void win() {
                if (TextUtils.isEmpty(placementName)) {
                    IronSource.showRewardedVideo();
                } else {
                    IronSource.showRewardedVideo(placementName);
                }
            }

            @Override
            public void lose() {
                // The code -1 and the message Not ready yet mark a local timeout, not an SDK
                // error, and they are tracked as action 2.
                adListener.onAdOpenFailed(AdType.REWARDEDVIDEO, placementName, -1, "Not ready yet");
            }

            @Override
            public void prepare(int times) {
                // Request is tracked only when times is 1, so repeated prepare calls add
                // no extra request events.
                if (1 == times) {
                    //第一次回调时记录 REQUEST
                    trackAdEvent(AdType.REWARDEDVIDEO, 1,
                            placementName, null, null);
                }
            }
        }.start();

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

        // Builds the internal AD_EVENT first, then possibly one third-party event. For example, a
        // banner click posts only an AD_EVENT with adAction 6, because only four type and action
        // pairs have third-party events.
        LyLog.d("LyAD " + adType + " adAction:" + adAction + " placement:" + adPlacementName);

        //SDK内部事件埋点
        Map<String, String> adEvent = new ArrayMap<>();
        adEvent.put("adType", adType.typeName);
        adEvent.put("adAction", "" + adAction);
        // adPlacement is put even when the placement is null or empty; eCode and eMsg are added
        // only when present.
        adEvent.put("adPlacement", adPlacementName);
        if (null != errorCode) {
            adEvent.put("eCode", "" + errorCode);
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            adEvent.put("eMsg", errorMsg);
        }
        SdkEventManager.postEvent(new TrackEvent.Builder()
                .eventType(TrackEventType.AD_EVENT)
                .properties(adEvent)
                .build());


        //第三方SDK事件埋点
        if (adType == AdType.INTERSTITIAL && adAction == 4) {
            //插页广告关闭
            SdkEventManager.postEvent(new AppEventsEvent.Builder()
                    .context(ContextUtil.getApplicationContext())
                    .platforms("FB,Adjust,Firebase")
                    .channelId("" + AppEventsConfig.lyChannelId)
                    .eventName("interstitial_closed")
                    .eventToken(AppEventsConfig.getEventToken("interstitial_closed"))
                    .build());
        } else if (adType == AdType.REWARDEDVIDEO && adAction == 5) {
            //激励视频广告发放奖励
            SdkEventManager.postEvent(new AppEventsEvent.Builder()
                    .context(ContextUtil.getApplicationContext())
                    .platforms("FB,Adjust,Firebase")
                    .channelId("" + AppEventsConfig.lyChannelId)
                    .eventName("rewardedvideo_rewarded")
                    .eventToken(AppEventsConfig.getEventToken("rewardedvideo_rewarded"))
                    .build());
        } else if (adType == AdType.INTERSTITIAL && adAction == 6) {
            //插页广告被点击
            SdkEventManager.postEvent(new AppEventsEvent.Builder()
                    .context(ContextUtil.getApplicationContext())
                    .platforms("FB,Adjust,Firebase")
                    .channelId("" + AppEventsConfig.lyChannelId)
                    .eventName("interstitial_clicked")
                    .eventToken(AppEventsConfig.getEventToken("interstitial_clicked"))
                    .build());
        } else if (adType == AdType.REWARDEDVIDEO && adAction == 6) {
            //激励视频广告被点击
            SdkEventManager.postEvent(new AppEventsEvent.Builder()
                    .context(ContextUtil.getApplicationContext())
                    .platforms("FB,Adjust,Firebase")
                    .channelId("" + AppEventsConfig.lyChannelId)
                    .eventName("rewardedvideo_clicked")
                    .eventToken(AppEventsConfig.getEventToken("rewardedvideo_clicked"))
                    .build());
        }
    }

    //激励视频事件（Rewarded Ad Events）
    @Override
    public void onRewardedVideoAdOpened() {
        LyLog.d("LyAD PlacementName:" + rewardedPlacement);
        // Clearing this on open means a reward that arrives after this open waits in rewardGranted
        // for this showing's close, instead of being replayed as a late close of an earlier
        // showing.
        rewardedClosed = false;
        adListener.onAdOpened(AdType.REWARDEDVIDEO, rewardedPlacement);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        LyLog.d("LyAD PlacementName:" + rewardedPlacement);
        // Example: reward then close reports one close with true. Close then reward reports a
        // close with false, then onRewardedVideoAdRewarded reports a second close with true, so
        // actions 4, 4 and 5 are tracked.
        adListener.onAdClosed(AdType.REWARDEDVIDEO, rewardedPlacement, rewardGranted);
        // A reward that has not come yet is reported when it arrives.
        rewardedClosed = !rewardGranted;
        rewardGranted = false;
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        LyLog.d("LyAD :" + available);
    }

    @Override
    public void onRewardedVideoAdStarted() {
        LyLog.d("LyAD PlacementName:" + rewardedPlacement);
    }

    @Override
    public void onRewardedVideoAdEnded() {
        LyLog.d("LyAD PlacementName:" + rewardedPlacement);
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        LyLog.d("LyAD placement:" + placement);
        // The SDK may send the reward after the close: this showing's close is then reported
        // again, with the reward. Otherwise the flag waits for onRewardedVideoAdClosed.
        if (rewardedClosed) {
            rewardedClosed = false;
            adListener.onAdClosed(AdType.REWARDEDVIDEO, rewardedPlacement, true);
            return;
        }
        rewardGranted = true;
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError error) {
        LyLog.d("LyAD PlacementName:" + rewardedPlacement + " eCode:" + error.getErrorCode() + " errorMsg:" + error.getErrorMessage());
        // The SDK's own error code and message are forwarded, unlike the -1 used when Judger gives
        // up.
        adListener.onAdOpenFailed(AdType.REWARDEDVIDEO, rewardedPlacement, error.getErrorCode(), error.getErrorMessage());
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        LyLog.d("LyAD placement:" + placement);
        // The stored placement is reported, not the Placement the SDK passes in.
        adListener.onAdClicked(AdType.REWARDEDVIDEO, rewardedPlacement);
    }


    //把插屏广告请求抽成一个函数
    private void loadInterstitial() {
        IronSource.loadInterstitial();
    }

    // 插页广告事件（Interstitial Ad Events）
    @Override
    public void onInterstitialAdReady() {
        // Readiness is only logged; showInterstitial polls isInterstitialReady itself.
        LyLog.d("LyAD PlacementName:" + interstitialPlacement);
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        // A load failure is only logged: nothing is reported to adListener and no retry is
        // scheduled here.
        LyLog.d("LyAD eCode:" + error.getErrorCode() + " errorMsg:" + error.getErrorMessage());
    }

    @Override
    public void onInterstitialAdOpened() {
        LyLog.d("LyAD PlacementName:" + interstitialPlacement);
        adListener.onAdOpened(AdType.INTERSTITIAL, interstitialPlacement);
    }

    @Override
    public void onInterstitialAdClosed() {
        LyLog.d("LyAD PlacementName:" + interstitialPlacement);
        // The next interstitial starts loading before the close is reported, so it can be ready
        // for the next showInterstitial.
        loadInterstitial();
        adListener.onAdClosed(AdType.INTERSTITIAL, interstitialPlacement, false);
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        LyLog.d("LyAD PlacementName:" + interstitialPlacement);
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {
        LyLog.d("LyAD PlacementName:" + interstitialPlacement + " eCode:" + error.getErrorCode() + " errorMsg:" + error.getErrorMessage());
        // Only the no-ads error starts a new load; any other error is only forwarded.
        if (IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW == error.getErrorCode()) {
            loadInterstitial();
        }
        adListener.onAdOpenFailed(AdType.INTERSTITIAL, interstitialPlacement, error.getErrorCode(), error.getErrorMessage());
    }

    @Override
    public void onInterstitialAdClicked() {
        LyLog.d("LyAD PlacementName:" + interstitialPlacement);
        adListener.onAdClicked(AdType.INTERSTITIAL, interstitialPlacement);
    }


    /**
     * 展示插屏广告
     *
     * @param placementName 广告位置的名字
     */
    public void showInterstitial(final String placementName) {

        interstitialPlacement = placementName;

        // Same pattern as showRewardedVideo, with its own constructor arguments and
        // isInterstitialReady as the check.
        new Judger(false, 500, 5, false) {
            @Override
            public boolean judge() {
                return IronSource.isInterstitialReady();
            }

            @Override
            public void win() {
                if (TextUtils.isEmpty(placementName)) {
                    IronSource.showInterstitial();
                } else {
                    IronSource.showInterstitial(placementName);
                }
            }

            @Override
            public void lose() {
                adListener.onAdOpenFailed(AdType.INTERSTITIAL, placementName, -1, "Not ready yet");
            }

            @Override
            public void prepare(int times) {
                // Only the first prepare starts a load, and only when no ad is ready, so polling
                // does not repeat load requests; the request event is also recorded once.
                if (1 == times) {
                    //如果尚未就绪，则加载插屏广告
                    if (!IronSource.isInterstitialReady()) {
                        loadInterstitial();
                    }
                    //第一次回调时记录 REQUEST
                    trackAdEvent(AdType.INTERSTITIAL, 1, placementName, null, null);
                }
            }
        }.start();

    }


    public void showOfferwall(String placementName) {

        // The offerwall is shown without any availability check, and no request event is tracked.
        offerwallPlacement = placementName;

        if (TextUtils.isEmpty(placementName)) {
            IronSource.showOfferwall();
        } else {
            IronSource.showOfferwall(placementName);
        }

        // The credit results arrive later through onOfferwallAdCredited or
        // onGetOfferwallCreditsFailed.
        getOfferwallCredits();
    }

    public void getOfferwallCredits() {
        IronSource.getOfferwallCredits();
    }


    // Offerwall 事件（Offerwall Listener Events）
    @Override
    public void onOfferwallAvailable(boolean isAvailable) {
        LyLog.d("LyAD :" + isAvailable);
    }


    @Override
    public void onOfferwallOpened() {
        LyLog.d("LyAD PlacementName:" + offerwallPlacement);
        adListener.onAdOpened(AdType.OFFERWALL, offerwallPlacement);
    }

    @Override
    public void onOfferwallShowFailed(IronSourceError error) {
        LyLog.d("LyAD PlacementName:" + offerwallPlacement + " eCode:" + error.getErrorCode() + " errorMsg:" + error.getErrorMessage());
        adListener.onAdOpenFailed(AdType.OFFERWALL, offerwallPlacement, error.getErrorCode(), error.getErrorMessage());
    }

    //积分到账时转给外部监听
    @Override
    public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
        // Passes the SDK's credit figures to adListener, which forwards them without tracking, and
        // returns true for every credit.
        LyLog.d("LyAD PlacementName:" + offerwallPlacement + " credits:" + credits + " totalCredits:" + totalCredits + " totalCreditsFlag:" + totalCreditsFlag);
        adListener.onOfferwallAdCredited(credits, totalCredits, totalCreditsFlag, offerwallPlacement);
        return true;
    }

    @Override
    public void onGetOfferwallCreditsFailed(IronSourceError error) {
        // A failed credit request is only logged.
        LyLog.d("LyAD PlacementName:" + offerwallPlacement + " eCode:" + error.getErrorCode() + " errorMsg:" + error.getErrorMessage());
    }

    @Override
    public void onOfferwallClosed() {
        LyLog.d("LyAD PlacementName:" + offerwallPlacement);
        adListener.onAdClosed(AdType.OFFERWALL, offerwallPlacement, false);
    }


    //横幅
    // Banner 事件（BannerListener Events）
    @Override
    public void onBannerAdLoaded() {
        LyLog.d("LyAD PlacementName:" + bannerPlacement);
        // A loaded banner is reported as opened, action 3, and this runs again on each new load of
        // the same layout.
        adListener.onAdOpened(AdType.BANNER, bannerPlacement);
    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError error) {
        LyLog.d("LyAD PlacementName:" + bannerPlacement + " eCode:" + error.getErrorCode() + " errorMsg:" + error.getErrorMessage());

        //加载失败时30秒后重新加载Banner广告
        RunnableHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bannerLayout != null) {
                    if (TextUtils.isEmpty(bannerPlacement)) {
                        IronSource.loadBanner(bannerLayout);
                    } else {
                        IronSource.loadBanner(bannerLayout, bannerPlacement);
                    }
                }
            }
        }, 30 * 1000);

        // The failure is reported at once, without waiting for the scheduled retry.
        adListener.onAdOpenFailed(AdType.BANNER, bannerPlacement, error.getErrorCode(), error.getErrorMessage());
    }

    @Override
    public void onBannerAdClicked() {
        LyLog.d("LyAD PlacementName:" + bannerPlacement);
        adListener.onAdClicked(AdType.BANNER, bannerPlacement);
    }

    @Override
    public void onBannerAdScreenPresented() {
        LyLog.d("LyAD PlacementName:" + bannerPlacement);
    }

    @Override
    public void onBannerAdScreenDismissed() {
        LyLog.d("LyAD PlacementName:" + bannerPlacement);
        // Closing the full-screen page a banner click opened is reported as a banner close with no
        // reward.
        adListener.onAdClosed(AdType.BANNER, bannerPlacement, false);
    }

    @Override
    public void onBannerAdLeftApplication() {
        LyLog.d("LyAD PlacementName:" + bannerPlacement);
    }


    /**
     * 设置广告细分信息
     *
     * @param segmentInfo 需要设置的细分信息
     */
    public void setIronSourceSegment(ArrayMap<String, String> segmentInfo) {
        // A null or empty map only logs an error, and no segment is sent to the SDK.
        if (null == segmentInfo || segmentInfo.isEmpty()) {
            LyLog.e("segment 不能为空！");
        } else {
            IronSourceSegment segment = new IronSourceSegment();
            Iterator<Map.Entry<String, String>> it = segmentInfo.entrySet().iterator();
            Map.Entry<String, String> entry;
            while (it.hasNext()) {
                entry = it.next();
                // Entries with empty values are skipped whatever their key.
                if (TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                // age, lvl and ucd go through Integer.parseInt or Long.parseLong, and iapt through
                // Double.parseDouble, so a non-numeric value throws NumberFormatException and no
                // segment is set. pay is false for anything except true in any case, for example
                // yes.
                if ("age".equals(entry.getKey())) {
                    segment.setAge(Integer.parseInt(entry.getValue()));
                } else if ("gen".equals(entry.getKey())) {
                    segment.setGender(entry.getValue());
                } else if ("lvl".equals(entry.getKey())) {
                    segment.setLevel(Integer.parseInt(entry.getValue()));
                } else if ("pay".equals(entry.getKey())) {
                    segment.setIsPaying(Boolean.parseBoolean(entry.getValue()));
                } else if ("iapt".equals(entry.getKey())) {
                    segment.setIAPTotal(Double.parseDouble(entry.getValue()));
                } else if ("ucd".equals(entry.getKey())) {
                    segment.setUserCreationDate(Long.parseLong(entry.getValue()));
                } else {
                    //不是标准标签的其他自定义标签
                    segment.setCustom(entry.getKey(), entry.getValue());
                }
            }

            //添加默认标签信息
            BasicInfo bi = BasicInfo.getInstance();
            // These device and app tags are added after the caller's entries and are included in
            // every segment sent from here.
            segment.setCustom("osVersion", bi.getOsVersion());
            segment.setCustom("phoneModel", bi.getModel());
            segment.setCustom("channelId", "" + bi.getChannelId());
            segment.setCustom("packageName", bi.getPackageName());
            IronSource.setSegment(segment);
        }

    }


}
