package com.brirator.unitylib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SdkReadyTest {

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
