// Stand-in for the Facebook SDK (not the real SDK): logs in with the test account set on AccessToken, answering on the main looper.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

/**
 * Facebook 登录管理
 */
public class LoginManager {

    /** 登录结果回调，后注册的替换先注册的 */
    private volatile FacebookCallback<LoginResult> callback;

    private static class LoginManagerHolder {
        private static final LoginManager instance = new LoginManager();
    }

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return LoginManagerHolder.instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn();
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        logIn();
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * With a test account the login succeeds and its token becomes current; without one the user
     * is taken to have closed the login screen (cancel). The callback registered when the answer
     * runs receives it.
     */
    private void logIn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FacebookCallback<LoginResult> cb = callback;
                AccessToken account = AccessToken.getTestAccount();
                if (account == null) {
                    if (cb != null) {
                        cb.onCancel();
                    }
                    return;
                }
                AccessToken.setCurrentAccessToken(account);
                if (cb != null) {
                    cb.onSuccess(new LoginResult(account, null, null));
                }
            }
        });
    }
}
