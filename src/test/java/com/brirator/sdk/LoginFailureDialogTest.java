/*
 * Walks a guest login through its retry dialog. After a normal init, login and logout, the server
 * is stopped, and the next login shows the failure alert with its retry and Wi-Fi buttons. A retry
 * against a new server that breaks signatures fails again, and Unity still has only the first
 * LoginCallBack. The negative button opens the Wi-Fi settings. After a pause and resume, the
 * pending login runs and succeeds for the new server's first user.
 */
package com.brirator.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.provider.Settings;

import com.brirator.unitylib.MainActivity;
import com.brirator.unitylib.UnityHost;
import com.melvavel.perfectsmash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gameserver.GameServer;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginFailureDialogTest {

    @Test
    public void failedLoginShowsTheRetryDialogUntilLoginSucceeds() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        GameServer server = UnityHost.startServer();
        try {
            UnityHost host = UnityHost.start(MainActivity.class);
            host.call("onGameReady");
            host.call("init");
            // first reads the earliest message of that kind; init has to succeed before any login
            // is tried.
            assertEquals("0", UnityHost.first("SdkInitCallBack"));
            host.call("login", "GUEST");
            UnityHost.first("LoginCallBack");
            host.call("logout");
            assertEquals("0", UnityHost.first("LogoutCallBack"));

            // server down: no response
            server.stop();
            host.call("login", "GUEST");
            AlertDialog dialog = UnityHost.awaitAlert(null);
            assertEquals(app.getString(R.string.tips_login_failed), shadowOf(dialog).getMessage().toString());
            assertEquals(app.getString(R.string.tips_init_try), dialog.getButton(BUTTON_POSITIVE).getText().toString());
            assertEquals(app.getString(R.string.tips_init_towifi), dialog.getButton(BUTTON_NEGATIVE).getText().toString());

            // retry against a server whose reply carries a wrong signature
            server = UnityHost.startServer();
            server.setBreakSignatures(true);
            dialog.getButton(BUTTON_POSITIVE).performClick();
            dialog = UnityHost.awaitAlert(dialog);
            assertEquals(app.getString(R.string.tips_login_failed), shadowOf(dialog).getMessage().toString());
            // There is still only the first session's LoginCallBack, so failed retries do not
            // report to Unity.
            assertEquals(1, UnityHost.messages("LoginCallBack").size());

            // to the network settings and back: the pending login runs on resume
            server.setBreakSignatures(false);
            dialog.getButton(BUTTON_NEGATIVE).performClick();
            UnityHost.run(100);
            assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(host.activity()).getNextStartedActivity().getAction());
            // The resume runs the pending login against the server that now signs correctly.
            host.controller().pause().resume();
            String login = UnityHost.await("LoginCallBack");
            // The new login must succeed and name the new server's first user; the message itself
            // is the failure text.
            assertTrue(login, login.contains("\"statusCode\":\"0\"") && login.contains("\"userId\":\"" + server.getUserIds().get(0) + "\""));
        } finally {
            // server now refers to the second instance, because the first was stopped above.
            server.stop();
        }
    }
}
