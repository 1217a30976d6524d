// Stand-in for the Adjust SDK v4 (not the real SDK): records config, lifecycle and events; there is no Adjust server.
package com.adjust.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Adjust 入口
 */
public class Adjust {

    /** onCreate 收到的配置 */
    private static volatile AdjustConfig config;
    /** 是否处于前台（onResume 后、onPause 前） */
    private static volatile boolean resumed;
    /** 已跟踪的事件 */
    private static final List<AdjustEvent> trackedEvents = new CopyOnWriteArrayList<>();
    /** 设备在 Adjust 的 id；没有 Adjust 服务器，测试设置前为 null */
    private static volatile String adid;

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    public static void trackEvent(AdjustEvent event) {
        trackedEvents.add(event);
    }

    public static String getAdid() {
        return adid;
    }

    /**
     * Answers on the main looper. Without Google Play services there is no advertising id, so the
     * answer is null.
     */
    public static void getGoogleAdId(Context context, final OnDeviceIdsRead onDeviceIdsRead) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onDeviceIdsRead.onGoogleAdIdRead(null);
            }
        });
    }

    /**
     * 测试用：onCreate 收到的配置，未调用时为 null
     */
    public static AdjustConfig getConfig() {
        return config;
    }

    /**
     * 测试用：最近一次生命周期调用是否为 onResume
     */
    public static boolean isResumed() {
        return resumed;
    }

    /**
     * 测试用：已跟踪事件的副本，按跟踪顺序
     */
    public static List<AdjustEvent> getTrackedEvents() {
        return new ArrayList<>(trackedEvents);
    }

    /**
     * 测试用：设置 getAdid 返回的 id
     */
    public static void setAdid(String testAdid) {
        adid = testAdid;
    }

    /**
     * 测试用：清除配置、生命周期、事件和 adid
     */
    public static void reset() {
        config = null;
        resumed = false;
        trackedEvents.clear();
        adid = null;
    }
}
