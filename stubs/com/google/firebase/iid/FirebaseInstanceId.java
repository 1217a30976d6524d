// Stand-in for Firebase Instance ID (not the real SDK): one random token per app process.
package com.google.firebase.iid;

import com.google.android.gms.tasks.CompletedTask;
import com.google.android.gms.tasks.Task;

import java.util.UUID;

/**
 * Firebase 实例 id
 */
public class FirebaseInstanceId {

    /** 本进程的推送 token */
    private final String token = UUID.randomUUID().toString().replace("-", "");

    private static class FirebaseInstanceIdHolder {
        private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    }

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return FirebaseInstanceIdHolder.instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return CompletedTask.<InstanceIdResult>forResult(new InstanceIdResult() {
            @Override
            public String getToken() {
                // The token is made anew for each process in this stub, while Firebase keeps it
                // across app restarts.
                return token;
            }
        });
    }
}
