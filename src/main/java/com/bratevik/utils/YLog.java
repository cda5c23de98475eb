/*
 * Static logging facade that checks each call against a global level. Past that check it either
 * hands a "[from] msg" string to a registered ILog or, when none is registered, writes a fuller
 * line to Android logcat and, if file logging is on, queues that line for a file write.
 * msgForTextLog builds the fuller line from a level prefix, the tag, the message, the process and
 * thread ids, the source's class and the caller's file and line, read from the thread stack. All
 * state sits in static fields (level, file flag, logger, stack keyword) shared by every thread, so
 * registerLogger, setLogLevel and setLogToFile change behaviour for all later calls. writeToLog
 * posts the file write to ProtoThreadPool as a task, and that task reads the file path from
 * LogToES when it runs.
 */
package com.bratevik.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bratevik.base.ProtoThreadPool;
import com.bratevik.report.ILog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.IllegalFormatException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Easy to use logging utils.
 */
@SuppressWarnings("unused")
public class YLog {

    /**
     * Numeric level codes that msgForTextLog uses to choose the one-letter prefix; the filters in
     * the logging methods compare mLogLevel with literal thresholds rather than with these
     * constants.
     */
    public static class LogOptions {
        public static final int LEVEL_VERBOSE = 1;

        public static final int LEVEL_DEBUG = 2;

        public static final int LEVEL_INFO = 3;

        public static final int LEVEL_WARN = 4;

        public static final int LEVEL_ERROR = 5;
    }

    public static final String TAG = "SignalLog";
    /**
     * Checked at the top of each logging method, which returns early when this exceeds its own
     * threshold: verbose 0, debug 1, info 3, warn 5, error 7. At the default 0 every method
     * passes; setLogLevel(3) silences verbose and debug (3 > 0, 3 > 1) while info still runs (3 is
     * not > 3).
     */
    public static int mLogLevel = 0;
    /**
     * Read only on the logcat path; when mLogger is set, the logging methods queue nothing for the
     * file.
     */
    public static boolean mLogToFile = true;
    /**
     * When non-null, replaces logcat and file output in every logging method; it receives
     * msg(from, text), without process, thread or location details.
     */
    public static ILog mLogger;

    /**
     * Default filter for printThreadStacks and the two-argument printStackTraces; the
     * AtomicReference lets a keyword set on one thread be seen by readers on other threads.
     */
    public static AtomicReference<String> mThreadStacksKeyword = new AtomicReference<String>("com.duowan.mobile");
    /**
     * 128 * 1024 = 131072 and 256 * 1024 = 262144; both are public and non-final, so any code can
     * reassign them.
     */
    public static long LEN_128K = 128 * 1024;
    public static long LEN_256K = 256 * 1024;

    public static String getFeedBackLogString() {
        return "FeedBackLogString";
    }

    /**
     * Returns a String argument itself rather than its class name, and "" for null, so a caller
     * may pass either a tag string or the calling object; objClassName("Net") gives "Net",
     * objClassName(new ArrayList()) gives "ArrayList".
     */
    public static String objClassName(Object obj) {
        if (null == obj) {
            return "";
        }

        if (obj instanceof String) {
            return (String) obj;
        }

        return obj.getClass().getSimpleName();
    }

    public static boolean isDebuggable() {
        return true;
    }

    /**
     * Uses the same String-or-class rule as objClassName, and a null source returns msg unchanged;
     * msg("Net", "up") gives "[Net] up".
     */
    public static String msg(Object from, String msg) {
        if (null == from) {
            return msg;
        }

        String fromName = "";
        if (from instanceof String) {
            fromName = (String) from;
        } else {
            fromName = from.getClass().getSimpleName();
        }

        return "[" + fromName + "] " + msg;
    }

