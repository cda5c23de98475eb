/*
 * Records named event timestamps during a timed window and sends a copy when the window closes.
 * begin clears the subclass's event map and starts DurationStatisticDataModel's timer with a 6000
 * ms timeout that stops it. addEvent appends only while running. end stops the timer and hands a
 * clone to the shared container, while cancel stops it without sending. Once the timeout fires,
 * events are dropped and end sends nothing.
 */
package com.yy.mobile.statistic;

import android.os.SystemClock;
import android.util.Log;
import android.util.LogPrinter;

import com.yy.mobile.util.LoggingStopWatch;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 事件统计打点
 * 记录各事件发生的时间戳列表（可附带自定义值）
 * begin() 开始计时，end() 结束并发送到统计容器
 * eventMap：事件名 -> 事件值列表
 */
public abstract class BaseEventStatisticDataModel extends DurationStatisticDataModel {
    public static final long DEFAULT_TIMEOUT_MS = checkOverflow(1, 6000);
    /**
     * Static, so each begin() on any instance replaces the one shared stopwatch.
     */
    public static LoggingStopWatch stopWatch;

    /**
     * 两数相乘，溢出时取 Long 的最大/最小值
     */
    public static long checkOverflow(long value, long multiplier) {
        // Compares with the limit divided by the multiplier, so an overflowing product is never
        // formed. A zero multiplier throws ArithmeticException.
        if (value > Long.MAX_VALUE / multiplier) {
            return Long.MAX_VALUE;
        }
        if (value < Long.MIN_VALUE / multiplier) {
            return Long.MIN_VALUE;
        }
        return value * multiplier;
    }

    // 事件名 -> 事件值列表
    public abstract Map<String, List<String>> getEventMap();

    /**
     *  添加当前事件，记录事件发生的时间 [key, elapsedRealtime]
     * @param key
     */
    public void addEvent(String key) {
        addEvent(key, null);
    }

    /**
     *  添加 对应key的事件值
     * 值为当前 elapsedRealtime，若[uniqueValue]不为空，则追加 "_" + uniqueValue
     * @param key
     * @param uniqueValue
     */
    public void addEvent(String key, String uniqueValue) {
        if (getEventMap() == null || !isRunning()) {
            return;
        }
        // For example, at elapsedRealtime 123456 with uniqueValue "abc" the value is "123456_abc".
        // Repeated keys append to one list in call order.
        String value = getValue(uniqueValue);
        List<String> list = getEventMap().get(key);
        if (list == null) {
            list = new ArrayList<>();
            list.add(value);
            getEventMap().put(key, list);
        } else {
            list.add(value);
        }
    }

    public void begin() {
        stopWatch = new LoggingStopWatch("VideoTime");
        stopWatch.setPrinter(new LogPrinter(Log.DEBUG, "TimeCount"));
        stopWatch.start();
        begin(DEFAULT_TIMEOUT_MS, true);
    }

    public void begin(long timeoutMills, boolean removeOnTimeout) {
        if (getEventMap() != null) {
            getEventMap().clear();
        }
        onEventBegin(timeoutMills, removeOnTimeout);
    }

    public void cancel() {
        onEventEnd();
    }

    public void end() {
        if (!isRunning()) {
            return;
        }
        onEventEnd();
        sendToContainer();
    }

    public String getValue(String eventId) {
        String value = String.valueOf(SystemClock.elapsedRealtime());
        if (eventId != null && eventId.length() > 0) {
            value = value + "_" + eventId;
        }
        return value;
    }
}
