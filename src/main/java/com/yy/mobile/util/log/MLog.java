/*
 * Routes app logging through the KLog service obtained from Axis. initialize works out logcat
 * printing, encryption and level from the build flags, preferences and test-log switches, then
 * writes them into the service's ILogConfig and records the log directory. The tagged, varargs and
 * Throwable overloads check their arguments for null, log a warning under TAG if any is null, and
 * otherwise forward to KLog. The debug variants are dropped in non-debuggable builds. The stack
 * helpers print frames between separator lines. fillOutputPaths builds a File from logDirectory,
 * which stays null until initialize sets it.
 */
package com.yy.mobile.util.log;

import android.text.TextUtils;
import android.util.Log;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.pref2.SharedPreferencesUtils;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.logger.Utils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.athena.core.axis.Axis;
import tv.athena.klog.api.ILogConfig;
import tv.athena.klog.api.ILogService;
import tv.athena.klog.api.KLog;
import tv.athena.klog.hide.util.LogManager;

/**
 * 日志类，向Logcat和日志输出目录输出。<p/>
 * 使用{@link #initialize(String, LogOptions)}初始化。
 * <p>
 * 所有接口都是静态的，因此不用使用单例对象，直接引用。<p/>
 * e.g. {@link MLog MLog.info(String tag, String msg)};
 * <p>
 *<ul>
 * 主要特点：
 * <li>缓存写入文件</li>
 * <li>日志文件大小控制</li>
 *</ul>
 *
 */
@SuppressWarnings({ "WeakerAccess", "MismatchedQueryAndUpdateOfCollection", "unused", "unchecked" })
public class MLog {

    public static final String TAG = "MLog";
    /** 日志级别：全日志 */
    public static final int MAX_LEVEL = 5;
    /** 日志默认级别 */
    public static final int DEFAULT_LEVEL = MAX_LEVEL;
    /** 默认的缓存大小 */
    public static final int DEFAULT_CACHE_SIZE = 32 * 1024;
    /** 日志默认(最大)大小 */
    public static final long DEFAULT_LOG_CACHE_MAX_SIZE = 100 * 1024 * 1024;
    /** 主要日志缓存文件夹大小 30M */
    public static final long MAJOR_LOG_CACHE_MAX_SIZE = 30 * 1024 * 1024;

    // Shared by every method that reads the level, tag or call-stack tag. initialize swaps in a
    // whole new object, and volatile makes that reference visible to other threads. It starts as
    // defaults, so the getters work before initialize runs.
    public static volatile LogOptions options = new LogOptions();
    // Read in initialize only for debuggable builds whose version type is above 1. The value
    // "nonprinting" turns logcat off, and any other value leaves it on.
    public static final String LOGCAT_SETTING_KEY = "LOGCAT_SETTING";
    // Read on the same path as LOGCAT_SETTING_KEY. Only the exact value "logEncrypt" turns
    // encryption on.
    public static final String LOG_ENCRYPT_SETTING_KEY = "LOG_ENCRYPT_SETTING";

    // Returns null until initialize has stored a directory.
    public static String getLogDirectory() {
        return logDirectory;
    }

    // Assigned only at the end of initialize, after apply has been called on the config.
    public static volatile String logDirectory;

    // Mutable settings holder. initialize reads logFileName, logLevel and maxFileSize from it and
    // overwrites logDirName. tag and callStackTag drive the stack-printing helpers.
    @SuppressWarnings("unused")
    public static class LogOptions {
        /**
         * VERBOSE
         */
        public static final int LEVEL_VERBOSE = 1;

        /**
         * DEBUG
         */
        public static final int LEVEL_DEBUG = 2;

        /**
         * INFO
         */
        public static final int LEVEL_INFO = 3;

        /**
         * WARN
         * 警告日志；一般为不可达流程或者不可达条件；
         */
        public static final int LEVEL_WARN = 4;

        /**
         * ERROR
         * 错误日志；一般为程序错误或者日志复现程序错误的有效信息；
         */
        public static final int LEVEL_ERROR = 5;


