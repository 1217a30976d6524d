// Stand-in for Google Sign-In (not the real SDK): no account unless a test sets one; then sign-in answers with it.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.CompletedTask;
import com.google.android.gms.tasks.Task;

/**
 * Google 登录入口
 */
public final class GoogleSignIn {
    /** 状态码：需要交互登录 */
    static final int SIGN_IN_REQUIRED = 4;
    /** 状态码：用户取消了登录界面 */
    static final int SIGN_IN_CANCELLED = 12501;
    /** 登录界面的 action */
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    /** 设备上的账号，测试设置前为 null */
    private static volatile GoogleSignInAccount deviceAccount;
    /** 应用是否已获得该账号的授权 */
    private static volatile boolean signedIn;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /**
     * The sign-in screen's answer: the device account (now signed in), or status 12501 when
     * there is none and the user could only close the screen.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // The intent is ignored, so the result comes from the test's device account and not from
        // the returned data as in the real SDK.
        GoogleSignInAccount account = deviceAccount;
        if (account == null) {
            return failedTask(SIGN_IN_CANCELLED);
        }
        signedIn = true;
        return CompletedTask.forResult(account);
    }

    /**
     * The signed-in account, or null when the app holds no access.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        // Kept in memory only here; the real SDK remembers the account across restarts.
        return signedIn ? deviceAccount : null;
    }

    /**
     * 测试或示例用：设置设备上的账号（应用尚未获授权，首次登录经登录界面）；id 为 null 表示没有账号
     */
    public static void setAccount(String id, String idToken) {
        deviceAccount = id == null ? null : new GoogleSignInAccount(id, idToken);
        signedIn = false;
    }

    static void revoke() {
        signedIn = false;
    }

    static <T> Task<T> failedTask(int statusCode) {
        return CompletedTask.forException(new ApiException(statusCode));
    }
}
