/*
 * Follows the Adjust, Umeng and Firebase events the app sends while a scripted Unity session runs
 * against a local GameServer. The session covers SDK setup at Application start, a guest login,
 * Unity's own events, relogins across a day boundary, level updates, a paid order, the Facebook
 * install check, pause and resume, and a Umeng event. Assertions index into Adjust's tracked event
 * list, so each step's position depends on the exact number of events every earlier step produced.
 * The helpers wrap login, waiting for Unity callbacks, slicing tokens out of the list, and
 * counting Firebase events.
 */
package com.brirator.appevents;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.BillingClient;
import com.brirator.unitylib.MainActivity;
import com.brirator.unitylib.UnityHost;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melvavel.perfectsmash.AppApplication;
import com.melvavel.perfectsmash.UMSdkManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMU3DCommonSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import gameserver.GameServer;
import gameserver.GameServer.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The events the app hands to Adjust (and Umeng) as Unity drives it: start, logins on two days,
 * a level, a pay, Unity's own events, the Facebook check, pause and resume.
 */
@RunWith(RobolectricTestRunner.class)
public class AppEventsTest {

    @Test
    public void adjustGetsTheAppsEventsAsUnityPlays() throws Exception {
        // The server is stopped in the finally block so that a failed assertion does not leave it
        // running.
        GameServer server = UnityHost.startServer();
        try {
            // Application create started Adjust from its resources, Umeng, and remote config with
            // the usual fetch interval.
            AdjustConfig config = Adjust.getConfig();
            assertEquals("placeholder_adjust_app_token", config.getAppToken());
            assertEquals(AdjustConfig.ENVIRONMENT_SANDBOX, config.getEnvironment());
            assertEquals("placeholder_tracker_default", config.getDefaultTracker());
            assertEquals(AppApplication.umAppkey, UMU3DCommonSDK.getAppkey());
            assertEquals("neo", UMU3DCommonSDK.getChannel());
            assertEquals(MobclickAgent.EScenarioType.E_DUM_GAME, MobclickAgent.getScenarioType());
            // 30 * 60 is 1800 seconds, the thirty-minute interval expected from remote config.
            assertEquals(30 * 60, FirebaseRemoteConfig.getInstance().getMinimumFetchIntervalInSeconds());

            // The game starts; the SDK logs in as a new guest: registration, no retention event.
            UnityHost host = UnityHost.start(MainActivity.class);
            // Adjust must already be resumed as soon as the activity has started, before any Unity
            // call.
            assertTrue(Adjust.isResumed());
            host.call("onGameReady");
            UnityHost.run(2000);
            host.call("init");
            host.call("login", "GUEST");
            assertTrue(UnityHost.first("LoginCallBack").contains("\"statusCode\":\"0\""));
            // Reading from index 0, the login must have produced exactly these two events, in this
            // order.
            assertEquals(List.of("tkgues", "tkregi"), tokens(0));

            // Unity's own events: an Adjust event with the token, none without one.
            host.call("trackEvent", "tutorial_done", "tkmine");
            host.call("trackEvent", "no_token", "");
            UnityHost.run(200);
            // Events 0 and 1 came from the login, so from index 2 only the call with a token
            // shows; the call with an empty token adds nothing.
            assertEquals(List.of("tkmine"), tokens(2));

            // The same user on the same day: no retention event. On the next day: day 1, once.
            relogin(host);
            // Index 3 is the first event after the three counted so far; a relogin on the same day
            // adds exactly one.
            assertEquals(List.of("tkgues"), tokens(3));
            // Moves the server's clock forward so that the next logins fall on the following day.
            server.advanceClock(millisToTomorrowNoon());
            relogin(host);
            relogin(host);
            // From index 4, the first relogin after the clock moves adds two events and the second
            // adds one, so day 1 is sent once and the list now holds seven events.
            assertEquals(List.of("tkgues", "tkld01", "tkgues"), tokens(4));

            // A level with a token sends its event; one without sends nothing.
            host.call("updateRoleInfo", role(10));
            host.call("updateRoleInfo", role(11));
            UnityHost.run(200);
            // With seven events before it, index 7 holds the level-10 event alone; level 11 adds
            // nothing.
            assertEquals(List.of("tklv10"), tokens(7));

            // A paid order of the role is revenue, with the server's order id and the amount paid.
            BillingClient.setNextPurchasePaid(true);
            // setNextPurchasePaid makes the billing stub report the next purchase as paid, so the
            // flow reaches the server order and the revenue event.
            assertTrue(await(host, "PayCallBack", "startPay", "gold_100", "0.99", "USD", "g1", "ext1")
                    .contains("\"statusCode\":\"0\""));
            Order order = server.getOrders().get(0);
            assertEquals("r1", order.getRoleId());
            // Index 8 is the event right after the eight counted above, the one the payment
            // produced.
            AdjustEvent revenue = Adjust.getTrackedEvents().get(8);
            assertEquals(List.of("tkkryp"), tokens(8));
            assertEquals(order.getPlatformOrderId(), revenue.getOrderId());
            // Revenue is a double, so it is compared within 1e-6 of 0.99.
            assertEquals(0.99, revenue.getRevenue(), 1e-6);
            assertEquals("USD", revenue.getCurrency());

            // The Facebook check on each init is sent once per state (no Adjust token: seen in Firebase).
            assertEquals(1, firebaseCount("Facebook_uninstalled"));
            // The uninstalled count is already 1 from the first init; a Facebook package is now
            // made and installed so that the next init finds it.
            PackageInfo facebook = new PackageInfo();
            facebook.packageName = "com.facebook.katana";
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app.getPackageManager()).installPackage(facebook);
            host.call("init");
            UnityHost.run(1000);
            // The second init sees the same installed state, and the counts below show it adds
            // nothing.
            host.call("init");
            UnityHost.run(1000);
            assertEquals(1, firebaseCount("Facebook_installed"));
            assertEquals(1, firebaseCount("Facebook_uninstalled"));

            // Adjust follows the game's pause and resume.
            host.controller().pause();
            assertFalse(Adjust.isResumed());
            host.controller().resume();
            assertTrue(Adjust.isResumed());

            // The game's Umeng events reach Umeng.
            UMSdkManager.onEvent(app, "stage_clear", Collections.singletonMap("stage", "3"));
            // The assertion expects this event to be the first entry in Umeng's recorded list.
            MobclickAgent.Event event = MobclickAgent.getEvents().get(0);
            assertEquals("stage_clear", event.getEventId());
            assertEquals("3", event.getParams().get("stage"));
        } finally {
            server.stop();
        }
    }

    /**
     * Builds role JSON with fixed platform user, server and role ids and only the level varying;
     * roleId r1 is what the order check later expects.
     */
    private static String role(int level) {
        return "{\"platformUId\":\"10001\",\"serverId\":\"s1\",\"roleId\":\"r1\",\"roleLevel\":" + level + "}";
    }

    /** Logs out and in again as a guest, as Unity does. */
    private static void relogin(UnityHost host) throws Exception {
        host.call("logout");
        // Lets the logout settle for 500 ms before the new login starts.
        UnityHost.run(500);
        assertTrue(await(host, "LoginCallBack", "login", "GUEST").contains("\"statusCode\":\"0\""));
    }

    /** Makes the call and runs the looper until Unity hears that method again. */
    private static String await(UnityHost host, String method, Object... call) throws Exception {
        // Counting before the call makes the message at index seen the first new one; with two
        // LoginCallBack messages already recorded, it returns get(2).
        int seen = UnityHost.messages(method).size();
        // The first vararg is the method name, and the rest, copied out with copyOfRange, are its
        // arguments.
        host.call((String) call[0], Arrays.copyOfRange(call, 1, call.length));
        UnityHost.runUntil(() -> UnityHost.messages(method).size() > seen);
        return UnityHost.messages(method).get(seen);
    }

    private static List<String> tokens(int from) {
        List<String> tokens = new ArrayList<>();
        List<AdjustEvent> events = Adjust.getTrackedEvents();
        // Takes the slice from the given index to the end; an index larger than the number of
        // tracked events makes subList throw IndexOutOfBoundsException.
        for (AdjustEvent event : events.subList(from, events.size())) {
            tokens.add(event.getEventToken());
        }
        return tokens;
    }

    private static int firebaseCount(String name) {
        int count = 0;
        for (FirebaseAnalytics.LoggedEvent event : FirebaseAnalytics.getInstance(null).getLoggedEvents()) {
            // Counts exact name matches across every logged event.
            count += event.getName().equals(name) ? 1 : 0;
        }
        return count;
    }

    /**
     * Moves a calendar to 12:00 of the next day, keeping the current seconds and milliseconds, and
     * returns the gap from now; at 15:30 the gap is 20 h 30 min, which is 73,800,000 ms. Noon
     * leaves half a day on either side, so the shifted clock falls well inside the next date.
     */
    private static long millisToTomorrowNoon() {
        Calendar noon = Calendar.getInstance();
        noon.add(Calendar.DAY_OF_MONTH, 1);
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        return noon.getTimeInMillis() - System.currentTimeMillis();
    }
}
