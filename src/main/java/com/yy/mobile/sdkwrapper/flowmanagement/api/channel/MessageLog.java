/*
 * Measures how long each main-thread message takes by installing a Printer as the main Looper's
 * message logger, only in debuggable builds. The printer pairs each dispatch-start line with the
 * line that follows it and warns when the elapsed uptime exceeds thresholdMs. stopLogging removes
 * the printer again.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.channel;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;

/**
 * 用于检测主线程消息的执行时长
 */
public class MessageLog {

    /**
     * Set when a start line is seen and cleared after the matching end line or by stopLogging, so
     * an end line with no start is not timed.
     */
    public boolean logging;
    /**
     * Warning threshold in milliseconds, set by startLogging.
     */
    public double thresholdMs;

    private MessageLog() {
    }

    /**
     * Looper prints one line before and one after each main-thread message. A line starting with
     * ">>>>>" starts timing and any other line ends it. Every line is also logged at info level.
     */
    public Printer printer = new Printer() {
        public long startTime;

        @Override
        public void println(String str) {
            MLog.info(TAG, str);
            if (str.startsWith(">>>>>")) { // 开始执行msg
                logging = true;
                startTime = SystemClock.uptimeMillis();
            } else {
                if (logging) { // 标记开始有效
                    //执行一条消息所用时间
                    long thisTime = SystemClock.uptimeMillis() - startTime;
                    if (thisTime > thresholdMs) {  // 判断阻塞时间
                        MLog.warn(TAG, "Message ran Long time=%d , %s", thisTime,str);
                    }
                    logging = false;
                }
            }
        }
    };


    private static class Holder {
        public static final MessageLog INSTANCE = new MessageLog();

        public static MessageLog getInstance() {
            return INSTANCE;
        }
    }

    public static MessageLog getInstance() {
        return Holder.getInstance();
    }


    public void stopLogging() {
        logging = false;
        Looper.getMainLooper().setMessageLogging(null);
    }

    /**
     * Outside debuggable builds this does nothing, so neither the threshold nor the printer is
     * set.
     */
    public void startLogging(long thresholdMs) {
        if (BasicConfig.getInstance().isDebuggable()) {
            this.thresholdMs = thresholdMs;
            Looper.getMainLooper().setMessageLogging(printer);
        }
    }

    public static final String TAG = "MessageLog";
}
