/*
 * Installs itself as the process-wide default uncaught-exception handler. When a thread dies, it
 * reports the throwable, appends its stack trace to a size-capped crash file, writes a snapshot of
 * live activities and fragments, and flushes the log. Any failure in that sequence is logged and
 * swallowed, and the previous handler, when present, still receives the exception from the finally
 * block. Activity discovery uses reflection on the framework's ActivityThread, so a missing hidden
 * member yields an empty or partial list instead of an error.
 */
package com.yy.mobile.crash.core;

import android.app.Activity;
import android.app.FragmentManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.crash.UncatchCrashReporter;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.log.MLog;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = CrashConfig.tag;

    /**
     * This is the handler that was in place before; it is called after local logging so the chain
     * of handlers continues.
     */
    public Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler(Thread.UncaughtExceptionHandler previousHandler) {
        this.previousHandler = previousHandler;
        // Registration happens in the constructor, so creating an instance replaces the current
        // default handler.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    // Reads the activity records of the current ActivityThread via reflection.
    private List<String> listActivities() {
        List<String> list = new ArrayList<>();

        try {
            Class<?> activityThreadClass =
                    Class.forName("android.app.ActivityThread");
            // currentActivityThread is static, so invoke gets a null target.
            Object activityThread = activityThreadClass.getMethod("currentActivityThread")
                    .invoke(null);
            // The field is private in the framework class, so setAccessible is needed before its
            // map of activity records can be read.
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);

            @SuppressWarnings("unchecked")
            Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(activityThread);

            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();

                // Each record holds its Activity in its own hidden field; a null activity is
                // skipped below.
                Field activityField = activityRecordClass.getDeclaredField("activity");

                activityField.setAccessible(true);

                Activity activity = (Activity) activityField.get(activityRecord);

                if (activity != null) {
                    list.add(activity.toString());

                    // Framework back-stack entries follow their activity's line, written as
                    // name@id.
                    int count = activity.getFragmentManager().getBackStackEntryCount();
                    for (int i = 0; i < count; ++i) {
                        FragmentManager fragmentManager = activity.getFragmentManager();
                        if (fragmentManager != null) {
                            FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(i);
                            if (backStackEntry != null) {
                                list.add(backStackEntry.getName() + "@" + backStackEntry.getId());
                            }
                        }
                    }

                    // Support-library fragments live in a separate manager, so FragmentActivity
                    // instances are queried again through getSupportFragmentManager.
                    if (activity instanceof FragmentActivity) {
                        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
                        if (fragments != null) {
                            for (Fragment fragment : fragments) {
                                if (fragment != null)
                                    list.add(fragment.toString());
                            }
                        }
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            // A reflection failure stops the walk, but entries gathered before it stay in the
            // returned list.
            MLog.error(TAG, "ClassNotFoundException: ", e);
        } catch (NoSuchMethodException e) {
            MLog.error(TAG, "NoSuchMethodException: ", e);
        } catch (IllegalAccessException e) {
            MLog.error(TAG, "IllegalAccessException: ", e);
        } catch (InvocationTargetException e) {
            MLog.error(TAG, "InvocationTargetException: ", e);
        } catch (NoSuchFieldException e) {
            MLog.error(TAG, "NoSuchFieldException: ", e);
        } catch (Exception e) {
            MLog.error(TAG, "Exception: ", e);
        }

        return list;
    }

    private void writeActivityLog() {
        MLog.info(TAG, "writeActivityId() called.");
        // Step 1 puts one entry per line into log_activity.txt in the MLog directory, separated by
        // CRLF.
        String logPathString = MLog.getLogDirectory() + File.separator + "log_activity.txt";

        // 1, List all Activities in this App process.
        List<String> list = listActivities();
        StringBuffer logBuffer = new StringBuffer("");
        for (String item : list) {
            if (item != null) {
                logBuffer.append(item);
                logBuffer.append("\r\n");
            }
        }

        // 2, Write the log to the disk.
        try {
            File file = FileUtil.getOrCreateFile(logPathString);
            FileUtil.writeBytesToFile(file, logBuffer.toString().getBytes(), false, true);
        } catch (Exception e) {
            MLog.error(TAG, e.getMessage());
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Report, crash file, activity snapshot, then flush: the logs are written before the
        // chained handler runs.
        try {
            UncatchCrashReporter.report(2, throwable);
            writeCrashLog(stackTraceToString(throwable), throwable);

            writeActivityLog();
            MLog.flushLogs();
        } catch (Throwable e) {
            // Logs the original crash, not the secondary failure e.
            MLog.error(TAG, throwable);
        } finally {
            // Runs even when a step above throws, so the chained handler always sees the crash.
            if (previousHandler != null)
                previousHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * A null throwable gives an empty string; trim removes the trailing newline that
     * printStackTrace leaves.
     */
    public String stackTraceToString(Throwable e) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        if (e != null)
            e.printStackTrace(writer);
        String stackTrace = stringWriter.toString();
        writer.close();
        return stackTrace.trim();
    }

    private void writeCrashLog(String traceMessage, Throwable throwable) {
        // If date formatting fails, the time stays empty and the record still gets written with a
        // blank prefix.
        String crashTime = "";
        try {
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(System.currentTimeMillis());
            // The kk pattern counts hours from 1 to 24, so midnight prints as 24.
            crashTime = CommonUtils.getSimpleDateFormat("yyyy-MM-dd kk:mm:ss.SSS").format(now.getTime());
        } catch (Throwable E) {
            MLog.error(TAG, traceMessage);
        }

        try {
            String preName = "";
            if (crashTime != null) {
                preName = crashTime;
            }

            MLog.error(TAG, traceMessage);

            File log = new File(MLog.getLogDirectory(), CrashConfig.uncaughtExceptionFileName);

            // Caps the file: once it exceeds 2 MB (2097152 bytes), it is deleted and this trace
            // starts a new one.
            if (log.exists() && log.length() > (2 * 1024 * 1024)) {
                try {
                    log.delete();
                    log = new File(MLog.getLogDirectory(), CrashConfig.uncaughtExceptionFileName);
                } catch (Exception e) {
                    MLog.error(TAG, " delete" + e.toString());
                }
            }
            // Each record is two newlines, the formatted time, a space and the trimmed trace.
            FileUtil.writeBytesToFile(log, ("\n\n" + preName + " " + traceMessage).getBytes(), true, true);
        } catch (Exception e) {
            MLog.error(TAG, e);
        }
    }
}
