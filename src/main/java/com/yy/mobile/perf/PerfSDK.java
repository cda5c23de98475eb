package com.yy.mobile.perf;

import android.app.Application;
import android.content.Context;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.yy.mobile.perf.collect.Collecter;
import com.yy.mobile.perf.encrypt.IEncrypt;
import com.yy.mobile.perf.log.ILog;
import com.yy.mobile.perf.log.Log;
import com.yy.mobile.perf.loggable.LogReporter;
import com.yy.mobile.perf.loggable.model.CommonLogData;
import com.yy.mobile.perf.loggable.model.LogData;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Times named tasks under a statistic key: a task runs from its start (or mark) to its end, and
 * each finished task is logged with its duration and result code. An end without a start is
 * ignored.
 */
public class PerfSDK {
    private static final String TAG = "PerfSDK";
    private static final PerfSDK INSTANCE = new PerfSDK();

    private final Map<String, Long> starts = new ConcurrentHashMap<String, Long>();

    public static PerfSDK getInstance() {
        return INSTANCE;
    }

    private IEncrypt encryptor;

    /** Sends the SDK's log lines to the caller's log; the report settings are kept by no report here yet. */
    public void init(Context context, String appId, String appVersion, ILog log, boolean reportEnabled, HandlerThread handlerThread) {
        Log.setLogger(log);
        if (context != null && collecter == null) {
            // The app id is the collector's app key; no channel is passed to init.
            collecter = new Collecter((Application) context.getApplicationContext(), appId, "");
        }
    }

    private volatile Collecter collecter;

    /**
     * The perf collector (cpu, memory, threads and flow monitors), made by init. Before init it is
     * made on first use without an application, so monitors run but report no app settings.
     */
    public Collecter getCollecter() {
        if (collecter == null) {
            synchronized (this) {
                if (collecter == null) {
                    collecter = new Collecter(null, "", "");
                }
            }
        }
        return collecter;
    }

    public void setEncryptor(IEncrypt encryptor) {
        this.encryptor = encryptor;
    }

    private final java.util.concurrent.atomic.AtomicInteger taskIds = new java.util.concurrent.atomic.AtomicInteger();
    private final Map<Integer, String> tasksById = new ConcurrentHashMap<Integer, String>();
    private final Map<Integer, Long> startsById = new ConcurrentHashMap<Integer, Long>();

    /** Starts timing the task and returns its id, which endTaskById takes to end this same run. */
    public int startTask(int statKey, String task) {
        long start = SystemClock.uptimeMillis();
        int taskId = taskIds.incrementAndGet();
        startsById.put(taskId, start);
        tasksById.put(taskId, statKey + ":" + task);
        starts.put(statKey + ":" + task, start);
        return taskId;
    }

    /** Ends the task that startTask answered with taskId; an unknown id is ignored. */
    public void endTaskById(int statKey, int taskId, String code) {
        String key = tasksById.remove(taskId);
        Long start = startsById.remove(taskId);
        if (key != null && start != null) {
            if (start.equals(starts.get(key))) {
                starts.remove(key);
            }
            Log.info(TAG, "task %d %s ended code=%s cost=%dms", statKey, key.substring(key.indexOf(':') + 1), code,
                    SystemClock.uptimeMillis() - start);
        }
    }

    public void markTaskStart(int statKey, String task) {
        startTask(statKey, task);
    }

    public void endTask(int statKey, String task) {
        endTask(statKey, task, "0");
    }

    public void endTask(int statKey, String task, String code) {
        String key = statKey + ":" + task;
        Long start = starts.remove(key);
        if (start == null) {
            return;
        }
        for (Iterator<Map.Entry<Integer, String>> it = tasksById.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, String> entry = it.next();
            if (key.equals(entry.getValue())) {
                startsById.remove(entry.getKey());
                it.remove();
            }
        }
        Log.info(TAG, "task %d %s ended code=%s cost=%dms", statKey, task, code,
                SystemClock.uptimeMillis() - start);
    }

    public void end(int statKey, String task) {
        endTask(statKey, task);
    }

    private final LogReporter logReporter = new LogReporter();

    /** Uploads an error log record (LogReporter.reportLogData). */
    public void reportLog(LogData logData) {
        logReporter.reportLogData(logData);
    }

    /** Uploads a common log record; callback (may be null) hears the outcome. */
    public void reportLog(CommonLogData logData, LogReporter.Callback callback) {
        logReporter.reportCommonLogData(logData, callback);
    }
}
