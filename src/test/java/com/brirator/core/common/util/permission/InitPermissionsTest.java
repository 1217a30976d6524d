/*
 * Checks that SDK init stays blocked while storage permission is refused, and completes once the
 * permission is granted through the SDK's own retry alert. The test drives the host activity
 * through onGameReady and init, then answerPage plays both sides of one permission round: the
 * in-app page, its OK button, the system request and the system's answer. A refused round must
 * show the init-failed alert and leave Unity with no init callback. Clicking that alert's positive
 * button starts a second round, which answerPage answers with a grant, and only then does "0"
 * reach SdkInitCallBack. The game server is stopped in finally, so a failed assertion does not
 * leave it running.
 */
package com.brirator.core.common.util.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirator.unitylib.MainActivity;
import com.brirator.unitylib.UnityHost;
import com.melvavel.perfectsmash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import gameserver.GameServer;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InitPermissionsTest {

    @Test
    public void initFailsUntilStorageIsGranted() throws Exception {
        GameServer server = UnityHost.startServer();
        try {
            // storage never granted, and the app must have it
            UnityHost host = UnityHost.create(MainActivity.class);
            Activity activity = host.activity();
            host.call("onGameReady");
            host.call("init");

            // refused: init fails, and the SDK offers its retry instead of telling Unity
            answerPage(activity, null, PackageManager.PERMISSION_DENIED);
            AlertDialog retry = UnityHost.awaitAlert(null);
            assertEquals(activity.getString(R.string.tips_init_failed), shadowOf(retry).getMessage().toString());
            assertTrue(UnityHost.messages("SdkInitCallBack").isEmpty());

            // granted at the next init
            ShadowActivity.PermissionsRequest refused = shadowOf(activity).getLastRequestedPermission();
            retry.getButton(BUTTON_POSITIVE).performClick();
            answerPage(activity, refused, PackageManager.PERMISSION_GRANTED);
            // first returns the earliest SdkInitCallBack message, and the refused round sent none,
            // so this is the answer to the retried init.
            assertEquals("0", UnityHost.first("SdkInitCallBack"));
        } finally {
            server.stop();
        }
    }

    /** The page names storage and waits; its OK sends the system request, answered with result. */
    private static void answerPage(Activity activity, ShadowActivity.PermissionsRequest previous, int result) {
        // The test waits until the fragment tagged PermissionDialog exists and its dialog is
        // showing; assertTrue fails the test if runUntil reports that this never happened.
        assertTrue(UnityHost.runUntil(() -> {
            DialogFragment page = (DialogFragment) activity.getFragmentManager().findFragmentByTag("PermissionDialog");
            return page != null && page.getDialog() != null && page.getDialog().isShowing();
        }));
        View page = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("PermissionDialog")).getDialog().getWindow().getDecorView();
        assertNotNull(find(page, activity.getString(R.string.permission_storage_name)));
        // previous is null on the first round, so no system request may have been made before the
        // page's OK; on the retry it is the refused request, which shows the page again comes
        // first.
        assertEquals(previous, shadowOf(activity).getLastRequestedPermission());
        // While the page waits, Unity must still have no init callback, whether the earlier round
        // was refused or not.
        assertTrue(UnityHost.messages("SdkInitCallBack").isEmpty());

        find(page, activity.getString(R.string.btn_permission_ok)).performClick();
        UnityHost.run(200);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
        // Every requested permission gets the same result, so a refusal answers both the read and
        // the write permission with PERMISSION_DENIED.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        // the answer comes back as the system gives it, so the activity may ask again
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals text exactly. It returns
     * the first match in child order, or null when there is none. For a view that is not a
     * ViewGroup, the loop condition fails at once.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
