/*
 * Shows a full-window launch image over the activity's decor view and removes it once the game is
 * ready or a time limit passes. All state is static, so only one splash is tracked at a time:
 * showSplash builds the view and picks minimum and maximum durations from how many levels the
 * background drawable has, tick polls every 100 ms and steps the level every 500 ms to play
 * frames, and finishSplash fades it out and calls the listener. onGameReady may come before or
 * during the splash, and since gameReady is never cleared here, a later splash ends at its minimum
 * time.
 */
package com.brirator.core.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.DrawableContainer;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.RunnableHandler;

@SuppressLint("AppCompatCustomView")
public class SplashView extends ImageView {

    private static SplashView instance; // 首次启动页
    private static int curTime; // 首次启动页计时
    private static int miniTime = 600; // 首次启动页最小闪屏时长，默认给一个最小值，后面会根据帧动画自动更新为最终值
    private static boolean gameReady; // 游戏加载完毕
    private static int timeLimit = 10000; // 首次启动页所求最大值，默认给一个最大值，后面会根据帧动画自动更新为最终值
    private static SplashFinishListener finishListener;

    public SplashView(Context context) {
        super(context);
    }

    // 通知闪屏关闭游戏加载完了
    public static void onGameReady() {
        gameReady = true;
        LyLog.d("游戏加载完成");
    }

    ///////////////////////////////////////////////////////////////////////////
    // 展示一个闪屏（根据闪屏资源决定是否播放动画效果）
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 显示闪屏页面
     *
     * @param activity
     * @param listener 闪屏结束回调
     */
    public static void showSplashView(Activity activity, SplashFinishListener listener) {
        // Listener and instance are both static, so a second call replaces the first call's
        // values.
        finishListener = listener;

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        showSplash(decorView, activity);
    }

    private static void showSplash(ViewGroup decorView, Context activity) {

        // 首次启动页
        instance = new SplashView(activity);
        instance.setBackgroundResource(ResourceUtil.findDrawableIdByName("launch_screens"));
        // The tag keeps the level currently shown, starting at 1, so tick only calls setLevel when
        // the level really changes.
        instance.setTag(1);
        instance.getBackground().setLevel(1);
        int totalLevelCount;
        try {
            // 根据drawable资源中级别个数决定是播放动画或者静态图
            totalLevelCount = ((DrawableContainer.DrawableContainerState) instance.getBackground().getConstantState()).getChildCount();
        } catch (Throwable e) {
            e.printStackTrace();
            totalLevelCount = 1;
        }
        decorView.addView(instance);

        // 根据是否切帧了，决定最小闪时长
        if (totalLevelCount > 1) {
            miniTime = 500 * totalLevelCount;
            timeLimit = miniTime > timeLimit ? miniTime : timeLimit;
        } else {
            miniTime = 600;
            timeLimit = 10000;
        }

        // curTime restarts for each splash; tick drives everything from here.
        curTime = 0;
        tick(totalLevelCount);
    }

    /**
     * 每100ms检测下是否要摧毁闪屏
     *
     * @param maxLevel                drawable最大级别
     */
    public static void tick(final int maxLevel) {
        RunnableHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Time moves forward before the checks, so the first check happens at 100 ms.
                curTime += 100;

                int tag = (int) instance.getTag();
                // Reads as (curTime >= miniTime and gameReady) or curTime >= timeLimit, so
                // readiness ends the splash only after the minimum time, while the limit ends it
                // regardless.
                if (curTime >= miniTime && gameReady || curTime >= timeLimit) {
                    finishSplash();
                    return;
                }

                // Level 1 covers 0 to 499 ms, level 2 begins at 500 ms and so on; once newTag
                // passes maxLevel the last frame stays on screen.
                int newTag = curTime / 500 + 1;
                if (newTag != tag && newTag <= maxLevel) {
                    instance.setTag(newTag);
                    instance.getBackground().setLevel(newTag);
                }

                // Each run schedules the next one, and the chain ends only through finishSplash.
                tick(maxLevel);
            }
        }, 100);
    }

    /**
     * 关闭闪屏
     */
    private static void finishSplash() {

        LyLog.d("闪屏关闭了, miniTime:" + miniTime + " timeLimit:" + timeLimit + " curTime:" + curTime + " gameReady:" + gameReady);

        if (instance != null) {
            // Alpha goes from 1 to 0 over 200 ms; the last frame, value 1, sets alpha to 0 and
            // schedules removal 50 ms later.
            ValueAnimator va = ValueAnimator.ofFloat(0, 1f);
            va.setInterpolator(new LinearInterpolator());
            va.setDuration(200);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float curValue = (float) valueAnimator.getAnimatedValue();
                    // The update listener checks instance again because it can be cleared before
                    // the animation finishes.
                    if (instance == null) {
                        valueAnimator.cancel();
                        return;
                    }
                    if (curValue < 1) {
                        instance.setAlpha(1 - curValue);
                    } else {
                        valueAnimator.cancel();
                        instance.setAlpha(0);
                        RunnableHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (instance != null) {
                                    instance.release();
                                    instance = null;
                                }
                                // The listener is cleared after it runs, so one splash calls it
                                // once.
                                if (finishListener != null) {
                                    finishListener.onFinish();
                                    finishListener = null;
                                }
                            }
                        }, 50);
                    }
                }
            });
            va.start();
        } else {
            // With no splash on screen the listener is called straight away.
            if (finishListener != null) {
                finishListener.onFinish();
                finishListener = null;
            }
        }
    }

    private void release() {
        // The drawable is dropped before the view is taken out of its parent.
        instance.setImageDrawable(null);
        ((ViewGroup) getParent()).removeView(this);
    }

    public interface SplashFinishListener {
        void onFinish();
    }
}
