/*
 * Receives the Looper's message-logging lines and turns them into start and end callbacks for
 * registered listeners, timing each message by wall clock and by thread CPU time. End callbacks
 * fire only when wall time exceeds thresholdMs, which is 0 until setThresholdMs is called.
 */
package com.yy.mobile.stuckminor.loopermintor;

import android.os.SystemClock;
import android.util.Printer;

import java.util.Vector;

public class LooperLoggerEx implements Printer {

    public static final String DISPATCH_START_PREFIX = ">";
    public static final String DISPATCH_END_PREFIX = "<";
    public Vector<MsgExcuteListener> listeners;
    public String currentMessage = null;
    public long startRealTime = -1;
    public long startThreadTime = -1;
    public boolean messageInProgress = false;
    public long thresholdMs;

    public LooperLoggerEx() {
        listeners = new Vector<MsgExcuteListener>();
    }

    public void addListener(MsgExcuteListener listener) {
        listeners.add(listener);
    }

    public void removeListener(MsgExcuteListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void println(String msg) {
        // Looper prints a '>>>>> Dispatching' line before each message and a '<<<<< Finished' line
        // after it; only the first character is matched.
        if (msg.startsWith(DISPATCH_START_PREFIX)) {
            //">>> Dispatching to"
            startRealTime = SystemClock.elapsedRealtime();
            startThreadTime = SystemClock.currentThreadTimeMillis();
            this.currentMessage = msg;
            messageInProgress = true;
            for (MsgExcuteListener listener : listeners) {
                listener.onMessageStart(currentMessage, startRealTime, startThreadTime);
            }
        } else if (messageInProgress && msg.startsWith(DISPATCH_END_PREFIX)) {
            messageInProgress = false;
            long consumeRealTime = SystemClock.elapsedRealtime() - startRealTime;
            // With a threshold of 100, a message taking 100 ms sends no end callback and one
            // taking 101 ms does.
            if (consumeRealTime > thresholdMs) {
                long consumeCpuTime = SystemClock.currentThreadTimeMillis() - startThreadTime;
                for (MsgExcuteListener listener : listeners) {
                    listener.onMessageEnd(currentMessage, startRealTime, startThreadTime, consumeRealTime, consumeCpuTime);
                }
            }
        }
    }

    public void setThresholdMs(long thresholdMs) {
        this.thresholdMs = thresholdMs;
    }
}