        /**
         * 日志输出等级。
         */
        public int logLevel = 3;

        public boolean enabled = false;
        /**
         * 最大日志缓存数(单位：条)
         */
        public int maxCacheCount = 25;

        /**
         * 最大日志缓存容量(单位：字节)
         */
        public int maxCacheSize = DEFAULT_CACHE_SIZE;

        /**
         * 日志文件名。比如 logs-v2.txt
         */
        public String logFileName = "logs.txt";

        public String logFileNamePrefix = "logs";

        /**
         * 日志目录名，也是进程名字。比如 log 、 pushservice
         */
        public String logDirName = "logs";

        /**
         * 日志目录文件夹大小(单位：字节)
         */
        public long maxFileSize = DEFAULT_LOG_CACHE_MAX_SIZE;

        /**
         * 日志TAG
         */
        public String tag;
        /**
         * 调用堆栈标记默认"CallStack"
         */
        public String callStackTag;
    }

    // Returns true on every path that reaches its end. An exception thrown by a preference,
    // version or config call propagates to the caller instead.
    public static boolean initialize(String logDir, LogOptions optionsParam) {
        // A null argument is replaced by defaults, and a non-null one is kept and mutated.
        // logDirName is then cut from logFileName up to its first dot, so "logs.txt" gives "logs".
        // A logFileName without a dot makes indexOf return -1, and substring throws.
        options = optionsParam == null ? new LogOptions() : optionsParam;
        // 修正目录名，也是进程名字
        options.logDirName = options.logFileName.substring(0, options.logFileName.indexOf("."));
        Log.i(TAG, "directory:" + logDir);
        // Starting values are logcat on and encryption off. They stay that way in debuggable
        // builds whose version type is 1 or below.
        boolean isLogcatPrintable = true;
        boolean isNeedEncrypt = false;

        // In debuggable builds with version type above 1, the two preferences decide. Release
        // builds force logcat off and encryption on.
        if (BasicConfig.getInstance().isDebuggable()) {
            if (VersionUtil.getVersionType(BasicConfig.getInstance().getAppContext()) > 1) {
                String printLogcatValue = SharedPreferencesUtils.getDefaultSharedPreferences().getString(LOGCAT_SETTING_KEY, "printable");
                isLogcatPrintable = !"nonprinting".equals(printLogcatValue);
                String logEncryptValue = SharedPreferencesUtils.getDefaultSharedPreferences().getString(LOG_ENCRYPT_SETTING_KEY, "noLogEncrypt");
                isNeedEncrypt = "logEncrypt".equals(logEncryptValue);
            }
        } else {
            isLogcatPrintable = false;
            isNeedEncrypt = true;
        }

        Log.i(TAG, "isNeedEncrypt:" + isNeedEncrypt);

        // Snapshot builds let the test-log switches override. A LOGCAT value of 2 forces logcat
        // on. Encryption survives only if isEncrypted also agrees. A level within 1..5 replaces
        // options.logLevel, so 2 becomes DEBUG, while 0 or 6 is ignored.
        if (VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).snapshot) {
            // 强制打开logcat
            if (com.yy.mobile.util.Log.getTestLogLevel("LOGCAT") == 2) {
                isLogcatPrintable = true;
            }
            isNeedEncrypt = isNeedEncrypt && com.yy.mobile.util.Log.isEncrypted();

            int level = com.yy.mobile.util.Log.getLevel();
            if (level >= LogOptions.LEVEL_VERBOSE && level <= LogOptions.LEVEL_ERROR) {
                options.logLevel = level;
            }
        }

        // Copies the logcat decision into the separate util Log class for its own use.
        com.yy.mobile.util.Log.debuggable = isLogcatPrintable;
        Log.i(TAG, String.format("isLogcatPrint: %b, isNeedEncrypt: %b, level: %d",
            isLogcatPrintable, isNeedEncrypt, options.logLevel));

        boolean res = true;

