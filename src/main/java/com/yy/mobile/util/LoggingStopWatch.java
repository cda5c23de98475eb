/*
 * Measures elapsed wall-clock milliseconds through four states (unstarted, running, suspended,
 * stopped) driven by start, suspend, resume, stop and reset. start sets both startTime and
 * splitTime; logSplit reports the time since the previous split plus the total through MLog, and
 * stop reports the same pair through an optional Printer. Invalid transitions are logged as
 * warnings: start and stop still go ahead, while resume, suspend and logSplit return without
 * changing anything.
 */
package com.yy.mobile.util;

import android.util.Printer;

import com.yy.mobile.util.log.MLog;

/**
 * 一个可重启耗时记录对象，在BUG跟踪中，将耗时信息与调试的信息一同输出.
 */

public class LoggingStopWatch {

    public static final String TAG = "LoggingStopWatch";

    /**
     * Stopwatch has not been started, so start time can't start. 从未启动的状态
     */
    public static final int STATE_UNSTARTED = 0;

    /**
     * Stopwatch has begun watching. 运行中的状态
     */
    public static final int STATE_RUNNING = 1;

    /**
     * Stopwatch has stopped. 停止的状态
     */
    public static final int STATE_STOPPED = 2;

    /**
     * Stopwatch has been suspended.
     */
    public static final int STATE_SUSPENDED = 3;

    /**
     * Optional; when null, start and stop print nothing.
     */
    public Printer printer;

    /**
     * 当前对象的执行状态
     */
    public int state = STATE_UNSTARTED;

    /**
     * 启动的时间
     */
    public long startTime = -1;

    /**
     * 停止或暂停的时间
     */
    public long stopTime = -1;

    /**
     * 上一次分段记录的时间
     */
    public long splitTime = -1;

    /**
     * 缺省的打印区分ID
     */
    public String label;

    /**
     * 构造函数。
     */
    public LoggingStopWatch(String label) {
        this.label = label;
    }

    public void setPrinter(Printer printer) {
        this.printer = printer;
    }

    /**
     * 返回该LoggingStopWatch对象的启动时间
     *
     * @return 如果该对象是从未启动的状态时，返回-1，其他的情况时，返回启动时的时间。
     */
    public long getStartTime() {
        if (this.state == STATE_UNSTARTED) {
            android.util.Log.w(TAG, "Stopwatch has not been started");
            return -1;
        }
        return this.startTime;
    }

    /**
     * 返回该LoggingStopWatch对象的启动到停止的时间。
     *
     * @return 返回启动时间与停止时间的时间差，单位毫秒。
     */
    public long getTime() {
        // Stopped and suspended watches use the frozen stopTime; a running watch reads the clock,
        // so its value grows between calls.
        if (this.state == STATE_STOPPED || this.state == STATE_SUSPENDED) {
            return this.stopTime - this.startTime;
        } else if (this.state == STATE_UNSTARTED) {
            return 0;
        } else if (this.state == STATE_RUNNING) {
            return System.currentTimeMillis() - this.startTime;
        }
        // Reachable only when state holds a value outside the four constants, which the public
        // field allows.
        android.util.Log.e(TAG, "Illegal running state has occurred. ");
        return -1;
    }

    /**
     * 重置该LoggingStopWatch对象，将对象设置为未启动状态。
     */
    public void reset() {
        // splitTime is left as it is; start overwrites it.
        this.state = STATE_UNSTARTED;
        this.startTime = -1;
        this.stopTime = -1;
    }

    /**
     * 从暂停状态恢复计时
     */
    public void resume() {
        if (this.state != STATE_SUSPENDED) {
            android.util.Log.w(TAG, "Stopwatch must be suspended to resume. ");
            return;
        }
        // Moves startTime forward by the length of the pause so paused time is not counted:
        // started at 1000, suspended at 5000, resumed at 8000 gives startTime 4000, so getTime at
        // 9000 returns 5000.
        this.startTime = this.startTime + (System.currentTimeMillis() - this.stopTime);
        this.stopTime = -1;
        this.state = STATE_RUNNING;
    }

