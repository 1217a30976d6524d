package com.brirator.core.common.util.permission;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brirator.unitylib.MainActivity;
import com.brirator.unitylib.UnityHost;
import com.melvavel.perfectsmash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionRefusedTest {

    @Test
    public void initExplainsAndAsksForStorageAndGoesOnWhenRefused() throws Exception {
        GameServer server = UnityHost.startServer();
        try {
            // storage never granted
            UnityHost host = UnityHost.create(MainActivity.class);
            Activity activity = host.activity();
            host.call("onGameReady");
            host.call("init");
            UnityHost.run(3000);

            // the explanation page comes first; init waits for the answer
            DialogFragment page = (DialogFragment) activity.getFragmentManager().findFragmentByTag("PermissionDialog");
            assertTrue(page.getDialog().isShowing());
            List<TextView> texts = new ArrayList<>();
            collect(page.getDialog().getWindow().getDecorView(), texts);
            assertTrue(has(texts, activity.getString(R.string.permission_storage_name)));
            assertNull(shadowOf(activity).getLastRequestedPermission());
            assertTrue(UnityHost.messages("SdkInitCallBack").isEmpty());

            // OK asks the system, and the user refuses
            for (TextView text : texts) {
                if (text instanceof Button && text.getText().toString().equals(activity.getString(R.string.btn_permission_ok))) {
                    text.performClick();
                }
            }
            UnityHost.run(200);
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    Arrays.asList(request.requestedPermissions));
            assertTrue(UnityHost.messages("SdkInitCallBack").isEmpty());
            int[] denied = new int[request.requestedPermissions.length];
            Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);

            // storage is not among the permissions that must be granted: init succeeds
            assertEquals("0", UnityHost.first("SdkInitCallBack"));
        } finally {
            server.stop();
        }
    }

    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static boolean has(List<TextView> texts, String text) {
        for (TextView view : texts) {
            if (view.getText().toString().equals(text)) {
                return true;
            }
        }
        return false;
    }
}
