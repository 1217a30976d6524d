/*
 * Checks that the activity sends Unity onSdkReady only after onGameReady, and exactly once. This
 * must hold even when the application unregisters an unknown listener from SdkEventManager before
 * its own onCreate. Two seconds of looper time without onGameReady must pass with no SdkLife
 * message.
 */
package com.brirator.unitylib;

import com.brirator.core.common.event.SdkEventManager;
import com.melvavel.perfectsmash.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = SdkReadyTest.TornDownDuringStart.class)
public class SdkReadyTest {

    /** The app, where a component is torn down while it starts, before the SDK has its bus. */
    public static class TornDownDuringStart extends AppApplication {
        @Override
        public void onCreate() {
            // This runs before super.onCreate, so none of the SDK's own setup has happened when
            // unregister is called.
            SdkEventManager.unregister(new Object());
            super.onCreate();
        }
    }

    @Test
    public void onGameReadyEndsTheSplashAndTellsUnity() throws Exception {
        UnityHost host = UnityHost.start(MainActivity.class);
        UnityHost.run(2000);
        assertTrue(UnityHost.messages("SdkLife").isEmpty());

        host.call("onGameReady");
        assertEquals("onSdkReady", UnityHost.await("SdkLife"));
        assertEquals(1, UnityHost.messages("SdkLife").size());
    }
}
