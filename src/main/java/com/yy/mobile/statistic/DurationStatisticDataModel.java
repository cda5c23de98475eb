/*
 * Measures how long an event takes on the elapsedRealtime clock, with an optional timeout.
 * onEventBegin resets state, stores the start and, for a positive timeout, schedules onTimeout on
 * the computation scheduler. onEventEnd returns the elapsed time and resets, and reset also
 * disposes a pending timeout. onTimeout runs on a scheduler thread and uses the same fields.
 */
package com.yy.mobile.statistic;

import android.os.SystemClock;

import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.YYSchedulers;
import com.yy.mobile.util.log.MLog;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 统计事件用时
 */
public abstract class DurationStatisticDataModel extends StatisticDataModelBase {

    public long startTime;
    public boolean running;

    public boolean stopOnTimeout;
    public long timeoutMillis;

    public Disposable timeoutDisposable;

    /**
     * 当前开机时长，单位：毫秒
     * @return SystemClock.elapsedRealtime()
     */
    private long getTime() {
        return SystemClock.elapsedRealtime();
    }

    public long getTimeSinceBegin() {
        return running ? getTime() - startTime : 0;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * 超时方便使用方自己处理具体业务逻辑～
     * 不超时设为0即可
     */
    public final long onEventBegin() {
        return onEventBegin(0, false);
    }

    public final long onEventBegin(long timeoutMillis, boolean stopOnTimeout) {
        // Resetting first disposes any earlier scheduled timeout, so a restart is not cut short by
        // it; it also clears owner and reported in the base class.
        reset();
        startTime = getTime();
        running = true;
        // A zero or negative timeout schedules nothing and leaves stopOnTimeout false.
        if (timeoutMillis > 0) {
            this.timeoutMillis = timeoutMillis;
            this.stopOnTimeout = stopOnTimeout;
            timeoutDisposable = YYSchedulers.computationScheduler
                    .scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            onTimeout();
                        }
                    }, timeoutMillis, TimeUnit.MILLISECONDS);
        }
        return startTime;
    }

    public long onTimeout() {
        // The base version stops the timer only when stopOnTimeout was set. It returns the timeout
        // while running, else 0, and subclasses may override it to act on the timeout.
        if (running) {
            if (stopOnTimeout) {
                running = false;
            }
            return timeoutMillis;
        } else {
            return 0;
        }
    }

    public final void removeTimeout() {
        RxUtils.dispose(timeoutDisposable);
    }

    public final long onEventEnd() {
        if (MLog.isDebugEnabled()) {
            MLog.debugWithObject(DurationStatisticDataModel.class.getSimpleName(), "%s --> isRunning=%b, start:%d, timeNow:%d", getActionName(), running, startTime, getTime());
        }
        long duration = 0;
        if (running) {
            // For example, begin at 10000 ms and end at 12500 ms returns 2500. A second call
            // returns 0 because reset cleared running.
            duration = getTimeSinceBegin();
            reset();
        }
        return duration;
    }

    public final long onEventEnd(long startTime) {
        if (MLog.isDebugEnabled()) {
            MLog.debugWithObject(DurationStatisticDataModel.class.getSimpleName(), "%s --> isRunning=%b, start:%d, timeNow:%d", getActionName(), running, this.startTime, getTime());
        }
        long duration = 0;
        if (running) {
            if (running) {
                // Measures from the caller's startTime, not the stored one, though the log above
                // prints the stored value.
                duration = getTime() - startTime;
            }
            reset();
        }
        return duration;
    }

    @Override
    public abstract String getActionName();

    @Override
    public void reset() {
        super.reset();
        removeTimeout();
        running = false;
        stopOnTimeout = false;
        startTime = 0;
        timeoutMillis = 0;
    }

    @Override
    public void sendToContainer() {
        super.sendToContainer();
    }
}
