/*
 * Counts calendar days between two instants by moving both to local midnight with startOfDay and
 * dividing the difference by the length of a day.
 */
package com.brirator.core.common.util;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * 时间工具类
 */
public class TimeUtils {
    private TimeUtils() {
    }

    /**
     * 两个时间点之间相隔的自然日天数（本地时区，按日历日计算）
     *
     * @param startMillis 开始时间（毫秒），0 表示当前时间
     * @param endMillis   结束时间（毫秒），0 表示当前时间
     * @return 相隔天数，同一天为 0，结束早于开始时为负数
     */
    public static int daysBetween(long startMillis, long endMillis) {
        long now = System.currentTimeMillis();
        long start = startOfDay(startMillis == 0 ? now : startMillis);
        // Example: 23:50 on one day and 00:10 on the next are 20 minutes apart but give 1, because
        // both are cut to midnight first. Both ends read the same now, so passing 0 twice gives 0.
        long end = startOfDay(endMillis == 0 ? now : endMillis);
        // Rounded, so days that are 23 or 25 hours long (DST) still count as one day each.
        return (int) Math.round((end - start) / (double) TimeUnit.DAYS.toMillis(1));
    }

    private static long startOfDay(long millis) {
        // Calendar.getInstance uses the default time zone, so the same two instants can give a
        // different count on a device set to another zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
