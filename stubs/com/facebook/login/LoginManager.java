// Stand-in for the Facebook SDK (not the real SDK): opens the login screen for a result; its answer, handed back through the CallbackManager, logs in with the test account set on AccessToken.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

/**
 * Facebook 登录管理
 */
public class LoginManager {

    /** 登录界面的请求码 */
    public static final int REQUEST_CODE = 0xface;

    /** 登录结果回调，后注册的替换先注册的 */
    private volatile FacebookCallback<LoginResult> callback;
    /** 注册回调时的 CallbackManager，登录界面的结果经它转回 */
    private volatile CallbackManager callbackManager;

    private static class LoginManagerHolder {
        private static final LoginManager instance = new LoginManager();
    }

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return LoginManagerHolder.instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // The permissions are ignored here; the real manager asks the user for them on the login
        // screen.
        activity.startActivityForResult(loginIntent(activity), REQUEST_CODE);
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        fragment.startActivityForResult(loginIntent(fragment.requireContext()), REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * The login screen's answer, handed back by the CallbackManager the callback was registered
     * with. With a test account the user logs in and its token becomes current; without one the
     * user closed the screen (cancel).
     */
    public boolean onActivityResult(CallbackManager manager, int resultCode, Intent data) {
        FacebookCallback<LoginResult> cb = callback;
        if (manager != callbackManager || cb == null) {
            return false;
        }
        // The result code and intent are ignored, so only the test account decides success or
        // cancel; the real SDK reads the outcome from the returned intent.
        AccessToken account = AccessToken.getTestAccount();
        if (account == null) {
            cb.onCancel();
            return true;
        }
        AccessToken.setCurrentAccessToken(account);
        cb.onSuccess(new LoginResult(account, null, null));
        return true;
    }

    private static Intent loginIntent(Context context) {
        return new Intent().setClassName(context, "com.facebook.FacebookActivity");
    }
}
