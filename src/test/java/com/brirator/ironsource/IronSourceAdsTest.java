/*
 * Plays each IronSource ad kind through MainActivity's Unity calls. It checks the AdCallBack
 * messages in order, plus what SensorsData and Adjust recorded. Each step awaits a growing total
 * with ads(n) and checks the newest entries by index. The steps therefore depend on running in
 * this order, and each must produce exactly the expected number of messages. The test steers
 * outcomes with IronSource's setters: setOfferwallCredits, failNext, setRewardedVideoAvailable and
 * setRewardAfterClose. assertAd, tracked and adjustTokens are public static so the AdMob test can
 * reuse them.
 */
package com.brirator.ironsource;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.brirator.core.common.entity.BasicInfo;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.unitylib.MainActivity;
import com.brirator.unitylib.UnityHost;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.IronSourceSegment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The IronSource ads (useAdmobMediation false) as Unity calls them through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class IronSourceAdsTest {

    @Test
    public void adsReachUnityAsAdCallBackAndAreTracked() throws Exception {
        UnityHost host = UnityHost.start(MainActivity.class);
        UnityHost.run(1000);
        // After 1000 ms of start-up, the IronSource user id must be BasicInfo's unique id.
        assertEquals(BasicInfo.getInstance().getUniqueId(), IronSource.getUserId());

        // A rewarded video shown to the end: opened, then closed with the reward, tracked as the
        // ad event with action 5 and as the Adjust rewarded token.
        host.call("showRewardedVideo", "Home");
        // In this test, showRewardedVideo gives adType 3, with callbackType 1 for the open and 3
        // for the close. Only the close carries rewarded 1.
        assertAd(ads(2).get(0), 3, "Home", 1, 0, 0);
        assertAd(ads(2).get(1), 3, "Home", 3, 1, 0);
        assertTrue(tracked("rewardedVideo", "5"));
        assertTrue(adjustTokens().contains(ResourceUtil.findStringByName("ev_rewardedvideo_rewarded")));

        // An interstitial (loaded 500 ms after init): opened, then closed.
        host.call("showInterstitial", "Level");
        // Indices 2 and 3 of the four messages are the interstitial's (adType 2) open and close,
        // after the two rewarded-video messages.
        assertAd(ads(4).get(2), 2, "Level", 1, 0, 0);
        assertAd(ads(4).get(3), 2, "Level", 3, 0, 0);
        assertTrue(adjustTokens().contains(ResourceUtil.findStringByName("ev_interstitial_closed")));

        // The offerwall opens, and the credits asked for right after reach Unity.
        IronSource.setOfferwallCredits(7);
        host.call("showOfferwall", "Shop");
        // The offerwall uses adType 4. Its second message has callbackType 4 and the 7 credits set
        // above.
        assertAd(ads(6).get(4), 4, "Shop", 1, 0, 0);
        assertAd(ads(6).get(5), 4, "Shop", 4, 0, 7);

        // A banner shows in the is_banner container and goes on destroy.
        host.call("createBanner", "MainBanner", Gravity.BOTTOM);
        // The banner reports only its open. destroyBanner adds no message, since the next failure
        // lands at index 7 of 8.
        assertAd(ads(7).get(6), 1, "MainBanner", 1, 0, 0);
        FrameLayout container = (FrameLayout) ResourceUtil.findViewByName(host.activity(), "bannerContainer");
        assertNotNull(container);
        assertTrue(container.getChildAt(0) instanceof IronSourceBannerLayout);
        host.call("destroyBanner");
        UnityHost.run(100);
        // 100 ms lets the destroy empty the bannerContainer.
        assertEquals(0, container.getChildCount());

        // A banner that fails to load reports a failed open and is loaded again 30 s later.
        IronSource.failNext(606, "No fill");
        host.call("createBanner", "MainBanner", Gravity.BOTTOM);
        // failNext makes this load fail with 606 "No fill", which reaches Unity as callbackType 2.
        assertAd(ads(8).get(7), 1, "MainBanner", 2, 0, 0);
        // The 30000 ms run covers the reload delay, and the reload's open is the ninth message.
        UnityHost.run(30000);
        assertAd(ads(9).get(8), 1, "MainBanner", 1, 0, 0);
        host.call("destroyBanner");

        // setUserProperty sets the IronSource segment: standard tags parsed, others custom, and the
        // device tags added.
        host.call("setUserProperty", "{\"age\":\"20\",\"vip\":\"gold\"}");
        UnityHost.run(100);
        IronSourceSegment segment = IronSource.getSegment();
        // age is a standard tag, so it is parsed into the segment's int age. vip is not standard,
        // so it stays a custom string next to the added packageName.
        assertEquals(20, segment.getAge());
        assertEquals("gold", segment.getCustoms().get("vip"));
        assertEquals(BasicInfo.getInstance().getPackageName(), segment.getCustoms().get("packageName"));

        // A rewarded video that never gets ready fails to open after the retries.
        IronSource.setRewardedVideoAvailable(false);
        host.call("showRewardedVideo", "Home");
        // With no rewarded video available, the retries end in one failed open at index 9, tracked
        // with adAction "2".
        assertAd(ads(10).get(9), 3, "Home", 2, 0, 0);
        assertTrue(tracked("rewardedVideo", "2"));

        // The SDK may send the reward after the close: that showing's close is reported again, with it.
        IronSource.setRewardedVideoAvailable(true);
        IronSource.setRewardAfterClose(true);
        host.call("showRewardedVideo", "Home");
        // Three messages come from this showing: index 10 is the open, 11 is the close without a
        // reward, and 12 repeats the close with rewarded 1.
        assertAd(ads(13).get(11), 3, "Home", 3, 0, 0);
        assertAd(ads(13).get(12), 3, "Home", 3, 1, 0);
    }

    /** The AdCallBack messages once there are at least n. */
    public static List<String> ads(int n) {
        return UnityHost.await("AdCallBack", n);
    }

    /** Checks an AdCallBack message; the AdMob test shares this and the two below. */
    public static void assertAd(String message, int adType, String placement, int callbackType, int rewarded, int credits) {
        JsonObject json = JsonParser.parseString(message).getAsJsonObject();
        // The raw message is the assertion text, so a failure shows the whole JSON.
        assertEquals(message, adType, json.get("adType").getAsInt());
        assertEquals(message, placement, json.get("placementName").getAsString());
        assertEquals(message, callbackType, json.get("callbackType").getAsInt());
        assertEquals(message, rewarded, json.get("rewarded").getAsInt());
        assertEquals(message, credits, json.get("credits").getAsInt());
    }

    /** Whether the SensorsData stand-in got the ad event of that type and action. */
    public static boolean tracked(String adType, String adAction) {
        for (SensorsDataAPI.TrackedEvent e : SensorsDataAPI.getTrackedEvents()) {
            JSONObject p = e.getProperties();
            // A match needs the event name ad_event plus both properties; the first match ends the
            // scan.
            if ("ad_event".equals(e.getEvent()) && adType.equals(p.optString("adType")) && adAction.equals(p.optString("adAction"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gathers the event tokens Adjust recorded, in order, so tests can check for a token looked up
     * by resource name.
     */
    public static List<String> adjustTokens() {
        List<String> tokens = new ArrayList<>();
        for (AdjustEvent e : Adjust.getTrackedEvents()) {
            tokens.add(e.getEventToken());
        }
        return tokens;
    }
}
