/*
 * Watches a looper for messages that run too long and reports stack traces. Each message start
 * schedules a check on a background handler thread after timeoutMillis, and a message end or
 * pauseMonitoring cancels it. If the check fires, it captures the monitored thread's stack, or
 * every thread's stack when none was given. It then prepends available memory and posts the text
 * to the listener through mainHandler. paused is shared between the looper thread, which writes
 * it, and the background thread, which reads it.
 */
package com.yy.mobile.stuckminor.loopermintor;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.yy.mobile.stuckminor.base.IANRListener;

import java.util.Map;

public class LooperANRMonitor implements MsgExcuteListener {
    public Context context;
    public Handler handler;
    /**
     * Built with no Looper argument, so it binds to the looper of the thread that constructs the
     * monitor, and listener callbacks run there.
     */
    public Handler mainHandler = new Handler();
    public HandlerThread handlerThread;
    public IANRListener listener;
    //超时时间
    public long timeoutMillis;
    /**
     * Null means every thread is dumped. When it equals mainThread, a stack whose top frame is
     * nativePollOnce counts as idle and suppresses the report.
     */
    public final Thread monitoredThread;
    public final Thread mainThread;
    // state flag
    public volatile boolean paused = false;
    /**
     * Posted to the background handler, so it runs only if no message end or pause removes it
     * within timeoutMillis.
     */
    public Runnable anrCheckTask = new Runnable() {
        @Override
        public void run() {
            reportAnr();
        }
    };

    public LooperANRMonitor(Context context, long timeoutMillis, Thread thread) {
        this.context = context;
        this.timeoutMillis = timeoutMillis;
        this.monitoredThread = thread;
        mainThread = Looper.getMainLooper().getThread();
        handlerThread = new HandlerThread("ANR HANDLER THREAD", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Returns 0 without a context. Otherwise it divides bytes by 1048576 (1024*1024), so
     * 3221225472 bytes gives 3072.
     */
    private long getAvailMemMb() {
        if (context == null) {
            return 0;
        }
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        am.getMemoryInfo(outInfo);
        return outInfo.availMem / 1048576L;
    }

    /**
     * Returns false partway through when the idle case is found, and the caller then drops the
     * whole report. line counts frames, so only the top frame is checked.
     */
    private boolean appendThreadStack(Thread thread, StackTraceElement[] stackTrace, StringBuilder log) {
        log.append(thread.getName() + " " + thread.getPriority() + " " + thread.getState() + "\n");
        int line = 0;
        for (StackTraceElement element : stackTrace) {
            String stackStr = element.toString();
            if (monitoredThread == mainThread && line == 0 && "android.os.MessageQueue.nativePollOnce(Native Method)".equals(stackStr)) {
                //监控主线程时栈顶为 nativePollOnce 表示线程空闲，不上报
                return false;
            }
            log.append("  at " + stackStr + "\n");
            line++;
        }
        log.append("\n");
        return true;
    }

    /**
     * Runs on the background thread. paused is checked after the stacks are captured, so a message
     * that ended during capture produces no report. The listener is read only when the posted
     * runnable runs.
     */
    private void reportAnr() {
        final StringBuilder log = new StringBuilder();
        if (monitoredThread != null) {
            StackTraceElement[] stackTrace = monitoredThread.getStackTrace();
            if (!appendThreadStack(monitoredThread, stackTrace, log)) {
                return;
            }
        } else {
            Map<Thread, StackTraceElement[]> threads = Thread.getAllStackTraces();
            for (Map.Entry<Thread, StackTraceElement[]> entry : threads.entrySet()) {
                if (!appendThreadStack(entry.getKey(), entry.getValue(), log)) {
                    return;
                }
            }
        }
        if (!paused) {
            log.insert(0, "FreeMem:" + getAvailMemMb() + "\n");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null && log.length() > 0) {
                        listener.onAnr(log.toString());
                    }
                }
            });
        }
    }

    public void setListener(IANRListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMessageStart(String dispatch, long startNs, long startMs) {
        // Each start replaces any pending check. With timeoutMillis 2000, a message still running
        // at 2000 ms triggers a report while one ending earlier does not.
        paused = false;
        handler.removeCallbacks(anrCheckTask);
        handler.postDelayed(anrCheckTask, timeoutMillis);
    }

    @Override
    public void onMessageEnd(String dispatch, long startNs, long startMs, long timeCost, long timeCostMs) {
        paused = true;
        handler.removeCallbacks(anrCheckTask);
    }

    public void pauseMonitoring() {
        paused = true;
        handler.removeCallbacks(anrCheckTask);
    }
}
