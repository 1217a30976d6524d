/*
 * Checks Unity's device calls on a started MainActivity. The splash covers the game and blocks
 * input until onGameReady removes it. Toasts strip HTML, and vibration starts and cancels. A
 * display cutout reaches Unity as OnCutoutChange. The test also covers mail intents, package and
 * network checks, the log flag, BasicInfo, and closeGame finishing the activity. The network
 * checks change Robolectric's active network in place, so their order matters.
 */
package com.brirator.unitylib;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Insets;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.TextView;

import com.brirator.core.widget.SplashView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceCallsTest {

    @Test
    public void unityCallsAnswerFromTheDevice() throws Exception {
        UnityHost host = UnityHost.start(MainActivity.class);
        Activity activity = host.activity();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        // The splash covers the game and steps through its frames; input does not reach Unity.
        SplashView splash = splash(decor);
        assertTrue(splash != null);
        UnityHost.run(1200);
        // After 1200 ms the splash background is at level 3, so its frames have advanced.
        assertEquals(3, splash.getBackground().getLevel());
        // While the splash is up, a key event is not handled and a touch adds nothing to
        // UnityPlayer's injected events.
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE)));
        activity.dispatchTouchEvent(touch());
        assertTrue(UnityPlayer.getInjectedEvents().isEmpty());

        host.call("onGameReady");
        assertEquals("onSdkReady", UnityHost.await("SdkLife"));
        assertNull(splash(decor));
        // Once the splash is gone, the key is handled, and the key plus one touch give two
        // injected events.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE)));
        activity.dispatchTouchEvent(touch());
        assertEquals(2, UnityPlayer.getInjectedEvents().size());

        host.call("showToast", "Hello <b>Unity</b>");
        UnityHost.run(100);
        // The toast shows "Hello Unity" without the b tag, so the text is treated as HTML.
        assertEquals("Hello Unity", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        Vibrator vibrator = activity.getSystemService(Vibrator.class);
        // The timings go with the amplitudes, and a repeat index of -1 means the pattern plays
        // once.
        host.call("vibrate", new long[]{0, 100, 50, 200}, new int[]{0, 255, 0, 128}, -1);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertArrayEquals(new long[]{0, 100, 50, 200}, shadowOf(vibrator).getPattern());
        host.call("cancelVibrate");
        assertTrue(shadowOf(vibrator).isCancelled());

        WindowInsets insets = new WindowInsets.Builder()
                .setDisplayCutout(new DisplayCutout(Insets.of(0, 80, 0, 0), null, null, null, null)).build();
        decor.dispatchApplyWindowInsets(insets);
        // A top cutout of 80 reaches Unity as left, top, right, bottom.
        assertEquals("[0,80,0,0]", UnityHost.messages("OnCutoutChange").get(0));

        host.call("mailto", "help@example.com", "Subject", "Body");
        Intent mail = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@example.com", mail.getDataString());
        assertEquals("Subject", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Body", mail.getStringExtra(Intent.EXTRA_TEXT));

        // Reports false until the package is installed in the shadow package manager, then true.
        assertEquals(false, host.call("isAppInstalled", "com.facebook.katana"));
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        assertEquals(true, host.call("isAppInstalled", "com.facebook.katana"));

        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // Robolectric's default active network is a connected mobile one, so both checks start
        // true.
        assertEquals(true, host.call("isNetworkConnected"));
        assertEquals(true, host.call("isMobileContected"));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // On Wi-Fi the network is still connected but no longer mobile.
        assertEquals(false, host.call("isMobileContected"));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(false, host.call("isNetworkConnected"));
        assertEquals(false, host.call("isMobileContected"));

        assertEquals(false, host.call("isEnableLog"));
        JsonObject info = JsonParser.parseString((String) host.call("getBasicInfo")).getAsJsonObject();
        assertEquals(activity.getPackageName(), info.get("packageName").getAsString());
        // uniqueId must be 32 characters long.
        assertEquals(32, info.get("uniqueId").getAsString().length());

        host.call("closeGame");
        UnityHost.run(200);
        // 200 ms lets closeGame finish the activity.
        assertTrue(activity.isFinishing());
    }

    /**
     * Only the decor's direct children are scanned, and null means the splash is gone.
     */
    private static SplashView splash(ViewGroup decor) {
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            if (child instanceof SplashView) {
                return (SplashView) child;
            }
        }
        return null;
    }

    /**
     * A single ACTION_DOWN at (10, 10), timestamped with the current uptime.
     */
    private static MotionEvent touch() {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
    }
}
