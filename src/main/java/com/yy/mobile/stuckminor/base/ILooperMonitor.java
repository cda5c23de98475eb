package com.yy.mobile.stuckminor.base;

import android.content.Context;

/**
 * LooperMonitorUtil keeps one implementation per thread. It calls stop before discarding it and
 * start after listeners are set.
 */
public interface ILooperMonitor {

    void start();

    void stop();

    /**
     * Set up to listen to message delivery events
     *
     * @param listener listener for message delivery events
     */
    void addMsgListener(IMsgListener listener);

    /**
     * Set up to listen to ANR events
     *
     * @param context application context
     * @param listener listener for ANR events
     */
    void startAnrMonitor(Context context, IANRListener listener);

    /**
     * Set up to listen to ANR events using a custom timeout in milliseconds
     *
     * @param context context
     * @param listener listener for ANR events
     * @param timeoutMs time in milliseconds before an event is considered an ANR
     */
    void startAnrMonitorWithTimeout(Context context, IANRListener listener, long timeoutMs);

    /**
     * Set up to monitor a specific thread for ANR events using a custom timeout in milliseconds
     *
     * @param context context
     * @param listener listener for ANR events
     * @param timeoutMs time in milliseconds before an event is considered an ANR
     * @param thread thread to monitor
     */
    void startAnrMonitorOnThread(Context context, IANRListener listener, long timeoutMs, Thread thread);
}
