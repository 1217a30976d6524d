/*
 * Handles Firebase Cloud Messaging callbacks. On each new registration token it subscribes the app
 * to the "PUSH_RC" topic. On each incoming message it sets a config-stale flag when the data
 * payload has a "CONFIG_STATE" key. If the message also has a notification part, it posts a local
 * notification that reopens the app's launch activity. Icon, channel and color come from the
 * Firebase manifest meta-data keys through ResourceUtil, each with a fallback.
 */
package com.brirator.firebase.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.brirator.core.common.util.ResourceUtil;

import java.util.Map;

public class LyFirebaseMessagingService extends FirebaseMessagingService {
	public static final String TAG="FCM";

	@Override
	public void onNewToken(String token) {
	    Log.d(TAG, "Refreshed Firebase token: " + token);
		// Runs on every token refresh, so the topic subscription is renewed for each new token.
		FirebaseMessaging.getInstance().subscribeToTopic("PUSH_RC");
	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		Log.d(TAG, "From: " + remoteMessage.getFrom());
		Map<String, String> data = remoteMessage.getData();
		// 远程配置更新
		if (data.containsKey("CONFIG_STATE")) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			// Only the key's presence matters; its value is ignored, and apply() writes the flag
			// asynchronously.
			prefs.edit().putBoolean("CONFIG_STALE", true).apply();
		}
		if (remoteMessage.getNotification() != null) {
			RemoteMessage.Notification rmNotification = remoteMessage.getNotification();
			Log.d(TAG, "title:" + remoteMessage.getNotification().getTitle() + " msg:" + remoteMessage.getNotification().getBody());
			Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
			// Without a launch intent the notification would have nothing to open, so none is
			// shown; this early return also skips super.onMessageReceived.
			if (launchIntent == null) {
				return;
			}
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_CLEAR_TOP |
					Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT |
					Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

			int notificationIcon = ResourceUtil.getApplicationIntMetaData("com.google.firebase.messaging.default_notification_icon");
			/* If no icon is provided from metadata, then use a default app icon */
			if (notificationIcon == 0) {
				notificationIcon = ResourceUtil.getAppIcon();
			}

			String notificationChannelId = ResourceUtil.getApplicationMetaData("com.google.firebase.messaging.default_notification_channel_id");
			if (TextUtils.isEmpty(notificationChannelId)) {
				notificationChannelId = "fcm_fallback_notification_channel";
			}
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// Notification channels exist only on Android 8.0 (API 26) and later. The channel is
			// created with high importance on first use, and later messages find it through
			// getNotificationChannel and reuse it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				NotificationChannel notificationChannel = notificationManager.getNotificationChannel(notificationChannelId);
				if (notificationChannel == null) {
					String channelName = ResourceUtil.findStringByName("fcm_fallback_notification_channel_label");
					notificationChannel = new NotificationChannel(notificationChannelId, channelName, NotificationManager.IMPORTANCE_HIGH);
					notificationManager.createNotificationChannel(notificationChannel);
				}
			}
			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, notificationChannelId)
			        .setSmallIcon(notificationIcon)
			        .setLocalOnly(true)
			        .setAutoCancel(true)
			        .setContentTitle(rmNotification.getTitle())
			        .setContentText(rmNotification.getBody());

			/* Use the metadata color if one is configured */
			int notificationColorResId = ResourceUtil.getApplicationIntMetaData("com.google.firebase.messaging.default_notification_color");
			if (notificationColorResId != 0) {
					notificationBuilder.setColor(ResourceUtil.getAppResources().getColor(notificationColorResId));
			}
			// Request code 0 with FLAG_UPDATE_CURRENT makes every message reuse the same
			// PendingIntent, with its extras replaced by the current launch intent.
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
					launchIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notificationBuilder.setContentIntent(contentIntent);

			Notification notification= notificationBuilder.build();
			// With a fixed id of 0, a new notification that has the same tag replaces the previous
			// one instead of stacking beside it.
			int notificationId=0;
			notificationManager.notify(rmNotification.getTag(), notificationId, notification);
			startForeground(notificationId, notification);
	    }
		super.onMessageReceived(remoteMessage);
	}

	@Override
	public void onDeletedMessages() {
		super.onDeletedMessages();
	}

}
