/*
 * Keeps a process-wide singleton holding the application Context, the activity treated as current,
 * the game activity, and weak references to tracked activities keyed by hashCode. Activities are
 * registered with addActivity and dropped with removeActivity or destroyActivity, and the getters
 * return null until some call has created the instance. addActivity, setGameActivity and the
 * private setCurrentActivity create the instance from an activity when init has not run. exitGame
 * finishes every live tracked activity, and destroyActivity ends the process once the last tracked
 * activity is removed.
 */
package com.brirator.core.common.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.brirator.core.entrance.BriraTorSdk;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 获取上下文的工具类
 */
public class ContextUtil{
    private Context applicationContext;
    private static ContextUtil instance;
    private volatile Activity currentActivity;
    private volatile Activity gameActivity;

    /**
     * Weak references so tracking never keeps a destroyed activity alive; two activities with
     * equal hashCode share one slot, and the first one added keeps it.
     */
    private ArrayMap<Integer, WeakReference<Activity>> activities;

    private ContextUtil(Context applicationContext){
        this.applicationContext = applicationContext;
        activities = new ArrayMap<>();
    }

    public static void init(Context appContext){
        // Also re-runs when the stored context is null, replacing the whole instance, which
        // discards the tracked activities and the current and game activity.
        if(instance == null || getApplicationContext() == null){
            instance = new ContextUtil(appContext.getApplicationContext()!=null?appContext.getApplicationContext():appContext);
        }
    }

    /**
     * 获取游戏主Activity
     */
    public static Activity getGameActivity() {
        if (instance != null && instance.gameActivity != null) {
            return instance.gameActivity;
        }
        return null;
    }
    public static void setGameActivity(Activity gameActivity){
        if(instance == null){
            instance = new ContextUtil(gameActivity.getApplication());
        }
        // Both branches end with the field equal to the argument, so this always records the given
        // activity.
        if (instance.gameActivity == null || gameActivity != instance.gameActivity) {
            instance.gameActivity = gameActivity;
        }
    }

    public static Activity getCurrentActivity() {
        if(instance == null){//防止获取空指针
            return null;
        }
        return instance.currentActivity;
    }
    private static void setCurrentActivity(Activity currentActivity){
        if (instance != null) {
            instance.currentActivity = currentActivity;
        }else {
            instance = new ContextUtil(currentActivity.getApplication());
            instance.currentActivity = currentActivity;
        }
    }
    public static Context getApplicationContext() {
        if(instance == null){//防止获取空指针
            return null;
        }
        return instance.applicationContext;
    }
    /**
     * 试图移除某一个Activiy，释放资源
     *
     * @param activity 要移除的Activity
     */
    public static void removeActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        if (instance != null) {
            if (instance.currentActivity != null && instance.currentActivity == activity) {
                instance.currentActivity = null;
            }
            if (instance.gameActivity != null && instance.gameActivity == activity) {
                instance.gameActivity = null;
            }
            // Removal goes by hashCode, so whatever entry shares this activity's hash code is
            // dropped.
            if (instance.activities.containsKey(activity.hashCode())) {
                instance.activities.remove(activity.hashCode());
            }
        }
    }

    /**
     * 添加一个Activity到栈中
     *
     * @param activity       要添加的Activity
     * @param replaceCurrent 当current Activity 未销毁之前，是否仍覆盖它
     */
    public static void addActivity(Activity activity, boolean replaceCurrent) {
        // Finishing activities are ignored so a closing screen never becomes current or tracked.
        if (activity != null && !activity.isFinishing()) {
            if (instance == null) {
                init(activity);
            }
            // The current activity is replaced only when none is set, the old one is finishing, or
            // replaceCurrent is true and the new activity differs.
            if (getCurrentActivity() == null || getCurrentActivity().isFinishing() || (replaceCurrent && !activity.equals(getCurrentActivity()))) {
                setCurrentActivity(activity);
            }
            // Exact class identity: a subclass of the configured game activity class does not
            // count.
            if (BriraTorSdk.GAMEACTIVITYCLAZZ == activity.getClass()) {
                setGameActivity(activity);
            }
            if (!instance.activities.containsKey(activity.hashCode())) {
                instance.activities.put(activity.hashCode(), new WeakReference<>(activity));
            }
        }

    }

    public static void exitGame() {
        // activities is always set by the constructor, so the exit branch below runs only when no
        // instance exists; otherwise activities are finished and the process keeps running.
        if (instance != null && instance.activities != null) {
            if (!instance.activities.isEmpty()) {
                //结束所有Activity
                for (Map.Entry<Integer, WeakReference<Activity>> entry : instance.activities.entrySet()) {
                    WeakReference<Activity> actWeakReference = entry.getValue();
                    if (null != actWeakReference && null != actWeakReference.get() && !actWeakReference.get().isFinishing()) {
                        actWeakReference.get().finish();
                    }
                }
            }
        } else {
            Log.d(LyLog.TAG, "结束游戏！");
            System.exit(0);
        }
    }

    public static void destroyActivity(Activity activity) {
        ContextUtil.removeActivity(activity);
        // The process ends when removing this activity leaves the map empty, e.g. after the last
        // tracked activity is destroyed.
        if (instance != null && instance.activities != null && instance.activities.isEmpty()) {
            Log.d(LyLog.TAG, "结束游戏！");
            System.exit(0);
        }
    }
}
