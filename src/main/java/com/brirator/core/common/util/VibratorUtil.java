/*
 * Drives the system vibrator through one shared instance. The Vibrator service is fetched once,
 * lazily, by init. vibrate and cancel call init themselves, so they need a context only until the
 * first call has stored the service. From API 26 the pattern is wrapped in a VibrationEffect,
 * while older versions take the raw timing array.
 */
package com.brirator.core.common.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * 震动工具类
 */
public class VibratorUtil {
    /** 系统震动服务 */
    private Vibrator vibrator;

    private VibratorUtil() {
    }

    private static class VibratorUtilHolder {
        private static final VibratorUtil instance = new VibratorUtil();
    }

    public static VibratorUtil getInstance() {
        return VibratorUtilHolder.instance;
    }

    /**
     * 获取系统震动服务，已获取过时什么都不做
     */
    public void init(Context context) {
        if (vibrator == null) {
            vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    /**
     * 按波形震动
     *
     * @param timings    各段时长（毫秒），从关闭段开始，关/开交替
     * @param amplitudes 各段强度（0-255），与 timings 等长时才使用
     * @param repeat     重复起始下标，-1 表示不重复
     */
    public void vibrate(Context context, long[] timings, int[] amplitudes, int repeat) {
        init(context);
        // On a device without a vibrator, or with a null or empty pattern, the call does nothing.
        if (vibrator == null || !vibrator.hasVibrator() || timings == null || timings.length == 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect effect;
            // Amplitudes are used only when they match timings one to one and the hardware can
            // vary strength; otherwise the same timings play as plain on/off segments. Example:
            // timings {0, 100, 50, 100} waits 0 ms, vibrates 100 ms, pauses 50 ms, then vibrates
            // 100 ms.
            if (amplitudes != null && amplitudes.length == timings.length && vibrator.hasAmplitudeControl()) {
                effect = VibrationEffect.createWaveform(timings, amplitudes, repeat);
            } else {
                effect = VibrationEffect.createWaveform(timings, repeat);
            }
            vibrator.vibrate(effect);
        } else {
            vibrator.vibrate(timings, repeat);
        }
    }

    /**
     * 停止震动
     */
    public void cancel(Context context) {
        init(context);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
