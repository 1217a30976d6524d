// Stand-in for the Facebook SDK (not the real SDK): remembers that it was initialised.
package com.facebook;

import android.content.Context;

/**
 * Facebook SDK 初始化
 */
public final class FacebookSdk {

    /** 应用上下文，初始化前为 null */
    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }
}
