// Stand-in for the Facebook SDK (not the real SDK): the stand-in login and share answer on the main looper, not through activity results.
package com.facebook;

import android.content.Intent;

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
                 * The stand-in starts no Facebook activity, so no activity result is ever one of
                 * its requests.
                 */
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