        // Settings collect on this config object and take effect only when apply runs at the end.
        final ILogConfig config = Axis.Companion.getService(ILogService.class).config();
        // Release builds pin level 3 with logcat off, whatever options holds. There
        // options.logLevel can therefore differ from the level the service actually uses.
        if (!BasicConfig.getInstance().isDebuggable()) {
            config.logLevel(3).logcat(false);
        } else {
            config.logLevel(options.logLevel).logcat(isLogcatPrintable);
        }
        // maxFileSize caps the main log folder. Major logs go to a "major" folder under logDir
        // with their own cap, 30 * 1024 * 1024 bytes.
        config.logCacheMaxSiz(options.maxFileSize);
        config.enableMajorLog(true);
        String majorPath = logDir + "/major";
        config.majorLogPath(majorPath);
        config.majorLogCacheMaxSiz(MAJOR_LOG_CACHE_MAX_SIZE);
        // Uses the logDirName derived from logFileName above.
        config.processTag(options.logDirName);

        // The encryption decision only selects which key string is handed to the config.
        if (isNeedEncrypt) {
            config.publicKey("9f7af9d4f8e9210e5e9be21a56b8b4c7372612caeb494ba6abe9d58e4df816f448aa950ce3de9584d3592b8acafe2eeb8b63df9b1fd2df16eff80f08c38c0e3b");
        } else {
            config.publicKey("");
        }

        // apply commits every setting above in one call. If anything earlier throws, logDirectory
        // is not recorded and stays unset.
        config.logPath(logDir).apply();

