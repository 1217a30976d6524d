// Stand-in for the Adjust SDK v4 (not the real SDK).
package com.adjust.sdk;

import android.net.Uri;

/**
 * 深度链接监听
 */
public interface OnDeeplinkResponseListener {
    boolean launchReceivedDeeplink(Uri deeplink);
}