    /**
     * Builds the location header for both exception overloads; the Throwable itself is not part of
     * it and is passed to logcat separately. from must be non-null, since getClass() is called on
     * any non-String value.
     */
    public static String msgForException(Object from, String method, String filePath, int line) {
        StringBuilder sb = new StringBuilder();
        sb.append("E/: ");
        sb.append(TAG);
        if (from instanceof String) {
            sb.append(((String) from));
        } else {
            sb.append(from.getClass().getSimpleName());
        }
        sb.append(" Exception occurs at ");

        sb.append("(P:").append(android.os.Process.myPid()).append(")");
        sb.append("(T:").append(Thread.currentThread().getId()).append(")");
        sb.append(" at ").append(method).append(" (").append(filePath).append(":").append(line).append(")");

        return sb.toString();
    }

    public static String msgForTextLog(int logLevel, Object from, String filePath, int line, String msg) {
        StringBuilder sb = new StringBuilder();
        // Any level outside 1..5, including 0, falls back to the info prefix.
        switch(logLevel) {
            case LogOptions.LEVEL_VERBOSE:
                sb.append("V/: ");
                break;
            case LogOptions.LEVEL_DEBUG:
                sb.append("D/: ");
                break;
            case LogOptions.LEVEL_INFO:
                sb.append("I/: ");
                break;
            case LogOptions.LEVEL_WARN:
                sb.append("W/: ");
                break;
            case LogOptions.LEVEL_ERROR:
                sb.append("E/: ");
                break;
            default:
                sb.append("I/: ");
                break;
        }
        sb.append(TAG).append(msg);
        sb.append("(P:").append(android.os.Process.myPid()).append(")");
        sb.append("(T:").append(Thread.currentThread().getId()).append(")");
        sb.append("(C:").append(objClassName(from)).append(")");
        sb.append("at").append(" (").append(filePath).append(":").append(line).append(")");

        return sb.toString();
    }

    /**
     * No range check: values above 7 make every logging method return at once, and values below 0
     * behave like 0.
     */
    public static void setLogLevel(int logLevel) {
        mLogLevel = logLevel;
    }

    public static String getThreadStacksKeyword() {
        return mThreadStacksKeyword.get();
    }

    public static void setThreadStacksKeyword(String keyword) {
        mThreadStacksKeyword.set(keyword);
    }

    /**
     * tag is passed as the source object, so it shows as "[tag]" on the logger path or in the
     * (C:...) field on logcat.
     */
    public static void printLog(String tag, String msg, boolean isV) {
        if (isV) {
            info(tag, msg);
        } else {
            debug(tag, msg);
        }
    }

    public static void printStackTraces(StackTraceElement[] stackArray, String tag, String keyword, boolean printAll, boolean isV) {
        printLog(tag, "------------------------------------", isV);
        for (StackTraceElement ste : stackArray) {
            String str = ste.toString();
            // A frame is printed when printAll is set, or when a non-empty keyword occurs anywhere
            // in the frame's toString text; with printAll false and a null or empty keyword, only
            // the two separator lines appear.
            if (printAll || (!StringUtils.isNullOrEmpty(keyword) && str.indexOf(keyword) != -1)) {
                printLog(tag, str, isV);
            }
        }
        printLog(tag, "------------------------------------", isV);
    }

    public static void printThreadStacks() {
        printThreadStacks(TAG, getThreadStacksKeyword(), false, false);
    }

    public static void printThreadStacks(String tag) {
        printThreadStacks(tag, getThreadStacksKeyword(), false, false);
    }

    public static void printThreadStacks(String tag, String keyword) {
        printThreadStacks(tag, keyword, false, false);
    }

    /**
     * The captured array includes frames of the capture call and of this method, so those are
     * printed too when printAll is true.
     */
    public static void printThreadStacks(String tag, String keyword, boolean printAll, boolean isV) {
        StackTraceElement[] stackArray = Thread.currentThread().getStackTrace();
        printStackTraces(stackArray, tag, keyword, printAll, isV);
    }

    public static void printStackTraces(StackTraceElement[] stackArray, String tag) {
        printStackTraces(stackArray, tag, getThreadStacksKeyword(), false, false);
    }

    /**
     * The index is fixed, so the frame returned depends on call depth: the logging methods below
     * call these helpers directly, and any extra wrapper layer between them shifts which frame is
     * reported. A stack shorter than five frames throws ArrayIndexOutOfBoundsException.
     */
    public static String getCallerMethodName() {
        return Thread.currentThread().getStackTrace()[4].getMethodName();
    }

