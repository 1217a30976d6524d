/*
 * Drives the game activity through init, guest login, logout and a second guest login against a
 * locally started GameServer, checking each Unity callback and what the server recorded. The
 * server starts before the activity because the activity's requests go to it. onGameReady comes
 * before init. The server is stopped in finally, so the next test can start one on the same
 * configured port even after a failed assertion.
 */
package com.brirator.unitylib;

import com.adjust.sdk.Adjust;
import com.brirator.core.common.util.SharedPreferencesUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {

    @Test
    public void initThenGuestLoginReachUnityWithTheServersUser() throws Exception {
        GameServer server = UnityHost.startServer();
        try {
            UnityHost host = UnityHost.start(MainActivity.class);
            host.call("onGameReady");
            host.call("init");
            assertEquals("0", UnityHost.first("SdkInitCallBack"));

            // the id Adjust gives the device at its first session reaches the server, and the pending flag clears
            assertTrue(UnityHost.runUntil(() -> server.getAdjustAdId() != null
                    && !SharedPreferencesUtils.getBoolean("needUpdateAdjustAdId")));
            assertEquals(Adjust.getAdid(), server.getAdjustAdId());

            // the guest login MainActivity starts after init; Unity's own login gets its result
            host.call("login", "GUEST");
            JsonObject login = JsonParser.parseString(UnityHost.first("LoginCallBack")).getAsJsonObject();
            assertEquals("0", login.get("statusCode").getAsString());
            String userId = login.get("userId").getAsString();
            // Exactly one server user exists after the first login, and it is the one Unity was
            // told of.
            assertEquals(Collections.singletonList(userId), server.getUserIds());

            host.call("logout");
            assertEquals("0", UnityHost.first("LogoutCallBack"));

            // the same device logs in again as the same server user
            host.call("login", "GUEST");
            // Uses await, not first, because first would return the earlier LoginCallBack message,
            // which is still in the list.
            login = JsonParser.parseString(UnityHost.await("LoginCallBack")).getAsJsonObject();
            assertEquals("0", login.get("statusCode").getAsString());
            assertEquals(userId, login.get("userId").getAsString());
        } finally {
            server.stop();
        }
    }
}
