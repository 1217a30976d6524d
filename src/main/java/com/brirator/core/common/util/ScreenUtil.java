/*
 * Converts sizes from a fixed landscape design canvas into pixels of the real display, and sets up
 * full-screen, immersive windows. One instance is shared. Every getInstance call refreshes its
 * application context and, when given an Activity, the weakly held activity that getNotchHeight
 * reads. The size methods measure the whole display again on each call and sort its two sides, so
 * their results stay the same when the device rotates.
 */
package com.brirator.core.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/**
 * 屏幕适配工具类
 *
 * <p>界面按 1920x1080 的横屏设计稿给出尺寸（设计像素），按真实屏幕换算成像素。宽总是长边，高总是短边，与当前方向无关。
 */
public class ScreenUtil {
    /** 设计稿宽（长边） */
    private static final double DESIGN_WIDTH = 1920.0;
    /** 设计稿高（短边） */
    private static final double DESIGN_HEIGHT = 1080.0;

    /** 读取屏幕尺寸用的应用上下文 */
    private Context context;
    /** 最近一次传入的 Activity，用于读取刘海信息 */
    private WeakReference<Activity> lastActivity;

    private ScreenUtil() {
    }

    private static class ScreenUtilHolder {
        private static final ScreenUtil instance = new ScreenUtil();
    }

    public static ScreenUtil getInstance(Context context) {
        ScreenUtil instance = ScreenUtilHolder.instance;
        // Overwritten on every call, so the instance always measures through the latest
        // application context; storing the application context rather than the passed one avoids
        // keeping an Activity alive.
        instance.context = context.getApplicationContext();
        // A non-Activity context leaves lastActivity as it was, so getNotchHeight keeps reading
        // the last activity passed in until that activity is collected.
        if (context instanceof Activity) {
            instance.lastActivity = new WeakReference<>((Activity) context);
        }
        return instance;
    }

    /**
     * 设计稿字号换算成像素字号（配合 TypedValue.COMPLEX_UNIT_PX 使用），按宽高中较小的缩放比例
     */
    public static float countTextSize(Context context, float designSize) {
        ScreenUtil screenUtil = getInstance(context);
        // Taking the smaller scale keeps text from outgrowing the space on screens wider or taller
        // than 16:9. Example: on 2400x1080 the width scale is 1.25 and the height scale is 1.0, so
        // designSize 30 gives 30.0 px.
        double scale = Math.min(screenUtil.getScreenWidth() / DESIGN_WIDTH,
                screenUtil.getScreenHeight() / DESIGN_HEIGHT);
        return (float) (designSize * scale);
    }

    /**
     * 设计稿横向尺寸换算成像素
     */
    public int getHorizontalPX(double designPx) {
        // Example: on 2400x1080, designPx 100 gives round(100 * 2400 / 1920) = 125.
        return (int) Math.round(designPx * getScreenWidth() / DESIGN_WIDTH);
    }

    /**
     * 设计稿纵向尺寸换算成像素
     */
    public int getVerticalPX(double designPx) {
        return (int) Math.round(designPx * getScreenHeight() / DESIGN_HEIGHT);
    }

    /**
     * @return 屏幕长边像素
     */
    public int getScreenWidth() {
        DisplayMetrics metrics = getRealMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * @return 屏幕短边像素
     */
    public int getScreenHeight() {
        DisplayMetrics metrics = getRealMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The whole display, including the navigation bar area, since the game runs immersive.
     */
    private DisplayMetrics getRealMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    /**
     * 当前是否为横屏
     */
    public boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 隐藏导航栏和状态栏（沉浸式，滑动边缘时临时显示）
     */
    public void hideNavigationBar(Window window) {
        // The LAYOUT_* flags lay content out as if the bars were hidden, so the content does not
        // resize when the bars reappear after an edge swipe.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * 请求全屏：须在 Activity 的 super.onCreate 之前调用（只设置窗口特性和标志，不触碰 DecorView）
     */
    public void requestFullScreen(Activity activity) {
        // requestWindowFeature only takes effect before the window's content is set up, which is
        // why this method must run early.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = activity.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // SHORT_EDGES lets the window draw into the cutout area along the short edges, so the
            // full-screen layout also covers the notch.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

    /**
     * 刘海的高度：最近一次传入的 Activity 窗口的刘海安全边距（取上下左右中最大的一边，横屏时刘海在左右），非刘海屏或无法获取时为 0
     */
    public int getNotchHeight() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || lastActivity == null) {
            return 0;
        }
        Activity activity = lastActivity.get();
        if (activity == null) {
            return 0;
        }
        // getRootWindowInsets is null until the decor view is attached to a window, for example
        // during onCreate.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (insets == null) {
            return 0;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        if (cutout == null) {
            return 0;
        }
        // Example: in landscape with a notch on the left whose safe inset is 80 and the other
        // sides at 0, the result is 80.
        return Math.max(Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()),
                Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
    }
}
