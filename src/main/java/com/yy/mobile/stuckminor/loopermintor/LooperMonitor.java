/*
 * Attaches a LooperLoggerEx to the constructing thread's looper and fans its events out to a
 * LooperMsgMitor and an optional LooperANRMonitor. start installs the printer and stop removes it.
 * The message listener and the ANR monitor may be set before or after start. addMsgListener
 * replaces any previous message listener rather than adding another.
 */
package com.yy.mobile.stuckminor.loopermintor;

import android.content.Context;
import android.os.Looper;

import com.yy.mobile.stuckminor.base.IANRListener;
import com.yy.mobile.stuckminor.base.ILooperMonitor;
import com.yy.mobile.stuckminor.base.IMsgListener;

public final class LooperMonitor implements ILooperMonitor {

    public Looper looper;
    public LooperLoggerEx loggerEx;
    public LooperMsgMitor msgMonitor;
    public LooperANRMonitor anrMonitor;

    public LooperMonitor() {
        // Must be constructed on a thread that has a Looper, since start and stop call into it.
        looper = Looper.myLooper();
        loggerEx = new LooperLoggerEx();
        msgMonitor = new LooperMsgMitor();
        //以LooperLoggerEx为中介
        loggerEx.addListener(msgMonitor);
    }

    @Override
    public void addMsgListener(IMsgListener listener) {
        msgMonitor.setListener(listener);
    }

    @Override
    public void start() {
        looper.setMessageLogging(loggerEx);
    }

    @Override
    public void stop() {
        // Removing the printer stops all callbacks. Pausing also cancels a check already scheduled
        // for the message in flight.
        looper.setMessageLogging(null);
        if (anrMonitor != null) {
            anrMonitor.pauseMonitoring();
        }
    }

    @Override
    public void startAnrMonitor(Context context, IANRListener listener) {
        //默认设置2秒
        startAnrMonitorWithTimeout(context, listener, 2000);
    }

    @Override
    public void startAnrMonitorWithTimeout(Context context, IANRListener listener, long timeoutMillis) {
        startAnrMonitorOnThread(context, listener, timeoutMillis, null);
    }

    @Override
    public void startAnrMonitorOnThread(Context context, IANRListener listener, long timeoutMillis, Thread monitored) {
        if (listener == null) {
            if (anrMonitor != null) {
                anrMonitor.setListener(listener);
                loggerEx.removeListener(anrMonitor);
            }
            anrMonitor = null;
            return;
        }
        boolean created = anrMonitor == null;
        if (created) {
            anrMonitor = new LooperANRMonitor(context, timeoutMillis, monitored);
        }
        anrMonitor.setListener(listener);
        // Vector keeps duplicates, and removeListener removes only one, so the monitor is added
        // only when it is created.
        if (created) {
            loggerEx.addListener(anrMonitor);
        }
    }
}
