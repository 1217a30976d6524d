// Stand-in for the Facebook SDK (not the real SDK): hands the login screen's activity result to the login callback; the stand-in share answers on the main looper, not through activity results.
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

/**
 * 把 Activity 结果转给 Facebook 回调
 */
public interface CallbackManager {

    /**
     * Returns true when the result belonged to a Facebook request.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * CallbackManager 工厂
     */
    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                /**
                 * The login screen's result goes to the login callback registered with this
                 * manager; the stand-in starts no other Facebook activity.
                 */
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Only the login request code is handled here; the real SDK manager also
                    // routes share dialog results registered with it.
                    return requestCode == LoginManager.REQUEST_CODE
                            && LoginManager.getInstance().onActivityResult(this, resultCode, data);
                }
            };
        }
    }
}
