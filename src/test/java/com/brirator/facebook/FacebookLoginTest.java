/*
 * Walks a Facebook login through a cancelled attempt, a retry from the login-failure dialog, a
 * silent re-login with the stored token, and logout. The @Before and @After pair starts and stops
 * a game server around each test. Login results are read from Unity's LoginCallBack messages. The
 * user id Unity receives is checked against the server's record for the Facebook test account.
 */
package com.brirator.facebook;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.brirator.unitylib.MainActivity;
import com.brirator.unitylib.UnityHost;
import com.facebook.AccessToken;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvavel.perfectsmash.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {
    private GameServer server;

    @Before
    public void startServer() throws Exception {
        server = UnityHost.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void cancelledFacebookLoginIsRetriedFromTheDialogThenLogoutSignsOut() throws Exception {
        UnityHost host = UnityHost.start(MainActivity.class);
        host.call("onGameReady");
        // Unity's first login collects the guest login the SDK makes after init.
        host.call("login", "GUEST");
        // The guest login's callback may already be there or still pending; it is awaited only
        // when it is missing, so the later FB callback is not mistaken for the guest one.
        if (UnityHost.messages("LoginCallBack").isEmpty()) {
            assertNotNull(UnityHost.await("LoginCallBack"));
        }

        // No Facebook account: the user closes the login screen, and the login-failure dialog offers a retry.
        host.call("login", "FB");
        assertNotNull("the Facebook login screen opens", host.finishStartedActivity());
        UnityHost.run(500);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(host.activity().getString(R.string.tips_login_failed), shadowOf(dialog).getMessage().toString());

        // The account is set before the retry click, so the second login screen comes back with
        // this account instead of cancelling.
        AccessToken.setTestAccount("fb-user-1", "fb-token");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UnityHost.run(200);
        assertNotNull("retry opens the login screen again", host.finishStartedActivity());
        JsonObject login = JsonParser.parseString(UnityHost.await("LoginCallBack")).getAsJsonObject();
        assertEquals("0", login.get("statusCode").getAsString());
        // The server made a user for the Facebook third-party id (2) and that account.
        String userId = server.getPlatformUId(2, "fb-user-1");
        assertNotNull(userId);
        assertEquals(userId, login.get("userId").getAsString());

        // Logged in again with the current token, without the login screen.
        host.call("login", "FB");
        // null means no activity was started: the token from the retry is reused.
        assertNull(host.finishStartedActivity());
        assertEquals(userId, JsonParser.parseString(UnityHost.await("LoginCallBack")).getAsJsonObject().get("userId").getAsString());

        host.call("logout");
        UnityHost.run(200);
        assertEquals(Collections.singletonList("0"), UnityHost.messages("LogoutCallBack"));
        // Logout must also clear the current access token, not only answer "0" once.
        assertNull(AccessToken.getCurrentAccessToken());
    }
}
