/*
 * Shares a link to Facebook three times and checks the statusCode of each ShareCallBack. The URL
 * that reaches the dialog comes from the remote value published in @BeforeClass, not from the
 * shareUrl in Unity's JSON. Before setCanShow(true), the share fails with status 2 and a toast.
 * After it, the share succeeds with 0. The last step recreates the activity and checks that a
 * share from the new instance still shows.
 */
package com.brirator.facebook;

import android.net.Uri;
import android.widget.TextView;

import com.brirator.unitylib.MainActivity;
import com.brirator.unitylib.UnityHost;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonParser;
import com.melvavel.perfectsmash.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import gameserver.GameServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest {
    private GameServer server;

    /** Published before the app starts and fetches its remote config. */
    @BeforeClass
    public static void publishShareUrl() {
        FirebaseRemoteConfig.setRemoteValue("sdk_shareurl", "https://remote.example/share");
    }

    @Before
    public void startServer() throws Exception {
        server = UnityHost.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void linkShareUsesTheRemoteUrlAndFailsWhereTheDialogCannotShow() throws Exception {
        UnityHost host = UnityHost.start(MainActivity.class);
        String json = "{\"sharePlatform\":\"FB\",\"shareUrl\":\"https://game.example/level/3\"}";

        host.call("share", json);
        UnityHost.run(200);
        // Here the same need-client string arrives as a toast, where the photo share shows it in
        // an alert.
        assertEquals("2", lastShareStatus());
        TextView toast = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals(host.activity().getString(R.string.tips_fb_share_needfbclient), toast.getText().toString());

        ShareDialog.setCanShow(true);
        host.call("share", json);
        UnityHost.run(200);
        assertEquals("0", lastShareStatus());
        assertEquals(2, UnityHost.messages("ShareCallBack").size());
        // The remote value replaces the shareUrl that Unity passed in the JSON.
        assertEquals(Uri.parse("https://remote.example/share"), ((ShareLinkContent) ShareDialog.getLastContent()).getContentUrl());

        // The game activity is closed and started again: a share from the new one shows.
        host.controller().pause().stop().destroy();
        host = UnityHost.create(MainActivity.class);
        host.call("share", json);
        UnityHost.run(200);
        assertEquals("0", lastShareStatus());
    }

    /**
     * Returns the statusCode of the newest ShareCallBack, and throws if there is none.
     */
    private static String lastShareStatus() {
        List<String> messages = UnityHost.messages("ShareCallBack");
        return JsonParser.parseString(messages.get(messages.size() - 1)).getAsJsonObject().get("statusCode").getAsString();
    }
}
