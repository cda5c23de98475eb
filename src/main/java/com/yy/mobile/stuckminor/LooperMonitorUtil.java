/*
 * Holds one looper monitor per thread in a ThreadLocal and attaches ANR and message listeners to
 * it. startMonitoring creates the calling thread's monitor if needed, starts ANR watching on that
 * thread with a 5000 ms timeout, adds the message listener and then starts the monitor.
 * setMsgListener and setAnrListener act only on a monitor the calling thread already has.
 * stopMonitor stops it, and releaseMonitor also clears it, so the next getMonitor on that thread
 * builds a new one.
 */
package com.yy.mobile.stuckminor;

import android.content.Context;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.stuckminor.base.IANRListener;
import com.yy.mobile.stuckminor.base.ILooperMonitor;
import com.yy.mobile.stuckminor.base.IMsgListener;
import com.yy.mobile.stuckminor.loopermintor.LooperMonitor;

public class LooperMonitorUtil {

    public static final int DEFAULT_KEY = 0;

    /**
     * Per thread: a monitor created on one thread is invisible from others, so these calls must
     * run on the thread being monitored.
     */
    public static final ThreadLocal<ILooperMonitor> monitorHolder = new ThreadLocal<ILooperMonitor>();
    public static final long TIMEOUT_MS = 5000;

    public static ILooperMonitor getMonitor() {
        return getMonitorAt(DEFAULT_KEY);
    }

    public static void stopMonitor() {
        ILooperMonitor monitor = monitorHolder.get();
        if (monitor == null) return;
        monitor.stop();
    }

    public static void releaseMonitor() {
        ThreadLocal<ILooperMonitor> monitors = monitorHolder;
        ILooperMonitor monitor = monitors.get();
        if (monitor == null) return;
        monitor.stop();
        monitors.remove();
    }

    /**
     * Only key 0 is supported; any other key returns null without creating anything.
     */
    public static ILooperMonitor getMonitorAt(int key) {
        switch (key) {
            case DEFAULT_KEY: {
                ThreadLocal<ILooperMonitor> monitors = monitorHolder;
                ILooperMonitor monitor = monitors.get();
                if (monitor == null) {
                    monitor = new LooperMonitor();
                    monitors.set(monitor);
                }
                return monitor;
            }
            default:
                return null;
        }
    }

    /**
     * Set up to listen to message delivery events
     *
     * @param listener listener for message delivery events
     */
    public static void setMsgListener(IMsgListener listener) {
        ILooperMonitor monitor = monitorHolder.get();
        if (monitor == null) return;
        monitor.addMsgListener(listener);
    }

    public static void setAnrListener(IANRListener listener) {
        ILooperMonitor monitor = monitorHolder.get();
        if (monitor == null) return;
        // Uses the application context from BasicConfig and watches the calling thread.
        monitor.startAnrMonitorOnThread(BasicConfig.getInstance().getAppContext(), listener, TIMEOUT_MS, Thread.currentThread());
    }

    public static void startMonitoring(Context context, IANRListener anrListener, IMsgListener msgListener) {
        ILooperMonitor looperMonitor = getMonitor();
        // Listeners are set up before start is called.
        looperMonitor.startAnrMonitorOnThread(context, anrListener,TIMEOUT_MS,Thread.currentThread());
        looperMonitor.addMsgListener(msgListener);
        looperMonitor.start();
    }
}
