/*
 * Starts the game activity and calls its vibration, Adjust, Firebase and close methods as Unity
 * does. Each effect is checked where ShadowVibrator, Adjust and FirebaseAnalytics record it.
 * closeActivity comes last because it finishes the activity.
 */
package com.melvavel.perfectsmash;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.brirator.unitylib.UnityHost;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Unity starts the other version's activity and makes its calls, closing the activity last. */
    @Test
    public void unityCallsVibrateAnswerHandOnToAdjustAndFirebaseAndClose() throws Exception {
        UnityHost host = UnityHost.start(MainActivity.class);
        Activity activity = host.activity();
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));

        // The cast keeps the long[] one argument. A repeat index of -1 means the pattern plays
        // once, without repeating.
        assertEquals(true, host.call("showVibrator", (Object) new long[]{0, 100, 50, 200}));
        assertArrayEquals(new long[]{0, 100, 50, 200}, vibrator.getPattern());
        assertEquals(-1, vibrator.getRepeat());
        host.call("showVibratorNoDelay", 300L);
        assertEquals(300, vibrator.getMilliseconds());
        assertTrue(vibrator.isVibrating());
        assertEquals(true, host.call("cancelVibrator"));
        assertTrue(vibrator.isCancelled());

        host.call("adjustEvent", "abc123");
        host.call("adjustEventParam", "def456", new String[]{"level", "score"}, new String[]{"3", "1200"});
        List<AdjustEvent> events = Adjust.getTrackedEvents();
        // The two newest tracked events belong to this test, in call order, so events tracked
        // earlier do not matter.
        AdjustEvent plain = events.get(events.size() - 2), withParams = events.get(events.size() - 1);
        assertEquals("abc123", plain.getEventToken());
        assertTrue(plain.getCallbackParameters().isEmpty());
        assertEquals("def456", withParams.getEventToken());
        // Map.equals ignores order, so the LinkedHashMap only fixes which pairs are expected.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("level", "3");
        params.put("score", "1200");
        assertEquals(params, withParams.getCallbackParameters());

        host.call("fireBaseOnEvent", "level_end", new String[]{"level"}, new String[]{"3"});
        List<FirebaseAnalytics.LoggedEvent> logged = FirebaseAnalytics.getInstance(activity).getLoggedEvents();
        FirebaseAnalytics.LoggedEvent last = logged.get(logged.size() - 1);
        assertEquals("level_end", last.getName());
        Bundle sent = last.getParams();
        assertEquals("3", sent.getString("level"));
        // packageName is in the bundle although only level was passed, so fireBaseOnEvent adds it.
        assertEquals("com.melvavel.perfectsmash", sent.getString("packageName"));

        // Unity hears CloseGame while the activity is still running, then it finishes.
        List<String> heard = new ArrayList<>();
        // isFinishing is read when each message arrives, not after closeActivity returns.
        UnityPlayer.setMessageListener(m -> heard.add(m + " finishing=" + activity.isFinishing()));
        host.call("closeActivity", activity);
        // The listener is set on the class, so it is cleared here to keep it from outliving this
        // test.
        UnityPlayer.setMessageListener(null);
        assertEquals(List.of("CallbackHandler CloseGame  finishing=false"), heard);
        assertTrue(activity.isFinishing());
    }
}
