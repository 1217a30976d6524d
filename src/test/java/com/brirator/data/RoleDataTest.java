/*
 * Runs one guest session through Unity calls and checks what reaches the SensorsData and Firebase
 * Analytics test doubles at each step. Role state set by onCreateRoleSuc, updateRoleInfo and
 * onLoginServerSuc is shared by every later event, so the order of the steps matters. First comes
 * a Sensors event before any role, then role creation and a level change, then a server switch
 * with failure calls that must not disturb it, then SDK-posted ad events, and last the Unity-set
 * user properties. The helper role builds the role JSON, and last reads back the newest Sensors
 * event of a given name.
 */
package com.brirator.data;

import android.os.Bundle;

import com.brirator.core.common.constant.TrackEventType;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.data.TrackEvent;
import com.brirator.unitylib.MainActivity;
import com.brirator.unitylib.UnityHost;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI.TrackedEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Unity's Sensors events and role updates as they reach SensorsData and Firebase Analytics.
 */
@RunWith(RobolectricTestRunner.class)
public class RoleDataTest {

    @Test
    public void sensorsAndFirebaseCarryTheRoleUnitySets() throws Exception {
        GameServer server = UnityHost.startServer();
        try {
            UnityHost host = UnityHost.start(MainActivity.class);
            host.call("onGameReady");
            UnityHost.run(2000);
            host.call("init");
            host.call("login", "GUEST");
            String uid = new JSONObject(UnityHost.first("LoginCallBack")).getString("userId");
            FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(null);
            // Firebase's user id must be the same platform uid the server returned in
            // LoginCallBack.
            assertEquals(uid, firebase.getUserId());

            // Before any role: the platform uid and login platform are merged in, the rest kept.
            host.call("sensorsTrack", "{\"eventId\":\"game_start\",\"properties\":{\"a\":\"1\",\"roleId\":\"x\"}}");
            UnityHost.run(200);
            assertEquals("http://127.0.0.1:18080/sa?project=1", SensorsDataAPI.getServerUrl());
            JSONObject props = last("game_start");
            assertEquals("1", props.getString("a"));
            // Unity's own roleId "x" survives only because no role exists yet; in game_next below,
            // the role's r1 replaces it.
            assertEquals("x", props.getString("roleId"));
            assertEquals(uid, props.getString("platformUId"));
            assertEquals("1", props.getString("thirdId"));
            // No serverId yet, because only a role supplies one.
            assertFalse(props.has("serverId"));

            // A created role: Firebase logs "login" with the role; a higher level logs "level_up".
            host.call("onCreateRoleSuc", role(uid, "s1", 1));
            host.call("updateRoleInfo", role(uid, "s1", 2));
            // This repeats level 2, and the last two logged events must still be login then
            // level_up, so an unchanged level logs nothing new.
            host.call("updateRoleInfo", role(uid, "s1", 2));
            UnityHost.run(200);
            List<FirebaseAnalytics.LoggedEvent> events = firebase.getLoggedEvents();
            int n = events.size();
            assertEquals("login", events.get(n - 2).getName());
            assertEquals("level_up", events.get(n - 1).getName());
            Bundle levelUp = events.get(n - 1).getParams();
            // lv is the string "2" in the Bundle, although role() sends roleLevel as a JSON
            // number.
            assertEquals("2", levelUp.getString("lv"));
            assertEquals("r1", levelUp.getString("roleId"));
            assertEquals("s1", levelUp.getString("serverId"));
            Map<String, String> user = firebase.getUserProperties();
            assertEquals(uid, user.get("platformUId"));
            assertEquals("r1", user.get("roleId"));
            // roleCreateTime is the roleCTime value 77 that role() always sends.
            assertEquals("77", user.get("roleCreateTime"));

            // Logging in to another server sets that role; the failure calls leave it as it is.
            host.call("onLoginServerSuc", role(uid, "s2", 2));
            host.call("onLoginServerFail", "5", "full");
            host.call("onCreateRoleFail", "6", "taken");
            host.call("sensorsTrack", "{\"eventId\":\"game_next\",\"properties\":{\"roleId\":\"x\"}}");
            UnityHost.run(200);
            props = last("game_next");
            assertEquals("s2", props.getString("serverId"));
            // Once a role is set, its r1 overrides the "x" that Unity passed, unlike the
            // game_start event before any role.
            assertEquals("r1", props.getString("roleId"));

            // The SDK's own ad events go to Sensors the same way.
            host.call("showInterstitial", "level_end");
            UnityHost.run(2000);
            props = last("ad_event");
            assertEquals("level_end", props.getString("adPlacement"));
            assertEquals("s2", props.getString("serverId"));
            assertEquals(uid, props.getString("platformUId"));

            // An SDK event with a code and a description carries both.
            SdkEventManager.postEvent(new TrackEvent.Builder().eventType(TrackEventType.AD_EVENT)
                    .code(404).description("no fill").build());
            UnityHost.run(200);
            props = last("ad_event");
            assertEquals("404", props.getString("code"));
            assertEquals("no fill", props.getString("description"));

            // Unity's user properties go to Firebase over the device's and the role's.
            host.call("setUserProperty", "{\"level\":\"5\",\"roleId\":\"hero\"}");
            UnityHost.run(200);
            user = firebase.getUserProperties();
            assertEquals("5", user.get("level"));
            // Unity's roleId "hero" replaces the role's r1, while serverId s2 from the role and
            // phoneModel from the device remain because Unity did not set them.
            assertEquals("hero", user.get("roleId"));
            assertEquals("s2", user.get("serverId"));
            assertEquals("robolectric", user.get("phoneModel"));
        } finally {
            server.stop();
        }
    }

    /**
     * Builds the role JSON that Unity would send. roleId r1 and roleCTime 77 are fixed, so only
     * the server and the level vary between steps.
     */
    private static String role(String uid, String serverId, int level) {
        return "{\"platformUId\":\"" + uid + "\",\"serverId\":\"" + serverId + "\",\"roleId\":\"r1\",\"roleLevel\":"
                + level + ",\"roleCTime\":77}";
    }

    /** The properties of the last Sensors event of that name. */
    private static JSONObject last(String event) {
        // The loop keeps overwriting found, so the newest matching event wins. If nothing matches,
        // the result is null and the caller's getString throws a NullPointerException.
        JSONObject found = null;
        for (TrackedEvent e : SensorsDataAPI.getTrackedEvents()) {
            if (e.getEvent().equals(event)) {
                found = e.getProperties();
            }
        }
        return found;
    }
}
