// Stand-in for the Facebook SDK (not the real SDK): the stand-in's login, share and app events need no set-up.
package com.facebook;

import android.content.Context;

/**
 * Facebook SDK 初始化
 */
public final class FacebookSdk {

    private FacebookSdk() {
    }

    /**
     * Does nothing here, unlike the real SDK initializer.
     */
    public static void sdkInitialize(Context context) {
    }
}
