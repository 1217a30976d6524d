/*
 * Walks a Google sign-in from a cancelled attempt, through a retry from the login-failure dialog,
 * to logout, with a game server started and stopped around each test. The first sign-in runs with
 * no account set, so the screen closes empty and only the dialog appears. The account is then set,
 * and the retry's sign-in succeeds. Unity must receive the user id the server made for the Google
 * account, and logout must clear the last signed-in account.
 */
package com.brirator.google;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.brirator.unitylib.MainActivity;
import com.brirator.unitylib.UnityHost;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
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
public class GoogleLoginTest {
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
    public void cancelledGoogleSignInIsRetriedFromTheDialogThenLogoutSignsOut() throws Exception {
        UnityHost host = UnityHost.start(MainActivity.class);
        host.call("onGameReady");
        // Unity's first login collects the guest login the SDK makes after init.
        host.call("login", "GUEST");
        // The guest callback is awaited only if it has not arrived yet, so it is collected before
        // the GP login starts.
        if (UnityHost.messages("LoginCallBack").isEmpty()) {
            assertNotNull(UnityHost.await("LoginCallBack"));
        }

        // No Google account on the device: the user can only close the sign-in screen.
        host.call("login", "GP");
        UnityHost.run(200);
        assertNotNull("the Google sign-in screen opens", host.finishStartedActivity());
        UnityHost.run(500);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(host.activity().getString(R.string.tips_login_failed), shadowOf(dialog).getMessage().toString());
        // There is still one LoginCallBack, the guest one: the cancelled sign-in is answered by
        // the dialog, not by a Unity callback.
        assertEquals(1, UnityHost.messages("LoginCallBack").size());

        // The account is set before the retry click, so the second sign-in screen returns it.
        GoogleSignIn.setAccount("gp-user-1", "gp-id-token");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UnityHost.run(200);
        assertNotNull("retry opens the sign-in screen again", host.finishStartedActivity());
        JsonObject login = JsonParser.parseString(UnityHost.await("LoginCallBack")).getAsJsonObject();
        assertEquals("0", login.get("statusCode").getAsString());
        // The server made a user for the Google third-party id (3) and that account.
        String userId = server.getPlatformUId(3, "gp-user-1");
        assertNotNull(userId);
        assertEquals(userId, login.get("userId").getAsString());

        host.call("logout");
        UnityHost.run(200);
        assertEquals(Collections.singletonList("0"), UnityHost.messages("LogoutCallBack"));
        // null shows that the Google sign-in itself was ended, not just the SDK session.
        assertNull(GoogleSignIn.getLastSignedInAccount(host.activity()));
    }
}
