/*
 * Shares one picture file to Facebook twice. The first share runs without the Facebook app: an
 * install prompt appears and the share ends with status 2. The second runs with the app installed,
 * and a cancelled dialog gives status 1. The picture is a real 8 by 6 PNG written to a temp file,
 * so the last checks prove the shared photo was decoded from imgPath at its true size.
 * setCanShow(true) is in effect for both calls, so the first failure comes only from the missing
 * app.
 */
package com.brirator.facebook;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.brirator.unitylib.MainActivity;
import com.brirator.unitylib.UnityHost;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvavel.perfectsmash.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FacebookPhotoShareTest {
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
    public void photoShareNeedsTheFacebookAppThenSharesThePicture() throws Exception {
        UnityHost host = UnityHost.start(MainActivity.class);
        File picture = File.createTempFile("shot", ".png");
        picture.deleteOnExit();
        // A blank image is enough here, because only the width and height are checked.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", picture);
        JsonObject share = new JsonObject();
        share.addProperty("sharePlatform", "FB");
        share.addProperty("imgPath", picture.getPath());
        ShareDialog.setCanShow(true);

        // Without the Facebook app the user is told to install it, and the share fails.
        host.call("share", share.toString());
        UnityHost.run(500);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(host.activity().getString(R.string.tips_fb_share_needfbclient), shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UnityHost.run(200);
        assertEquals("2", lastShareStatus());

        UnityHost.installPackage("com.facebook.katana");
        ShareDialog.setOutcome(ShareDialog.Outcome.CANCEL);
        host.call("share", share.toString());
        UnityHost.run(200);
        assertEquals("1", lastShareStatus());
        // Exactly two callbacks, one for each share, so neither the failed share nor the cancelled
        // one answered twice.
        assertEquals(2, UnityHost.messages("ShareCallBack").size());
        Bitmap shared = ((SharePhotoContent) ShareDialog.getLastContent()).getPhotos().get(0).getBitmap();
        assertEquals(8, shared.getWidth());
        assertEquals(6, shared.getHeight());
    }

    /**
     * Parses the newest ShareCallBack message and returns its statusCode. With no message yet,
     * get(-1) throws.
     */
    private static String lastShareStatus() {
        List<String> messages = UnityHost.messages("ShareCallBack");
        return JsonParser.parseString(messages.get(messages.size() - 1)).getAsJsonObject().get("statusCode").getAsString();
    }
}
