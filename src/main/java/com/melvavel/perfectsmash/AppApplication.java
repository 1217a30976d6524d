/*
 * Runs once per process before any activity. It stores the application context for getContext,
 * starts the SDK event system and registers its activity callbacks, then starts the analytics
 * agent unless isUmTest is set. MainActivity reads the static flags and key through its getters.
 */
package com.melvavel.perfectsmash;

import android.app.Application;
import android.content.Context;

import com.brirator.core.common.constant.LifecycleEventType;
import com.brirator.core.common.event.LifecycleEvent;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.sdk.LySDKManager;

public class AppApplication extends Application {
    /**
     * Application context rather than an activity, so it lives as long as the process; it is null
     * until onCreate runs.
     */
    private static Context mContext;

    public static boolean isUmTest;
    public static boolean isUmDebug;
    public static String appLogId = "YOUR_APP_LOG_ID";
    public static String umAppkey = "YOUR_UMENG_APP_KEY";
    private UMSdkManager umSdk;

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = getApplicationContext();

        // Starts the SDK: its context, the listeners named in sdk_event_listeners, the activity
        // callbacks, then the application-created event they wait for.
        ContextUtil.init(this);
        SdkEventManager.initEventListener();
        registerActivityLifecycleCallbacks(LySDKManager.getInstance());
        SdkEventManager.postEvent(new LifecycleEvent.Builder()
                .lifecycleEventType(LifecycleEventType.onApplicationCreate)
                .application(this)
                .build());

        // isUmTest defaults to false, so the agent starts unless the flag was set earlier;
        // otherwise umSdk stays null.
        if(isUmTest == false){
            umSdk = new UMSdkManager();
            umSdk.init(this, umAppkey, "neo");
		}

    }

    public static Context getContext() {
        return mContext;
    }
}
