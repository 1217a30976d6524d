// Stand-in for Google Play services (not the real SDK): services are present when their package is installed.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Google Play 服务可用性
 */
public class GoogleApiAvailability {

    private static class GoogleApiAvailabilityHolder {
        private static final GoogleApiAvailability instance = new GoogleApiAvailability();
    }

    private GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return GoogleApiAvailabilityHolder.instance;
    }

    /**
     * SUCCESS when the Play services package is installed and enabled on the device.
     */
    public int isGooglePlayServicesAvailable(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.google.android.gms", 0);
            // A disabled package counts as missing here; the real check returns SERVICE_DISABLED
            // and also checks the installed version.
            return info.enabled ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }
}
