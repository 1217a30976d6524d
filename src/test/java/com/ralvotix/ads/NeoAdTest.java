/*
 * Calls TTAdManagerHolder, TouTiaoRewardAdManager and TouTiaoInterstitialAdManager statically, as
 * Unity does, and checks the exact sequence of RequestCallback calls. Each stage clears the
 * recorded calls, so it checks only its own. The ad ids are read from TTAdManagerHolder's static
 * RewardId and InstertialId after the events, because the expected strings include them.
 */
package com.ralvotix.ads;

import com.brirator.unitylib.MainActivity;
import com.brirator.unitylib.UnityHost;
import com.neoad.core.NeoAdSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The NeoAd managers as Unity calls them statically, with its RequestCallback. */
@RunWith(RobolectricTestRunner.class)
public class NeoAdTest {

    /** Unity's side of the callback: records each call as "method args...". */
    static class RecordingCallback implements RequestCallback {
        /**
         * Filled in call order; each stage of the test clears it.
         */
        final List<String> calls = new ArrayList<>();

        @Override public void onAdInitSuccess() { calls.add("onAdInitSuccess"); }
        @Override public void onAdLoadFinish(String type, String id) { calls.add("onAdLoadFinish " + type + " " + id); }
        @Override public void onError(String type, String msg) { calls.add("onError " + type + " " + msg); }
        @Override public void onAdShow(String type) { calls.add("onAdShow " + type); }
        @Override public void onAdVideoBarClick(String type) { calls.add("onAdVideoBarClick " + type); }
        @Override public void onAdClose(String type, String id) { calls.add("onAdClose " + type + " " + id); }
    }

    @Test
    public void initThenRewardedAdReportToTheCallback() throws Exception {
        // The returned host is not needed, because the managers are reached statically.
        UnityHost.start(MainActivity.class);
        RecordingCallback callback = new RecordingCallback();

        TTAdManagerHolder.ADSDKInit(callback, "neo-app", "neo-key");
        // Each run(200) gives asynchronous callbacks four 50 ms looper steps to arrive before the
        // list is checked.
        UnityHost.run(200);
        assertEquals(Arrays.asList("onAdInitSuccess"), callback.calls);
        assertEquals("neo-app", NeoAdSDK.getAppId());
        assertEquals("neo-key", NeoAdSDK.getAppKey());

        // A rewarded ad loads, shows and closes; it is ready only between load and show.
        callback.calls.clear();
        TouTiaoRewardAdManager.LoadAd("reward-slot");
        UnityHost.run(200);
        assertTrue(TouTiaoRewardAdManager.TouTiaoIsReady());
        TouTiaoRewardAdManager.ShowAd();
        // Ready turns false as soon as ShowAd is called, before the show and close callbacks come.
        assertFalse(TouTiaoRewardAdManager.TouTiaoIsReady());
        UnityHost.run(200);
        String id = TTAdManagerHolder.RewardId;
        assertEquals(Arrays.asList("onAdLoadFinish Reward " + id, "onAdShow Reward", "onAdClose Reward " + id), callback.calls);

        // A load that fails reports the SDK's message; showing with nothing loaded is an error too.
        callback.calls.clear();
        // The text given here comes back unchanged as the onError message.
        NeoAdSDK.failNextLoad("no fill");
        TouTiaoRewardAdManager.LoadAd("reward-slot");
        UnityHost.run(200);
        TouTiaoRewardAdManager.ShowAd();
        UnityHost.run(200);
        // onVideoError is the reward manager's text for ShowAd with no ad loaded.
        assertEquals(Arrays.asList("onError Reward no fill", "onError Reward onVideoError"), callback.calls);

        // An interstitial is ready from its load until it is shown; showing it again with nothing
        // loaded is an error.
        callback.calls.clear();
        TouTiaoInterstitialAdManager.LoadAd("inter-slot");
        UnityHost.run(200);
        assertTrue(TouTiaoInterstitialAdManager.TouTiaoIsReady());
        TouTiaoInterstitialAdManager.ShowAd();
        assertFalse(TouTiaoInterstitialAdManager.TouTiaoIsReady());
        UnityHost.run(200);
        // The first show's close has already come, so nothing is loaded and only an error comes
        // back, with a different text from the reward one.
        TouTiaoInterstitialAdManager.ShowAd();
        UnityHost.run(200);
        id = TTAdManagerHolder.InstertialId;
        assertEquals(Arrays.asList("onAdLoadFinish Interstitial " + id, "onAdShow Interstitial", "onAdClose Interstitial " + id,
                "onError Interstitial no interstitial ad loaded"), callback.calls);
    }
}
