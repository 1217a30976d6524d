/*
 * Runs callbacks on the main thread through one shared Handler bound to the main Looper.
 * runOnUiThread runs the callback inline when the caller is already on the main thread.
 * runOnMainQueue and postDelayed always go through the queue, so their callbacks run after the
 * current main-thread work returns.
 */
package com.brirator.core.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程任务调度工具类
 */
public class RunnableHandler {
    /** 主线程 Handler，所有任务都投递到主 Looper */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private RunnableHandler() {
    }

    /**
     * 在主线程执行：已在主线程时立即执行，否则投递到主线程队列
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /**
     * 总是投递到主线程队列末尾，即使当前已在主线程
     */
    public static void runOnMainQueue(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    /**
     * 延迟 delayMillis 毫秒后在主线程执行
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }
}
