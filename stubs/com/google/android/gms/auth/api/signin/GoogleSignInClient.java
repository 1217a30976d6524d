// Stand-in for Google Sign-In (not the real SDK): signs in with the device account a test sets on GoogleSignIn.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.CompletedTask;
import com.google.android.gms.tasks.Task;

/**
 * Google 登录客户端
 */
public class GoogleSignInClient {
    /** 登录选项 */
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /**
     * Succeeds only when the app already holds access to the device account; else fails with
     * status 4 (sign-in required).
     */
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(null);
        if (account == null) {
            return GoogleSignIn.failedTask(GoogleSignIn.SIGN_IN_REQUIRED);
        }
        // Returned already completed here; the real task may finish later.
        return CompletedTask.forResult(account);
    }

    /**
     * The intent of the sign-in screen, carrying the requested server client id.
     */
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN).putExtra("serverClientId", options.getServerClientId());
    }

    /**
     * Removes the app's access to the account, so the next silent sign-in fails.
     */
    public Task<Void> revokeAccess() {
        GoogleSignIn.revoke();
        return CompletedTask.forResult(null);
    }
}