    public static String getCallerFilename() {
        return Thread.currentThread().getStackTrace()[4].getFileName();
    }

    public static int getCallerLineNumber() {
        return Thread.currentThread().getStackTrace()[4].getLineNumber();
    }

    /**
     * Debug log; returns the message, or an empty string when filtered by level.
     */
    public static String debug(Object from, String msg) {
        // Returning "" signals that the message was filtered; otherwise msg comes back unchanged
        // on either output path.
        if (mLogLevel > 1) {
            return "";
        }
        if (isDebuggable()) {
            if( null != mLogger ) {
                mLogger.debug(TAG, msg(from, msg) );
            } else {
                // The line and the file name are read in two separate stack walks, but both from
                // the same depth, so they describe the same caller.
                int line =  getCallerLineNumber();
                String debugMsg = msgForTextLog(LogOptions.LEVEL_DEBUG, from, getCallerFilename(), line, msg);
                Log.d(TAG, debugMsg);

                if (mLogToFile) {
                    logToFile(debugMsg);
                }
            }

        }
        return msg;
    }

    /**
     * Debug log of an exception with the caller's location.
     */
    public static void debug(Object from, Throwable e) {
        // Same threshold as the string overload, so exception logs at this level are silenced
        // whenever mLogLevel is 2 or more.
        if (mLogLevel > 1) {
            return;
        }
        if (isDebuggable()) {
            if( null != mLogger ) {
                // On the logger path the exception goes through the logger's error method with an
                // empty message, and from is not passed.
                mLogger.error(TAG, "", e);
            } else {
                int line =  getCallerLineNumber();
                String file = getCallerFilename();
                // Only this location header is queued for the file; the exception's stack trace
                // reaches logcat alone, through the three-argument Log.d.
                String debugMsg = msgForException(from, getCallerMethodName(), file, line);

                Log.d(TAG, debugMsg, e);

                if (mLogToFile) {
                    logToFile(debugMsg);
                }
            }
        }
    }

