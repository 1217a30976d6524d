// Stand-in for the Facebook SDK (not the real SDK): the app events would go to Facebook's server, which the stand-in has not.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

/**
 * Facebook 应用事件记录
 */
public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /**
     * Records nothing here; the real logger queues events for Facebook.
     */
    public void logEvent(String eventName, Bundle parameters) {
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
    }
}
