/*
 * Runs a repeated check: start() calls prepare then judge, ends with win on success or lose after
 * maxTimes failed attempts (never when unlimited), and otherwise schedules the next attempt
 * through RunnableHandler after a fixed or linearly growing delay. Subclasses supply the four
 * callbacks.
 */
package com.brirator.core.common.util;

/**
 * 实现判断逻辑。
 * 间隔时间换算比例差值，如值为1000，表示每次判断间隔时间依次为1000 * 1， 1000 * 2，1000  * 3 ..
 */
public abstract class Judger {
    private int interval;
    private int maxTimes;
    private boolean unlimited;
    private boolean increasing;

    public Judger(boolean unlimited, int interval, int maxTimes, boolean increasing) {
        this.unlimited = unlimited;
        this.interval = interval;
        this.maxTimes = maxTimes;
        this.increasing = increasing;
    }

    public void start() {
        attempt(1);
    }

    private void attempt(final int times) {
        LyLog.d("judgeTimes:" + times);
        prepare(times);
        if (judge()) {
            win();
        } else if (!unlimited && times == maxTimes) {
            lose();
        } else {
            // With no interval the next attempt runs at once by recursion on the same thread and
            // stack.
            if (interval == 0) {
                attempt(times + 1);
            } else {
                int delay;
                if (increasing) {
                    // E.g. interval 1000: the delay is 1000 after attempt 1, 2000 after attempt 2,
                    // 3000 after attempt 3.
                    delay = times * interval;
                } else {
                    delay = interval;
                }
                final int nextTimes = times + 1;

                RunnableHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        attempt(nextTimes);
                    }
                }, delay);
            }
        }
    }

    /**
     * 进行判断之前的准备工作
     *
     * @param times 当前第几次判断
     */
    public abstract void prepare(int times);

    /**
     * 判断逻辑，每次判断如果为true,则结束判断
     */
    public abstract boolean judge();

    public abstract void win();

    /**
     * 判断已经达到调用最大次数并且仍未成功的回调
     */
    public abstract void lose();
}
