package com.brirator.core.common.util.permission;

import android.app.Activity;

import com.brirator.unitylib.MainActivity;
import com.brirator.unitylib.UnityHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InitPermissionsTest {

    @Test
    public void initAsksForNothingWhenNoPermissionMustBeGranted() throws Exception {
        GameServer server = UnityHost.startServer();
        try {
            // storage never granted, and the app names no permission that must be
            UnityHost host = UnityHost.create(MainActivity.class);
            Activity activity = host.activity();
            host.call("onGameReady");
            host.call("init");

            assertEquals("0", UnityHost.first("SdkInitCallBack"));
            assertNull(activity.getFragmentManager().findFragmentByTag("PermissionDialog"));
            assertNull(shadowOf(activity).getLastRequestedPermission());
        } finally {
            server.stop();
        }
    }
}
