// Stand-in for Firebase Cloud Messaging (not the real SDK): the service base; tests call its callbacks directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 推送消息服务基类，子类覆盖回调
 */
public class FirebaseMessagingService extends Service {

    /**
     * Nothing in this stub calls these callbacks; Firebase calls them when a push arrives.
     */
    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onDeletedMessages() {
    }

    /**
     * Not a bound service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
