package com.melvavel.perfectsmash;

import android.app.Application;
import android.content.Context;

public class AppApplication extends Application {
    private static Context mContext;

    public static boolean isUmTest;
    public static boolean isUmDebug;
    public static String appLogId = "YOUR_APP_LOG_ID";
    public static String umAppkey = "YOUR_UMENG_APP_KEY";
    private UMSdkManager umSdk;

    @Override
    public void onCreate() {
        super.onCreate();

        // Kept static so callers without an activity can reach a context that outlives any single
        // screen.
        mContext = getApplicationContext();

        // isUmTest defaults to false, so analytics starts unless the flag is set before onCreate
        // runs.
        if(isUmTest == false){
            umSdk = new UMSdkManager();
            umSdk.init(this, umAppkey, "neo");
		}

    }

    public static Context getContext() {
        return mContext;
    }
}
