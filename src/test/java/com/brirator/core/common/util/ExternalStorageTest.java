/*
 * Checks two behaviors that involve external storage under Robolectric, with a GameServer started
 * before each test and stopped after it. A debug.txt file written on the mounted SD card before
 * MainActivity starts switches SDK logging on, which shows through isEnableLog and the LyLog
 * output of unityLog. MediaPicker then asks for storage permission before opening the system
 * picker. When permission is granted, the picked URI reaches the listener; when it is denied, a
 * toast appears and the listener gets a failure.
 */
package com.brirator.core.common.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.brirator.core.common.util.media.MediaPicker;
import com.brirator.core.common.util.media.MediaType;
import com.brirator.core.common.util.permission.PermissionChecker;
import com.brirator.unitylib.MainActivity;
import com.brirator.unitylib.UnityHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExternalStorageTest {
    private GameServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server for each test, paired with stopServer in @After so that it stops even
        // when the test fails.
        server = UnityHost.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void debugFileTurnsLoggingOnAndPickerAsksForStorage() throws Exception {
        // BriraTor/debug.txt with openLog=1 on the SD card turns the SDK's log on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File debug = new File(Environment.getExternalStorageDirectory(), "BriraTor/debug.txt");
        // mkdirs returns false if the folder already exists, so the test expects a storage
        // directory without it.
        assertTrue(debug.getParentFile().mkdirs());
        // Written before the activity starts, so the file is in place when the SDK looks for it.
        Files.write(debug.toPath(), "openLog=1\n".getBytes(StandardCharsets.UTF_8));
        UnityHost host = UnityHost.start(MainActivity.class);
        Activity activity = host.activity();
        // read once init has answered
        host.call("onGameReady");
        host.call("init");
        assertEquals("0", UnityHost.first("SdkInitCallBack"));
        assertEquals(true, host.call("isEnableLog"));
        host.call("unityLog", "hello from Unity");
        // Only the message suffix is checked, because the logged line carries a prefix before the
        // arrow.
        assertTrue(ShadowLog.getLogsForTag(LyLog.TAG).stream().anyMatch(l -> l.msg.endsWith("---> hello from Unity")));

        // Picking asks for the storage permission first, then opens the system picker.
        shadowOf(activity.getApplication()).denyPermissions(PermissionChecker.PERMISSIONS_STORAGE);
        // The listener appends the URI on success and the string fail on failure, so a single list
        // records the outcome of both picks in order.
        List<Object> results = new ArrayList<>();
        MediaPicker.MediaPickerListener listener = new MediaPicker.MediaPickerListener() {
            @Override
            public void onPickSuccess(Uri imageUri) {
                results.add(imageUri);
            }

            @Override
            public void onPickFail() {
                results.add("fail");
            }
        };
        MediaPicker.getInstance().pick(activity, MediaType.MIME_IMAGE, listener);
        answerPermissionRequest(activity, PackageManager.PERMISSION_GRANTED);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // Delivering RESULT_OK with the image URI as its data acts as the user choosing that
        // image.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        UnityHost.run(100);
        assertEquals(List.of(image), results);

        // Storage denied: a toast says so and the pick fails.
        shadowOf(activity.getApplication()).denyPermissions(PermissionChecker.PERMISSIONS_STORAGE);
        // The first pick granted the permission, so it was denied again just above to make this
        // pick ask once more.
        MediaPicker.getInstance().pick(activity, MediaType.MIME_VIDEO, listener);
        answerPermissionRequest(activity, PackageManager.PERMISSION_DENIED);
        UnityHost.run(100);
        assertEquals(ResourceUtil.findStringByName("tips_pick_permission_storage_denied"), 
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // results keeps the first pick's URI and then gains fail from the denied pick.
        assertEquals(List.of(image, "fail"), results);
    }

    /** The user answers the system's storage permission request. */
    private static void answerPermissionRequest(Activity activity, int answer) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Fails the test if the last request was for anything other than the storage permissions.
        assertArrayEquals(PermissionChecker.PERMISSIONS_STORAGE, request.requestedPermissions);
        // Only a granted answer changes the application's permission state; a denial leaves the
        // earlier deny in place.
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // Delivers the answer straight to the activity's result callback, with the same value in
        // each slot of the results array, which is how the picker learns the outcome.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer, answer});
    }
}
