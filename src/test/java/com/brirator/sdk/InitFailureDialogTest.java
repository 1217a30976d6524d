/*
 * Walks init through its retry dialog until init succeeds. With no active network, the alert shows
 * the no-network text. A retry with the network back but no server shows the generic failure text.
 * A retry against a server that breaks signatures fails the same way and sends no SdkInitCallBack.
 * The negative button opens the Wi-Fi settings; after a pause and resume, the pending init runs
 * once. That gives SdkInitCallBack "0" and a LoginCallBack for the server's first user. The server
 * starts late, hence the null check in finally.
 */
package com.brirator.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
public class InitFailureDialogTest {

    @Test
    public void failedInitShowsTheRetryDialogUntilInitSucceeds() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The original NetworkInfo was saved above so it can be restored. With none active, the
        // first init fails with the no-network message.
        shadowOf(cm).setActiveNetworkInfo(null);
        GameServer server = null;
        try {
            UnityHost host = UnityHost.start(MainActivity.class);
            host.call("onGameReady");
            host.call("init");

            // no network: the dialog tells so, once the game activity has resumed
            AlertDialog dialog = UnityHost.awaitAlert(null);
            assertEquals(app.getString(R.string.tips_init_failed_nonetwork), shadowOf(dialog).getMessage().toString());
            assertEquals(app.getString(R.string.tips_init_try), dialog.getButton(BUTTON_POSITIVE).getText().toString());
            assertEquals(app.getString(R.string.tips_init_towifi), dialog.getButton(BUTTON_NEGATIVE).getText().toString());

            // network back, server down: retry fails again with the server text
            shadowOf(cm).setActiveNetworkInfo(network);
            dialog.getButton(BUTTON_POSITIVE).performClick();
            dialog = UnityHost.awaitAlert(dialog);
            assertEquals(app.getString(R.string.tips_init_failed), shadowOf(dialog).getMessage().toString());

            // server up, but its reply carries a wrong signature
            server = UnityHost.startServer();
            server.setBreakSignatures(true);
            dialog.getButton(BUTTON_POSITIVE).performClick();
            dialog = UnityHost.awaitAlert(dialog);
            assertEquals(app.getString(R.string.tips_init_failed), shadowOf(dialog).getMessage().toString());
            // A reply whose signature is wrong counts as a failure, so Unity has still heard
            // nothing about init.
            assertTrue(UnityHost.messages("SdkInitCallBack").isEmpty());

            // to the network settings and back: the pending init runs on resume
            server.setBreakSignatures(false);
            dialog.getButton(BUTTON_NEGATIVE).performClick();
            UnityHost.run(100);
            assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(host.activity()).getNextStartedActivity().getAction());
            // A pause and then a resume is how the activity comes back from settings, and the
            // pending init runs on the resume.
            host.controller().pause().resume();
            assertEquals("0", UnityHost.await("SdkInitCallBack"));
            // Exactly one SdkInitCallBack, so none of the failures reported to Unity and the
            // resume ran init once.
            assertEquals(1, UnityHost.messages("SdkInitCallBack").size());
            // The login that follows init names the first user id the new server issued.
            assertTrue(UnityHost.await("LoginCallBack").contains("\"userId\":\"" + server.getUserIds().get(0) + "\""));
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }
}
