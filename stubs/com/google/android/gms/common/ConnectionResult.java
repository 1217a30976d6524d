// Stand-in for Google Play services (not the real SDK).
package com.google.android.gms.common;

/**
 * Google Play 服务连接结果码
 */
public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private ConnectionResult() {
    }
}