    /**
     * 启动该对象
     */
    public void start() {
        // Neither warning aborts: start always restarts timing from now and discards earlier
        // times.
        if (this.state == STATE_STOPPED) {
            android.util.Log.w(TAG, "Stopwatch must be reset before being restarted. ");
        }
        if (this.state != STATE_UNSTARTED) {
            android.util.Log.w(TAG, "Stopwatch already started. ");
        }

        this.stopTime = -1;
        // Both markers take the same instant, so the first split measures from the start.
        this.splitTime = this.startTime = System.currentTimeMillis();
        this.state = STATE_RUNNING;
        if (null != printer) {
            printer.println("start stopwatch [" + this.label + "]");
        }
    }

    /**
     * 停止计时
     */
    public void stop() {
        if (this.state != STATE_RUNNING && this.state != STATE_SUSPENDED) {
            android.util.Log.w(TAG, "Stopwatch is not running. ");
        }
        // A suspended watch keeps the stopTime taken at suspend, so the paused tail is left out.
        if (this.state == STATE_RUNNING) {
            this.stopTime = System.currentTimeMillis();
        }
        this.state = STATE_STOPPED;
        if (null != printer) {
            // Prints time since the last split (or start) and total elapsed, e.g. "stop stopwatch
            // [load] 120/950".
            printer.println("stop stopwatch [" + this.label + "] " + (stopTime - splitTime) + "/" + getElapsed());
        }
    }

    /**
     * 暂停该LoggingStopWatch对象
     */
    public void suspend() {
        if (this.state != STATE_RUNNING) {
            android.util.Log.w(TAG, "Stopwatch must be running to suspend. ");
            return;
        }
        this.stopTime = System.currentTimeMillis();
        this.state = STATE_SUSPENDED;
    }

    /**
     * 返回格式化的耗时。
     *
     * @return - mm:ss:SSS format time.
     */
    public String getFormattedElapsed() {
        // getElapsed uses stopTime, which while running is the last split instant rather than the
        // current clock.
        return formatTime(getElapsed());
    }

    /**
     * 获取时间
     *
     * @return 时间
     */
    @Override
    public String toString() {
        // Positive times are formatted; zero or negative give an empty string.
        if (getTime() > 0) {
            return formatTime(getTime());
        } else {
            return "";
        }
    }

    /**
     * 显示监听点的时间
     *
     * @param step 字符串标识
     */
    public void logSplit(String step) {
        if (this.state != STATE_RUNNING) {
            android.util.Log.w(TAG, "Stopwatch is not running. ");
            return;
        }
        // stopTime doubles as the split instant, so getElapsed afterwards reports the total up to
        // this split.
        stopTime = System.currentTimeMillis();
        MLog.info("TimeCount", "split [" + label + "][" + step + "] " + (stopTime - splitTime) + "/" + getElapsed());
        // Advances the split marker so the next split measures only the following interval.
        splitTime = stopTime;
    }

    /**
     * 获取时间
     *
     * @return 时间
     */
    public long getElapsed() {
        // Never reads the clock, unlike getTime; it depends on whatever stopTime last held, and is
        // negative while stopTime is still -1.
        return stopTime - startTime;
    }

    /**
     * 按照分:秒:毫秒格式化时间
     *
     * @param time 毫秒数
     * @return 分:秒:毫秒格式化时间
     */
    public static String formatTime(long time) {
        // Zero and negative durations both map to the all-zero string.
        if (time <= 0) {
            return "00:00:000";
        }

        // For 125432 ms: minutes 2, seconds (125432 - 120000) / 1000 = 5, milliseconds 432, giving
        // "02:05:432". Minutes are not capped at 59.
        long minutes = time / 60000;
        long seconds = (time - (minutes * 60 * 1000)) / 1000;
        long milliseconds = time % 1000;

        return String.format("%02d:%02d:%03d", minutes, seconds, milliseconds);
    }

}
