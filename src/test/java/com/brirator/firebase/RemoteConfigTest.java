/*
 * Starts the app through a test Application subclass that publishes remote config values and
 * delivers a stale-config push before the real onCreate runs. It then checks how Unity and the SDK
 * read that config. Because the values and the push come before super.onCreate, startup already
 * sees them. Umeng stays uninitialized in the test build, the minimum fetch interval is zero,
 * published keys win over Unity's defaults, and the abkey_ values become a stored flag string. The
 * SensorsData URL is the published template with the project number filled in.
 */
package com.brirator.firebase;

import com.brirator.core.common.util.SharedPreferencesUtils;
import com.brirator.firebase.service.LyFirebaseMessagingService;
import com.brirator.unitylib.MainActivity;
import com.brirator.unitylib.UnityHost;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melvavel.perfectsmash.AppApplication;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.commonsdk.UMU3DCommonSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Remote config as Unity reads it, in a Umeng test build started after the console published
 * values and a push marked the config stale.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteConfigTest.PushedTestBuild.class)
public class RemoteConfigTest {

    public static class PushedTestBuild extends AppApplication {
        @Override
        public void onCreate() {
            // isUmTest must be set before super.onCreate, and the test then expects Umeng not to
            // be initialized.
            isUmTest = true;
            FirebaseRemoteConfig.setRemoteValue("sdk_shareurl", "https://remote.example/share");
            FirebaseRemoteConfig.setRemoteValue("sdk_url_datareport", "https://remote.example/sa?project=%d");
            FirebaseRemoteConfig.setRemoteValue("abkey_b", "1");
            FirebaseRemoteConfig.setRemoteValue("abkey_a", "x");
            // The push marks the config stale before startup, and the test then expects a minimum
            // fetch interval of 0.
            Robolectric.setupService(LyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder()
                    .data(Collections.singletonMap("CONFIG_STATE", "STALE")).build());
            super.onCreate();
        }
    }

    @Test
    public void remoteValuesWinAndStaleConfigFetchesAtOnce() throws Exception {
        GameServer server = UnityHost.startServer();
        try {
            assertFalse(UMU3DCommonSDK.isInitialized());
            assertEquals(0, FirebaseRemoteConfig.getInstance().getMinimumFetchIntervalInSeconds());

            UnityHost host = UnityHost.start(MainActivity.class);
            assertEquals("https://remote.example/share", host.call("getConfig", "sdk_shareurl", "https://default/share"));
            // A key that was never published falls back to the default that Unity passes.
            assertEquals("dflt", host.call("getConfig", "sdk_not_published", "dflt"));
            // The keys come out as abkey_a then abkey_b, although abkey_b was published first.
            assertEquals("abkey_a=x&abkey_b=1", SharedPreferencesUtils.getString("abTestFlag"));

            host.call("sensorsTrack", "{\"eventId\":\"game_start\",\"properties\":{}}");
            UnityHost.run(200);
            // The %d in the published template is filled with 1.
            assertEquals("https://remote.example/sa?project=1", SensorsDataAPI.getServerUrl());
        } finally {
            server.stop();
        }
    }
}
