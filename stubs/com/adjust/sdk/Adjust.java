// Stand-in for the Adjust SDK v4 (not the real SDK): records config, lifecycle and events; there is no Adjust server.
// As Adjust's server does after the first session, it gives the device an id (a new random one, then kept) once
// onCreate started it and onResume began a session; getAdid() is null before that.
package com.adjust.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Adjust 入口
 */
public class Adjust {

    /** onCreate 收到的配置 */
    private static volatile AdjustConfig config;
    /** 是否处于前台（onResume 后、onPause 前） */
    private static volatile boolean resumed;
    /** 设备的 Adjust id，首次会话后生成 */
    private static volatile String adid;
    /** 已跟踪的事件 */
    private static final List<AdjustEvent> trackedEvents = new CopyOnWriteArrayList<>();

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void onResume() {
        resumed = true;
        if (null != config && null == adid) {
            adid = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public static void onPause() {
        resumed = false;
    }

    public static void trackEvent(AdjustEvent event) {
        trackedEvents.add(event);
    }

    /**
     * The device's Adjust id: null until the first session began after onCreate, then always the same.
     */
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
                // Always null in this stub, even when a Play services package is installed as
                // UnityHost does. Adjust instead reads the device's Google advertising id and
                // passes it here when one is available.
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
}
