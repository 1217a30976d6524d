/*
 * Feeds the messaging service a new token, a data-only config push and a notification push in
 * turn, and checks each effect. The token subscribes the app to the PUSH_RC topic. The config push
 * sets the CONFIG_STALE preference and posts nothing. The notification push posts one notification
 * on default_channel with the app's icon and color, and tapping it opens the game activity in a
 * new task.
 */
package com.brirator.firebase.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.melvavel.perfectsmash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LyFirebaseMessagingServiceTest {

    /** The system hands the service a new token, then a config push, then a notification push. */
    @Test
    public void tokenSubscribesTopicConfigPushMarksStaleNotificationOpensApp() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        LyFirebaseMessagingService service = Robolectric.setupService(LyFirebaseMessagingService.class);

        service.onNewToken("token-1");
        assertEquals(Collections.singleton("PUSH_RC"), FirebaseMessaging.getInstance().getSubscribedTopics());

        // A data-only push with the config key: config stale, no notification.
        service.onMessageReceived(new RemoteMessage.Builder().from("/topics/PUSH_RC")
                .data(Collections.singletonMap("CONFIG_STATE", "STALE")).build());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("CONFIG_STALE", false));
        // A data-only message posts nothing, even when it comes on the topic; the next push
        // carries a notification block and no data.
        assertEquals(0, shadowOf(nm).size());

        service.onMessageReceived(new RemoteMessage.Builder().from("sender")
                .notification(new RemoteMessage.Notification("Daily reward", "Come back for 50 gems", "reward")).build());
        // The notification is posted under the tag given as the third Notification argument,
        // "reward", with id 0.
        Notification n = shadowOf(nm).getNotification("reward", 0);
        assertEquals("Daily reward", shadowOf(n).getContentTitle().toString());
        assertEquals("Come back for 50 gems", shadowOf(n).getContentText().toString());
        assertEquals("default_channel", n.getChannelId());
        assertEquals("Notifications", nm.getNotificationChannel("default_channel").getName().toString());
        assertEquals(R.mipmap.ic_notification, n.getSmallIcon().getResId());
        assertEquals(app.getColor(R.color.color_notification), n.color);
        PendingIntent open = n.contentIntent;
        assertTrue(shadowOf(open).isActivityIntent());
        Intent intent = shadowOf(open).getSavedIntent();
        assertEquals("com.brirator.unitylib.MainActivity", intent.getComponent().getClassName());
        // NEW_TASK is required because the intent starts an activity from outside an activity.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