    /**
     * Debug log with a format string.
     */
    public static void debug(Object from, String formatString, Object... args) {
        if (mLogLevel > 1) {
            return;
        }
        if (isDebuggable()) {
            try {
                // Formatting runs before the logger check so both paths get the same text; only
                // IllegalFormatException is caught, in which case its trace is printed and nothing
                // is logged.
                String formattedMsg = String.format(formatString, args);
                if( null != mLogger ) {
                    mLogger.debug(TAG, msg(from, formattedMsg) );
                } else {
                    int line = getCallerLineNumber();
                    String debugMsg = msgForTextLog(LogOptions.LEVEL_DEBUG, from, getCallerFilename(),
                            line, formattedMsg);
                    Log.d(TAG, debugMsg);

                    if (mLogToFile) {
                        logToFile(debugMsg);
                    }
                }
            } catch (IllegalFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes msg, a newline, then the throwable's full stack trace as one string, so the
     * multi-line entry goes to the file in a single queued write.
     */
    public static void logToFile(String msg, Throwable e) {
        StringWriter sw = new StringWriter();
        sw.write(msg);
        sw.write("\n");
        e.printStackTrace(new PrintWriter(sw));
        writeToLog(sw.toString());
    }


    /**
     * Passes the line straight to the asynchronous writer without appending a newline.
     */
    public static void logToFile(String str) {
        writeToLog(str);
    }


    /**
     * Returns the text printStackTrace would print, causes included, collected in a string instead
     * of stderr.
     */
    public static String stackTraceOf(Throwable e) {
        StringWriter sw= new StringWriter();
        PrintWriter pw= new PrintWriter(sw);
        e.printStackTrace(pw);

        return sw.toString();
    }

    /**
     * Returns the current thread's stack, one frame per line.
     */
    public static String threadStack() {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // One println line per frame; the first entries are the frames of the stack capture and of
        // threadStack itself.
        StackTraceElement[] stackArray = Thread.currentThread().getStackTrace();
        for (StackTraceElement ste : stackArray) {
            pw.println(ste.toString());
        }
        return sw.toString();
    }

    /**
     * Info log.
     */
    public static void info(Object from, String msg) {
        // Unlike debug and verbose, info is not gated by isDebuggable.
        if (mLogLevel > 3) {
            return;
        }
        if( null != mLogger ) {
            mLogger.info(TAG, msg(from, msg));
        } else {
            int line = getCallerLineNumber();
            String debugMsg = msgForTextLog(LogOptions.LEVEL_INFO, from, getCallerFilename(), line, msg);

            // Logcat gets the short "[from] msg" form here, while the file gets debugMsg with ids
            // and location.
            Log.i(TAG, msg(from, msg));

            if (mLogToFile) {
                logToFile(debugMsg);
            }

        }
    }

    /**
     * Info log with a format string.
     */
    public static void info(Object from, String formatString, Object... args) {
        if (mLogLevel > 3) {
            return;
        }
        // Same flow as the debug format overload, but not gated by isDebuggable.
        try {
            String formattedMsg = String.format(formatString, args);
            if( null != mLogger ) {
                mLogger.info(TAG, msg(from, formattedMsg) );
            } else {
                int line = getCallerLineNumber();
                String debugMsg = msgForTextLog(LogOptions.LEVEL_INFO, from, getCallerFilename(),
                        line, formattedMsg);
                Log.i(TAG, debugMsg);

                if (mLogToFile) {
                    logToFile(debugMsg);
                }
            }
        } catch (IllegalFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Verbose log.
     */
    public static void verbose(Object from, String msg) {
        // Passes only while mLogLevel is 0 or less, the default.
        if (mLogLevel > 0) {
            return;
        }
        if (isDebuggable()) {
            if( null != mLogger ) {
                mLogger.verbose(TAG, msg(from, msg));
            } else {
                int line = getCallerLineNumber();
                String debugMsg = msgForTextLog(LogOptions.LEVEL_VERBOSE, from, getCallerFilename(), line, msg);
                Log.v(TAG, debugMsg);

                if (mLogToFile) {
                    logToFile(debugMsg);
                }
            }
        }
    }

    /**
     * Verbose log with a format string.
     */
    public static void verbose(Object from, String formatString, Object... args) {
        if (mLogLevel > 0) {
            return;
        }
        if (isDebuggable()) {
            try {
                String formattedMsg = String.format(formatString, args);
                if( null != mLogger ) {
                    mLogger.verbose(TAG, msg(from, formattedMsg) );
                } else {
                    int line = getCallerLineNumber();
                    String debugMsg = msgForTextLog(LogOptions.LEVEL_VERBOSE, from, getCallerFilename(),
                            line, formattedMsg);
                    Log.v(TAG, debugMsg);

                    if (mLogToFile) {
                        logToFile(debugMsg);
                    }
                }
            } catch (IllegalFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Warn log.
     */
    public static void warn(Object from, String msg) {
        // Passes for any mLogLevel up to 5, so with setLogLevel(LogOptions.LEVEL_WARN) (4) or
        // LEVEL_ERROR (5) warnings still get through.
        if (mLogLevel > 5) {
            return;
        }
        if( null != mLogger ) {
            mLogger.warn(TAG, msg(from, msg));
        } else {
            int line = getCallerLineNumber();
            String debugMsg = msgForTextLog(LogOptions.LEVEL_WARN, from, getCallerFilename(), line, msg);
            Log.w(TAG, debugMsg);

            if (mLogToFile) {
                logToFile(debugMsg);
            }

        }
    }

    /**
     * Warn log with a format string.
     */
    public static void warn(Object from, String formatString, Object... args) {
        if (mLogLevel > 5) {
            return;
        }
        try {
            String formattedMsg = String.format(formatString, args);
            if( null != mLogger ) {
                mLogger.warn(TAG, msg(from, formattedMsg) );
            } else {
                int line = getCallerLineNumber();
                String debugMsg = msgForTextLog(LogOptions.LEVEL_WARN, from, getCallerFilename(),
                        line, formattedMsg);
                Log.w(TAG, debugMsg);

                if (mLogToFile) {
                    logToFile(debugMsg);
                }
            }
        } catch (Exception e) {
            // Catches every Exception, not just format errors, so a failure in formatting, in the
            // logger or in logcat is printed and swallowed.
            e.printStackTrace();
        }
    }

    /**
     * Error log.
     */
    public static void error(Object from, String msg) {
        // Passes for any mLogLevel up to 7, which covers every LogOptions level.
        if (mLogLevel > 7) {
            return;
        }
        if( null != mLogger ) {
            mLogger.error(TAG, msg(from, msg));
        } else {
            int line = getCallerLineNumber();
            String debugMsg = msgForTextLog(LogOptions.LEVEL_ERROR, from, getCallerFilename(), line, msg);
            Log.e(TAG, debugMsg);

            if (mLogToFile) {
                logToFile(debugMsg);
            }
        }
    }

    /**
     * Error log of an exception with the caller's location.
     */
    public static void error(Object from, Throwable e) {
        if (mLogLevel > 7) {
            return;
        }
        // On the logger path an empty message and the throwable are forwarded, and from goes
        // unused.
        if( null != mLogger ) {
            mLogger.error(TAG, "", e);
        } else {
            int line =  getCallerLineNumber();
            String file = getCallerFilename();
            String debugMsg = msgForException(from, getCallerMethodName(), file, line);
            Log.e(TAG, debugMsg, e);

            if (mLogToFile) {
                logToFile(debugMsg);
            }
        }
    }

    /**
     * Error log with a format string; a trailing Throwable argument is passed to logcat.
     */
    public static void error(Object from, String formatString, Object... args) {
        if (mLogLevel > 7) {
            return;
        }

        try {
            String formattedMsg = String.format(formatString, args);
            if( null != mLogger ) {
                mLogger.error(TAG, msg(from, formattedMsg) );
            } else {
                int line = getCallerLineNumber();
                String debugMsg = msgForTextLog(LogOptions.LEVEL_ERROR, from, getCallerFilename(),
                        line, formattedMsg);

                // String.format ignores arguments past those the format uses, so a Throwable can
                // ride as an extra last argument: error(this, "load %s failed", name, ex) formats
                // with name and hands ex to Log.e for its stack trace. On the logger path that
                // throwable is not passed on.
                if (0 == args.length) {
                    Log.e(TAG, debugMsg);
                } else {
                    if (args[args.length - 1] instanceof Throwable) {
                        Log.e(TAG, debugMsg, ((Throwable) args[args.length - 1]));
                    } else {
                        Log.e(TAG, debugMsg);
                    }
                }

                if (mLogToFile) {
                    logToFile(debugMsg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * register a logger to replace the Android log
     */
    public static void registerLogger(ILog logger) {
        // Passing null restores logcat and file output for later calls.
        mLogger = logger;
    }

    /**
     * Enables or disables writing logs to file.
     */
    public static void setLogToFile(boolean enable) {
        // Read on each logcat-path call, so the next log call sees the change; writes already
        // queued still run.
        mLogToFile = enable;
    }

    /**
     * LogToES stores the path; writeToLog reads it back each time a queued write runs.
     */
    public static void setLogFilePath(Context context, String filePath) {
        LogToES.setLogFilePath(context, filePath);
    }

    public static void writeToLog(final String logText) {
        // Each call posts its own task, and logText is captured as a final parameter for it to use
        // later.
        ProtoThreadPool.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // The path is read when the task runs, not when it was queued, so lines queued
                    // before setLogFilePath can still go to the new path; a null, empty or
                    // whitespace-only path drops the line.
                    String logFilePath = LogToES.getLogFilePath();
                    if (TextUtils.isEmpty(logFilePath) || logFilePath.trim().length() == 0) {
                        return;
                    }
                    LogToES.writeLogToFile(logFilePath, LogToES.getLogFileName(), logText);
                } catch (Throwable t) {
                    Log.e("YLogs", "writeLogToFile fail, " + t);
                }
            }
        });
    }
}
