/*
 * Runs the AdMob mediation path under Robolectric, starting from one switch flip. The test forces
 * LySDKManager's flag on and starts MainActivity through UnityHost. It then makes the Unity calls
 * for a rewarded video, interstitials, an offerwall, a banner and user properties. Ad reports and
 * Adjust tracking are checked with helpers shared from IronSourceAdsTest, and the AdMob and
 * IronSource stubs are queried to show which SDK was started.
 */
package com.brirator.admob;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.brirator.core.common.util.ResourceUtil;
import com.brirator.sdk.LySDKManager;
import com.brirator.unitylib.MainActivity;
import com.brirator.unitylib.UnityHost;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static com.brirator.ironsource.IronSourceAdsTest.adjustTokens;
import static com.brirator.ironsource.IronSourceAdsTest.ads;
import static com.brirator.ironsource.IronSourceAdsTest.assertAd;
import static com.brirator.ironsource.IronSourceAdsTest.tracked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The AdMob path (useAdmobMediation true) as Unity calls it through MainActivity and LySDKManager.
 * LySDKManager reads the switch once, from the bool resource, when the Application creates it; the
 * resource package is built by aapt for the app and ships false, and Robolectric can't change a
 * value, only pick a shipped variant. So the test sets the switch LySDKManager read (its field)
 * before the game activity starts, and everything after that is the app's own path.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobAdsTest {

    @Test
    public void adsGoThroughAdmobWhenMediationIsOn() throws Exception {
        Field useAdmob = LySDKManager.class.getDeclaredField("useAdmobMediation");
        useAdmob.setAccessible(true);
        // getInstance is passed as the target, so the flag is set on the same LySDKManager object
        // the app will go on to use.
        useAdmob.setBoolean(LySDKManager.getInstance(), true);
        UnityHost host = UnityHost.start(MainActivity.class);
        // Advances the looper 1000 ms, past the 500 ms rewarded load, so the video is ready before
        // it is shown.
        UnityHost.run(1000);
        assertTrue(MobileAds.isInitialized());
        // A null app key means IronSource was never initialized on this path.
        assertNull(IronSource.getAppKey());

        // A rewarded video (loaded 500 ms after init) shown to the end, tracked like IronSource's.
        host.call("showRewardedVideo", "Home");
        // The number passed to ads and the index passed to get both rise with each step (2, 4, 5,
        // 6, 7), so every check reads only the entries added after the earlier steps.
        assertAd(ads(2).get(0), 3, "Home", 1, 0, 0);
        assertAd(ads(2).get(1), 3, "Home", 3, 1, 0);
        assertTrue(tracked("rewardedVideo", "5"));
        assertTrue(adjustTokens().contains(ResourceUtil.findStringByName("ev_rewardedvideo_rewarded")));

        // An interstitial opens and closes; one whose show fails reports a failed open.
        host.call("showInterstitial", "Level");
        assertAd(ads(4).get(2), 2, "Level", 1, 0, 0);
        assertAd(ads(4).get(3), 2, "Level", 3, 0, 0);
        // Arms a failure for the next show, which is why this interstitial adds one entry instead
        // of two.
        MobileAds.failNextShow(3, "show failed");
        host.call("showInterstitial", "Level");
        assertAd(ads(5).get(4), 2, "Level", 2, 0, 0);

        // AdMob has no offerwall.
        host.call("showOfferwall", "Shop");
        assertAd(ads(6).get(5), 4, "Shop", 2, 0, 0);

        // A banner shows in the is_banner container and goes on destroy.
        host.call("createBanner", "MainBanner", Gravity.BOTTOM);
        assertAd(ads(7).get(6), 1, "MainBanner", 1, 0, 0);
        // The container is looked up by its resource name in the running activity, so the check
        // sees the view the app really placed.
        FrameLayout container = (FrameLayout) ResourceUtil.findViewByName(host.activity(), "bannerContainer");
        assertTrue(container.getChildAt(0) instanceof AdView);
        host.call("destroyBanner");
        // Lets the posted removal run before the children are counted.
        UnityHost.run(100);
        assertEquals(0, container.getChildCount());

        // User properties set no IronSource segment under AdMob.
        host.call("setUserProperty", "{\"age\":\"20\"}");
        UnityHost.run(100);
        assertNull(IronSource.getSegment());
    }
}