        logDirectory = logDir;
        return res;
    }

    /**
     * 立刻flush日志到磁盘
     */
    public static void flushLogs() {
        // Blocks the caller while the service flushes, passing 1000L as the bound to its blocking
        // flush.
        Axis.Companion.getService(ILogService.class).flushBlocking(1000L);
    }

    /**
     * 设置调用堆栈tag格式，默认为"CallStack"
     */
    public static void setCallStackTag(String tag) {
        // Null or empty tags are ignored, so an existing tag is never cleared. logCallStack uses
        // "CallStack" while callStackTag is still null.
        if (tag == null || tag.length() == 0) {
            return;
        }
        options.callStackTag = tag;
    }

    /**
     * 返回供log打印与上层拼接用的类信息
     */
    public static String getClassTag() {
        // Returns whatever Utils.getThreadName yields; no class information is computed here.
        return Utils.getThreadName();
    }

    /**
     * 设置日志最小输出级别。
     *
     * @param level 日志级别
     */
    public static void setLogLevel(int level) {
        // Levels below 1 are ignored. In debuggable builds only 1 and 2 pass, so 3 returns without
        // change. Release builds accept any level of 1 or more. An accepted level updates options
        // and is pushed to the service with apply.
        if(level < 1){
            return;
        }
        // 调试版本下不能设置高于DEBUG的级别
        if(BasicConfig.getInstance().isDebuggable()) {
            if(level > 2){
                return;
            }
        }
        if (options != null) {
            options.logLevel = level;
        }
        info(TAG, "updateLogLevel:" + level);
        Axis.Companion.getService(ILogService.class).config().logLevel(level).apply();
    }

    /**
     * 获取日志输出路径信息
     */
    public static LogOutputPaths getOutputPaths() {
        // The returned object always comes back. Fields that fillOutputPaths could not fill stay
        // null.
        LogOutputPaths paths = new LogOutputPaths();
        if (!fillOutputPaths(paths)) {
            error(TAG, "failed to get log output paths.");
        }
        return paths;
    }

    // isDebugMode, isDebuggable and isDebuggable3 all return the same build debuggable flag.
    public static boolean isDebugMode() {
        return BasicConfig.getInstance().isDebuggable();
    }

    public static boolean isDebuggable() {
        return BasicConfig.getInstance().isDebuggable();
    }

    public static boolean isDebuggable3() {
        return BasicConfig.getInstance().isDebuggable();
    }

    // Dropped in non-debuggable builds. The tag may be any object and is converted with
    // String.valueOf.
    @Deprecated
    public static void debugTagged(Object tag, String msg, Object ... args) {
        if (!isDebuggable3())
            return;
        if (tag == null || msg == null || args == null) {
            KLog.w(TAG, "param is null error!!!");
            return;
        }
        KLog.d(String.valueOf(tag), msg, args);
    }

    public static void verboseDebugTagged(Object tag, String msg, Object ... args) {
        if (isDebugMode())
            return;
        if (tag == null || msg == null || args == null) {
            KLog.w(TAG, "param is null error!!!");
            return;
        }
        KLog.v(String.valueOf(tag), msg, args);
    }

    // Shared info path for the varargs overloads: logFormat, info(Object...), infoFormat and
    // log(String, String, Object...) all end here.
    public static void infoWithTag(Object tag, String msg, Object ... args) {
        if (tag == null || msg == null || args == null) {
            KLog.w(TAG, "param is null error!!!");
            return;
        }
        KLog.i(String.valueOf(tag), msg, args);
    }

    public static void logFormat(Object tag, String format, Object ... args) {
        infoWithTag(tag, format, args);
    }

    // Same checks and output as infoWithTag.
    @Deprecated
    public static void infoTagged(Object tag, String msg, Object ... args) {
        if (tag == null || msg == null || args == null) {
            KLog.w(TAG, "param is null error!!!");
            return;
        }
        KLog.i(String.valueOf(tag), String.valueOf(msg), args);
    }

    // Forwards with a null Throwable, so only the formatted message is logged.
    public static void errorWithObject(Object tag, String msg, Object ... params) {
        if (tag == null || msg == null || params == null) {
            KLog.w(TAG, "param is null error!!!");
            return;
        }
        KLog.e(String.valueOf(tag), msg, null, params);
    }

    @Deprecated
    public static void errorTagged(Object tag, String msg, Object ... params) {
        if (tag == null || msg == null || params == null) {
            KLog.w(TAG, "param is null error!!!");
            return;
        }
        KLog.e(String.valueOf(tag), String.valueOf(msg), null, params);
    }

    @Deprecated
    public static void errorTaggedThrowable(Object tag, String msg, Throwable tr, Object ... params) {
        if (tag == null || msg == null || params == null) {
            KLog.w(TAG, "param is null error!!!");
            return;
        }
        KLog.e(String.valueOf(tag), String.valueOf(msg), tr, params);
    }

    // Only tag, msg and params are checked. err may be null and is passed through unchanged.
    public static void errorWithThrowableTag(Object tag, String msg, Throwable err, Object ... params) {
        if (tag == null || msg == null || params == null) {
            KLog.w(TAG, "param is null error!!!");
            return;
        }
        KLog.e(String.valueOf(tag), msg, err, params);
    }

    // A lower number is more verbose, so this is true for levels 1 and 2. With the default level 3
    // it returns false.
    public static boolean isDebugEnabled() {
        return getLogLevel() <= LogOptions.LEVEL_DEBUG;
    }

    public static boolean isVerboseEnabled() {
        return getLogLevel() <= LogOptions.LEVEL_VERBOSE;
    }

    // True for any level above 1, including the fallback-free default 3.
    public static boolean isLogLevelAboveVerbose() {
        return !isVerboseEnabled();
    }

    // The exception overloads are plain aliases for the errorWith methods.
    public static void exception(Object tag, String msg, Throwable err, Object ... params) {
        errorWithThrowableTag(tag, msg, err, params);
    }

    public static void exception(Object tag, Throwable err) {
        errorWithThrowable(tag, err);
    }

    // Only tag is checked. The message is empty, the argument array is empty, and a null err is
    // forwarded as is.
    public static void errorWithThrowable(Object tag, Throwable err) {
        if (tag == null) {
            KLog.w(TAG, "param is null error!!!");
            return;
        }
        KLog.e(String.valueOf(tag), "", err, new Object[0]);
    }

    // The build check runs before the null check, so null arguments in release builds produce no
    // warning.
    public static void debugWithObject(Object tag, String msg, Object ... params) {
        if (!isDebuggable3())
            return;
        if (tag != null && msg != null && params != null) {
            KLog.d(String.valueOf(tag), msg, params);
        } else {
            KLog.w(TAG, "param is null error!!!");
        }
    }

    public static void warnTagged(Object tag, String msg, Object ... params) {
        if (tag == null || msg == null || params == null) {
            KLog.w(TAG, "param is null error!!!");
            return;
        }
        KLog.w(String.valueOf(tag), msg, params);
    }

    @Deprecated
    public static void warnTaggedString(Object tag, String msg, Object ... params) {
        if (tag == null || msg == null || params == null) {
            KLog.w(TAG, "param is null error!!!");
            return;
        }
        KLog.w(String.valueOf(tag), String.valueOf(msg), params);
    }

    // Same checks as warnTagged, but forwards to KLog.m instead of a leveled call.
    public static void majorTagged(Object tag, String msg, Object ... params) {
        if (tag == null || msg == null || params == null) {
            KLog.w(TAG, "param is null error!!!");
            return;
        }
        KLog.m(String.valueOf(tag), msg, params);
    }

    @Deprecated
    public static void verboseTagged(Object tag, String msg, Object ... params) {
        if (isDebugMode())
            return;
        if (tag == null || msg == null || params == null) {
            KLog.w(TAG, "param is null error!!!");
            return;
        }
        KLog.v(String.valueOf(tag), msg, params);
    }

    public static void verbose(String tag, String msg) {
        if (isDebugMode())
            return;
        if (tag == null || msg == null) {
            KLog.w(TAG, "param is null error!!!");
            return;
        }
        KLog.v(tag, msg);
    }

    // Skipped outside debuggable builds before any null check takes place.
    public static void debug(String tag, String msg) {
        if (!isDebuggable3())
            return;
        if (tag != null && msg != null) {
            KLog.d(tag, msg);
        } else {
            KLog.w(TAG, "param is null error!!!");
        }
    }

    public static void info(String tag, String msg) {
        if (tag == null || msg == null) {
            KLog.w(TAG, "param is null error!!!");
            return;
        }
        KLog.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (tag == null || msg == null) {
            KLog.w(TAG, "param is null error!!!");
            return;
        }
        KLog.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (tag == null || msg == null) {
            KLog.w(TAG, "param is null error!!!");
            return;
        }
        KLog.e(tag, msg);
    }

    public static void verbose(Object tag, String msg, Object ... args) {
        verboseTagged(tag, msg, args);
    }

    // These Object-tag overloads add no logic of their own; each one forwards to the matching
    // tagged method.
    public static void debug(Object tag, String msg, Object ... args) {
        debugWithObject(tag, msg, args);
    }

    public static void info(Object tag, String msg, Object ... args) {
        infoWithTag(tag, msg, args);
    }

    public static void infoFormat(Object tag, String format, Object ... args) {
        infoWithTag(tag, format, args);
    }

    public static void warn(Object tag, String msg, Object ... args) {
        warnTagged(tag, msg, args);
    }

    public static void error(Object tag, String msg, Object ... args) {
        errorWithObject(tag, msg, args);
    }

    public static void error(Object tag, String msg, Throwable err, Object ... args) {
        errorWithThrowableTag(tag, msg, err, args);
    }

    public static void error(Object tag, Throwable err) {
        errorWithThrowable(tag, err);
    }

    public static void majorLog(String tag, String msg) {
        if (tag == null || msg == null) {
            KLog.w(TAG, "param is null error!!!");
            return;
        }
        KLog.m(tag, msg);
    }

    // Prints the current stack through debug, keeping only frames that contain filter. Outside
    // debuggable builds nothing is printed.
    public static void log(String tag, String filter) {
        logCurrentStack(tag, filter, false, false);
    }

    /** Formats like logFormat; callers pass format arguments after the message. */
    public static void log(String tag, String format, Object... args) {
        logFormat(tag, format, args);
    }

    public static void logCallStack() {
        // Passes printAll=false, so frames are filtered by options.tag. With a null or empty tag,
        // every frame is skipped and only the two separator lines are printed.
        logCurrentStack(options.callStackTag == null ? "CallStack" : options.callStackTag, getTag(), false, false);
    }

    // When options.tag is null or empty, every frame is printed. Otherwise only frames containing
    // that tag are printed. Output goes at debug level.
    public static void logStackElements(StackTraceElement[] stackElements, String tag) {
        logFilteredStack(stackElements, tag, getTag(), Utils.isNullOrEmpty(options.tag), false);
    }

    // Same selection rule as logStackElements, applied to the current thread's stack.
    public static void logWithDefaultTag(String tag) {
        logCurrentStack(tag, getTag(), Utils.isNullOrEmpty(getTag()), false);
    }

    public static LogOptions getOptions() {
        return options;
    }

    public static String getTag() {
        return options.tag;
    }

    // Falls back to VERBOSE if options has been set to null through the public field.
    public static int getLogLevel() {
        if (options != null) {
            return options.logLevel;
        }
        return LogOptions.LEVEL_VERBOSE;
    }

    // latestFile comes from the service and is "" when none is found. backupFile is the .bak file
    // with the greatest getBackupTime. Non-.bak files score 0 and never beat the starting 0. With
    // a.bak at 100 and b.bak at 200, b wins, and ties keep the first file listed. Returns true on
    // every path.
    public static boolean fillOutputPaths(LogOutputPaths buglyLogs) {
        // 最近写入的日志文件路径
        String latestFile = getLatestLogPath();
        buglyLogs.latestFile = latestFile;
        // 日志文件所在的目录
        String directory = getLogDirectory();
        buglyLogs.directory = directory;

        long latestBackupTime = 0;
        String latestBackupFile = null;
        // Throws NullPointerException if initialize has not yet set logDirectory.
        File logDir = new File(logDirectory);
        File[] files = logDir.listFiles();
        // listFiles returns null for a missing or unreadable directory. In that case backupFile
        // keeps whatever value it already had.
        if (files != null) {
            for (File file : files) {
                long currentFileBackupTime = getBackupTime(file);
                if (currentFileBackupTime > latestBackupTime) {
                    latestBackupFile = file.getAbsolutePath();
                    latestBackupTime = currentFileBackupTime;
                }
            }
            buglyLogs.backupFile = latestBackupFile;

        }

        return true;
    }

    // 获取日志备份文件的备份时间：优先从文件名解析，解析失败时使用文件最后修改时间
    public static long getBackupTime(File file) {
        // Returns 0 for a null file, a missing file or a name without the .bak suffix.
        long fileTimeMillis = 0;
        if (file != null && file.exists() && isBackupFile(file.getAbsolutePath())) {
            try {
                String fileName = file.getName();
                Matcher matcher = sBackupTimePattern.matcher(fileName);
                // find locates the first match of TIME_REGEX anywhere in the name. The matched
                // text is parsed with TIME_PATTERN, which mirrors the same digit groups.
                if (matcher.find()) {
                    // 基于过去一个基准时间的毫秒数
                    String str = fileName.substring(matcher.start(), matcher.end());
                    SimpleDateFormat dateFormat = CommonUtils.getSimpleDateFormat(TIME_PATTERN);
                    Date parse = dateFormat.parse(str);
                    fileTimeMillis = parse.getTime();
                    Log.i(TAG, ".bak name:" + str + ", time" + fileTimeMillis + ", str:" + str);
                } else {
                    // A .bak name without a time stamp falls back to lastModified and is reported
                    // asynchronously through PerfLog.
                    long fallbackValue = file.lastModified();
                    PerfLog.reportPerfAsync("mlog", ".bak find time format wrong, filename:" + fileName + ", lastModified:" + fallbackValue);
                    Log.i(TAG, ".bak find time format wrong, filename:" + fileName + ", lastModified:" + fallbackValue);
                    fileTimeMillis = fallbackValue;
                }
            } catch (Throwable e) {
                KLog.w(TAG, "getLogFileBackupTime error" + e);
                // A parse failure or null Date lands here and also falls back to lastModified.
                fileTimeMillis = file.lastModified();
                Log.i(TAG, ".bak lastModified:" + fileTimeMillis);
            }
        }
        return fileTimeMillis;
    }

    // e must be non-null, since its stack is read directly.
    public static void logStackTrace(Throwable e, String str) {
        logStackElements(e.getStackTrace(), str);
    }

    // If printStackTrace fails, the failure is logged and whatever text was already written is
    // returned.
    public static String stackTraceToString(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter pw = new PrintWriter(stringWriter);
        try {
            throwable.printStackTrace(pw);
        } catch (Throwable e) {
            error(TAG, "stackTraceOf:" + e);
        }
        return stringWriter.toString();
    }

    // With printAll true every frame is printed. With printAll false only frames containing
    // filter are printed, and none at all when filter is null or empty. useInfo picks info over
    // debug, and debug output is dropped in non-debuggable builds.
    public static void logFilteredStack(StackTraceElement[] stackElements, String tag, String filter, boolean printAll, boolean useInfo) {
        // Both separator lines are printed even when no frame matches.
        logConditional(tag, "------------------------------------", useInfo);
        for (StackTraceElement stackTraceElement : stackElements) {
            String frame = stackTraceElement.toString();
            // The empty branch means printAll keeps every frame. The else branch applies the
            // filter.
            if (printAll) {
            } else {
                if (Utils.isNullOrEmpty(filter))
                    continue;
                if (frame.indexOf(filter) == -1)
                    continue;
            }
            logConditional(tag, frame, useInfo);
        }
        logConditional(tag, "------------------------------------", useInfo);
    }

    public static void logCurrentStack(String tag, String filter, boolean printAll, boolean useInfo) {
        logFilteredStack(Thread.currentThread().getStackTrace(), tag, filter, printAll, useInfo);
    }

    // The debug path drops output in non-debuggable builds, so useInfo=false prints nothing there.
    public static void logConditional(String tag, String msg, boolean useInfo) {
        if (useInfo)
            info(tag, msg);
        else
            debug(tag, msg);
    }

    // Null and empty both give 0, so callers can log sizes without checking first.
    public static <T> int sizeOfCollection(Collection<T> collection) {
        return FP.isNullOrEmpty(collection) ? 0 : collection.size();
    }

    public static <T, V> int sizeOfMap(Map<T, V> map) {
        return FP.isNullOrEmpty(map) ? 0 : map.size();
    }

    public static void placeholder() {
    }

    // 获取当前线程的调用堆栈字符串
    public static String getStackTraceString() {
        // Each stack element is turned into a string with toString and joined by newlines.
        return TextUtils.join("\n", Thread.currentThread().getStackTrace());
    }

    // Walks the service's file list from the last entry back and returns the first file LogManager
    // accepts. Returns "" for a null or empty list, or when no entry is accepted.
    public static String getLatestLogPath() {
        final File[] logFiles = Axis.Companion.getService(ILogService.class).fileLogList();

        // 从最后一个开始取
        if (logFiles != null && logFiles.length > 0) {
            for (int i = logFiles.length - 1; i >= 0; --i) {
                final File logFile = logFiles[i];
                if (LogManager.INSTANCE.isLogFile(logFile)) {
                    return logFile.getAbsolutePath();
                }
            }
        }

        return "";
    }

    public static boolean isBackupFile(String path) {
        // Case-sensitive suffix check on the path only; the file itself is not examined.
        return path.endsWith(BACKUP_SUFFIX);
    }

    // Filled by fillOutputPaths. backupFile stays null when no .bak file scores above 0.
    public static class LogOutputPaths {

        public String backupFile;
        public String latestFile;
        public String directory;
    }

    public static final String BACKUP_SUFFIX = ".bak";
    public static final String TIME_PATTERN = "-yyyyMMdd-kkmmss.SSS";
    // TIME_REGEX finds the stamp and TIME_PATTERN parses it, so their digit groups must stay in
    // step. Those groups are 8 for yyyyMMdd, 6 for kkmmss and 3 for SSS.
    public static String TIME_REGEX = "-[0-9]{8}-[0-9]{6}.[0-9]{3}";
    // Compiled once at class load, so later reassigning TIME_REGEX does not change matching.
    public static Pattern sBackupTimePattern = Pattern.compile(TIME_REGEX);


}
