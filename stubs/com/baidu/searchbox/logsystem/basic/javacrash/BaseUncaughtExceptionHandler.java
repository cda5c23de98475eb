// Stand-in for the host crash-log system Loki (statistics and crash report, outside code): writes a Java crash, with what the app's handlers add, to files/loki/, then hands the crash on
// to the handler it replaced.
package com.baidu.searchbox.logsystem.basic.javacrash;

import android.content.Context;
import android.util.Log;

import com.baidu.android.common.others.java.Supplier;
import com.baidu.searchbox.logsystem.logsys.LogType;
import com.baidu.searchbox.logsystem.logsys.eventscene.EventObject;
import com.baidu.searchbox.logsystem.logsys.eventscene.handler.ProcessEventSceneHandler;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

public class BaseUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final List<BaseProcessExceptionListener> listeners;
    private final Supplier<List<ProcessEventSceneHandler>> handlers;
    private Thread.UncaughtExceptionHandler previous;
    private long launchTime;

    public BaseUncaughtExceptionHandler(Context context, List<BaseProcessExceptionListener> listeners,
                                        Supplier<List<ProcessEventSceneHandler>> handlers) {
        this.context = context.getApplicationContext();
        this.listeners = listeners;
        this.handlers = handlers;
    }

    public void setProcessLaunchTime(long time) {
        launchTime = time;
    }

    public void install() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void onAttachExtra(Context context, JSONObject extra) {
    }

    public void onDisasterRecovery(Context context) {
    }

    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        for (BaseProcessExceptionListener l : listeners) {
            l.onProcessExceptionStart(this, ex);
        }
        try {
            File dir = new File(context.getFilesDir(), "loki");
            dir.mkdirs();
            File eventFile = new File(dir, "java_crash_" + System.currentTimeMillis() + ".txt");
            JSONObject extra = new JSONObject();
            extra.put("launchTime", launchTime);
            onAttachExtra(context, extra);
            EventObject event = new EventObject(LogType.JAVA_CRASH, Log.getStackTraceString(ex));
            try (FileWriter w = new FileWriter(eventFile)) {
                w.write(event.mEventLog);
                w.write(extra.toString());
            }
            List<ProcessEventSceneHandler> hs = handlers == null ? null : handlers.get();
            if (hs != null) {
                for (ProcessEventSceneHandler h : hs) {
                    h.saveFragmentSnapshot(context, event, eventFile);
                }
            }
            for (BaseProcessExceptionListener l : listeners) {
                l.onProcessExceptionSuccess(this, ex);
            }
        } catch (Throwable inner) {
            for (BaseProcessExceptionListener l : listeners) {
                l.onProcessExceptionFail(this, ex, inner);
            }
        }
        onDisasterRecovery(context);
        if (previous != null) {
            previous.uncaughtException(t, ex);
        }
    }
}
