/*
 * Wires the crash-report library into the app. setupCrashReport sets fixed build and device
 * details as extra info, initialises the library through CrashSdkHelper, and then registers a
 * plugin-version listener and a crash callback. Before a crash or ANR report, the callbacks build
 * a list of log file paths and pass it to CrashReport.setUserLogList: YaLog files when that logger
 * is usable, otherwise the non-"restart" log files, followed by logcat files and fixed SDK log
 * names. After a crash, the callback records the crash kind and writes recent logcat to
 * logcat_before_crash.txt; for native crashes it also appends a line to uncaught_exception.txt. A
 * CommonPref boolean, true by default, decides whether stopReport may turn reporting off.
 */
package com.yy.mobile.crash.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.searchbox.valrelin.entrance.init.LogcatCollector;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.core.union.IUnionPluginVersion;
import com.yy.mobile.crash.UncatchCrashReporter;
import com.yy.mobile.internal.InternalApiBridge;
import com.yy.mobile.internal.yy2union.YY2UnionBasicInfoAction;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.yalog.IYalogCore;
import com.yy.sdk.crashreport.CrashReport;
import com.yy.sdk.crashreport.anr.ANRDetector;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import tv.athena.core.axis.Axis;
import tv.athena.klog.api.ILogService;

public class CrashSdk {

    public static final String TAG = "CrashSdk";

    /**
     * Caps on how many restart-log (or YaLog) paths and logcat paths go into one report's log
     * list; files are taken from the front of each listed array.
     */
    public static final int MAX_RESTART_LOG_FILES = 4;
    public static final int MAX_LOGCAT_FILES = 2;


    public static void startReport() {
        MLog.info(TAG, "startReport");

        // 打开崩溃上报
        CrashReport.configCrashReport(true);
    }

    /**
     * Does nothing when the stored preference forbids stopping; with no stored value, the default
     * of true lets it stop.
     */
    public static void stopReport() {
        if (canStopReport()) {
            MLog.info(TAG, "stopReport");
            // 关闭崩溃上报
            CrashReport.configCrashReport(false);
        }
    }

    public static void registerPluginVersionListener() {
        // Each plugin report whose name and build version are both non-empty is added as extra
        // info under the key name + "BuildVersion", e.g. ("interaction", "123") adds
        // interactionBuildVersion=123. Once the interaction plugin reports, the callback is
        // cleared, so reports that arrive after it are not recorded.
        DartsApi.getDartsNullable(IUnionPluginVersion.class).setCallback(new Function1<Pair<String, String>, Unit>() {
            @Override
            public Unit invoke(Pair<String, String> stringStringPair) {
                if (!TextUtils.isEmpty(stringStringPair.getFirst()) && !TextUtils.isEmpty(stringStringPair.getSecond())) {
                    Map<String, String> map = new HashMap<>();
                    map.put(stringStringPair.getFirst() + "BuildVersion", stringStringPair.getSecond());
                    CrashReport.addExtInfo(map);

                    if ("interaction".equals(stringStringPair.getFirst())) {
                        MLog.info(TAG, "version dispose");
                        DartsApi.getDartsNullable(IUnionPluginVersion.class).clearCallback();
                    }
                }
                return null;
            }
        });
    }

    /**
     * 设置是否可以停止上报
     */
    public static void setCanStopReport(boolean canStopReport) {
        // Stored in CommonPref under CAN_STOP_REPORT_KEY and read back by canStopReport, which
        // stopReport consults.
        CommonPref.getInstance().putBoolean(CAN_STOP_REPORT_KEY, canStopReport);
    }

    public static final String CAN_STOP_REPORT_KEY = "yy_can_stop_crash_report";

    public static boolean canStopReport() {
        // Defaults to true when the key was never written.
        boolean canStopReport = CommonPref.getInstance().getBoolean(CAN_STOP_REPORT_KEY, true);
        MLog.info(TAG, "canStopReport:" + canStopReport);
        return canStopReport;
    }

    /**
     * preCrashCallback chooses the log files to attach, and crashCallback records the crash and
     * refreshes the logcat dump; afterCrashCallback is left empty.
     */
    public static void registerCrashCallback() {
        CrashReport.setCrashCallback(new CrashReport.CrashCallback() {
            @Override
            public void crashCallback(String crashId, boolean isNativeCrash, String dumpFile, String dumpSymbolFile, String crashMsg) {
                MLog.debug(TAG, "crashCallback start crashId:" + crashId + " isNativeCrash:" + isNativeCrash + " dumpFile:" + dumpFile + " dumpSymbolFile:" + dumpSymbolFile);
                // Native crashes are reported with code 3 and also appended to
                // uncaught_exception.txt; Java crashes use code 2.
                if (isNativeCrash) {
                    UncatchCrashReporter.reportCrash(3, null);
                    onNativeCrash(crashId, dumpFile);
                } else {
                    UncatchCrashReporter.reportCrash(2, null);
                }
                // Writes recent logcat to logcat_before_crash.txt, one of the fixed paths that
                // preCrashCallback puts in the log list.
                uploadCrashLogs();
                CrashFrequencyChecker.getInstance().recordCrash();
                MLog.debug(TAG, "crashCallback over");
            }

            @Override
            public void afterCrashCallback(String crashId, boolean isNativeCrash, String dumpFile, String dumpSymbolFile, String crashMsg) {
            }

            @Override
            public void preCrashCallback(boolean isNativeCrash, String dumpFile, String dumpSymbolFile, String crashMsg) {
                // Paths are gathered in groups: log files (YaLog or restart-filtered), then logcat
                // files, then fixed names. Each group has its own try, so a failure in the first
                // group still leaves the fixed names in the list.
                List<String> logList = new ArrayList<>();
                IYalogCore yalogCore = DartsApi.getDartsNullable(IYalogCore.class);
                try {
                    MLog.debug(TAG, "preCrashCallback isNativeCrash:" + isNativeCrash + " dumpFile:" + dumpFile + " dumpSymbolFile:" + dumpSymbolFile);

                    // add restart new file
                    if (yalogCore != null && yalogCore.canUseYaLog()) {
                        MLog.info(TAG, "begin to get crash yalog");
                        addYalogFiles(logList);
                    } else {
                        // Without YaLog, the log service is flushed before it lists its files.
                        // When no service is registered, the log directory is listed directly by
                        // the MLog file-name prefix with "__" as the separator.
                        ILogService service = Axis.Companion.getService(ILogService.class);
                        File[] files1;

                        if (service != null) {
                            service.flushBlocking(1000L);
                            files1 = service.fileLogList();
                        } else {
                            files1 = CrashUtil.INSTANCE.listCrashFiles(BasicConfig.getInstance().getLogDirPath(), MLog.getOptions().logFileNamePrefix, "__");
                        }

                        // Drops files whose names contain "restart", then keeps at most
                        // MAX_RESTART_LOG_FILES from the front of what remains, e.g. 6 remaining
                        // files yield the first 4.
                        File[] files = filterCrashFiles("restart", files1);
                        int length = Math.min(FP.arrayLength(files), MAX_RESTART_LOG_FILES);
                        for (int i = 0; i < length; i++) {
                            logList.add(files[i].getAbsolutePath());
                        }
                    }

                    // add logcat files
                    File[] files1 = CrashUtil.INSTANCE.listCrashFiles(BasicConfig.getInstance().getLogDirPath(), "logcat", "-");
                    // Adds at most MAX_LOGCAT_FILES logcat files, taken from the front of the
                    // listed array.
                    int length = Math.min(FP.arrayLength(files1), MAX_LOGCAT_FILES);
                    for (int i = 0; i < length; i++) {
                        logList.add(files1[i].getAbsolutePath());
                    }
                } catch (Throwable e) {
                    MLog.error(TAG, "preCrashCallback 1", e);
                }

                try {
                    // These paths are added whether or not the files exist.
                    // logcat_before_crash.txt is rewritten by crashCallback, and
                    // uncaught_exception.txt receives the native crash records.
                    logList.add(BasicConfig.getInstance().getLogDirPath() + File.separator + "logcat_before_crash.txt");
                    logList.add(BasicConfig.getInstance().getLogDirPath() + File.separator + "uncaught_exception.txt");
                    logList.add(BasicConfig.getInstance().getSDKLogDirPath() + File.separator + "mediaSdk-trans.txt");
                    logList.add(BasicConfig.getInstance().getSDKLogDirPath() + File.separator + "push_jni_log.txt");
                    logList.add(BasicConfig.getInstance().getSDKLogDirPath() + File.separator + "pushsvc_log.txt");
                    logList.add(BasicConfig.getInstance().getSDKLogDirPath() + File.separator + "yysdk-yymand.txt");
                    logList.add(BasicConfig.getInstance().getSDKLogDirPath() + File.separator + "baseimsdk-yymand.txt");
                } catch (Throwable e) {
                    MLog.error(TAG, e);
                }

                CrashReport.setUserLogList(logList);
                MLog.debug(TAG, "preCrashCallback over logList " + logList);
            }
        });
    }

    public static void onNativeCrash(String crashId, String dumpFile) {
        writeNativeCrash(crashId, dumpFile);
    }

    /**
     * Appends a timestamped record naming crashId and dumpFile to uncaught_exception.txt in the
     * MLog directory. A failure while formatting the date only leaves the timestamp empty and does
     * not stop the write.
     */
    public static void writeNativeCrash(String crashId, String dumpFile) {
        String dateString = "";
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // The kk pattern gives hours 1 to 24, so a time just after midnight prints as hour 24
            // rather than 00.
            SimpleDateFormat dateFormat = CommonUtils.getSimpleDateFormat("yyyy-MM-dd kk:mm:ss.SSS");
            dateString = dateFormat.format(calendar.getTime());
        } catch (Throwable e) {
            MLog.error(TAG, "writeNativeCrashToLog", e);
        }
        if (dateString == null) {
            dateString = "";
        }

        try {
            String fileName = "uncaught_exception.txt";
            String errorStr = " Exception occurs at " + "java.lang.Throwable" + ": NativeCrashException : \n" + "crashId:" + crashId + "\ndumpFile:" + dumpFile;
            File file = new File(MLog.getLogDirectory(), fileName);
            // Once the file is larger than 2 MiB (2,097,152 bytes), it is deleted so that this
            // record starts a new file instead of adding to the large one.
            if (file.exists() && file.length() > 2 * 1024 * 1024) {
                try {
                    file.delete();
                    file = new File(MLog.getLogDirectory(), fileName);
                } catch (Throwable e) {
                    MLog.error(TAG, "writeNativeCrashToLog delete", e);
                }
            }
            String errCont = dateString + " " + errorStr;
            StringBuilder sb = new StringBuilder();
            // Two leading newlines keep each native record apart from earlier content in the file.
            sb.append("\n");
            sb.append("\n");
            sb.append(errCont);
            FileUtil.writeBytesToFile(file, sb.toString().getBytes(), true, true);
        } catch (Throwable e) {
            MLog.error(TAG, "writeNativeCrashToLog", e);
        }
    }

    /**
     * Returns the files whose names do not contain filterName; see filterFileName for the rules.
     */
    public static File[] filterCrashFiles(String filterName, File[] files) {
        return filterFileName(filterName, files);
    }

    public static void addYalogFiles(List logList) {
        addSortedYalogFiles(logList);
    }


    /**
     * Sets the app version to the local version name plus a fixed suffix, then builds the
     * extra-info map: process name, host version when the union bridge offers it, fixed SDK and
     * build labels, and APK and device ABIs. The listener and crash callback are registered only
     * after initCrashSdk has run CrashReport.init.
     */
    public static void setupCrashReport(Context context, String processName) {
        CrashReport.setAppVersion(VersionUtil.getLocalVer(context).getVersionName() + "_2.230.5");

        Map<String, String> report = new HashMap<>();
        report.put("processName", processName);
        // The host version fields are added only when the YY2Union basic-info API is available.
        if (InternalApiBridge.INSTANCE.getApi(YY2UnionBasicInfoAction.class) != null) {
            report.put("hostVersionName", InternalApiBridge.INSTANCE.getApi(YY2UnionBasicInfoAction.class).getHostVersionName());
            report.put("hostVersionCode", InternalApiBridge.INSTANCE.getApi(YY2UnionBasicInfoAction.class).getHostVersionCode());

        }
        report.put("crashreportsdk", "3.0.15-lianyun-shared");
        report.put("hiido_statis", "3.5.54");
        report.put("build", "20220810-20818-r774ee6c767e6f86c13ccdeb246854a8c0aed1832");
        report.put("branch", "8.4.9223005");
        report.put("yyVersion", BasicConfig.getInstance().yyVersion);
        report.put("apkAbi", BasicConfig.getInstance().getAbiType());
        report.put("deviceAbi", BasicConfig.getInstance().getDeviceCpuAbi());
        report.put("", Build.DISPLAY);

        // 初始化崩溃异常捕获
        CrashSdkHelper.getInstance().initCrashSdk(context, report);
        registerPluginVersionListener();
        registerCrashCallback();
    }

    /**
     * ANR counterpart of preCrashCallback: it gathers the same log groups with the same caps but
     * leaves out uncaught_exception.txt. It does not rewrite logcat_before_crash.txt, so that file
     * holds whatever was last written to it.
     */
    public static void registerAnrListener() {
        CrashReport.setANRListener(new ANRDetector.ANRListener() {
            @Override
            public void onANRDetected(ActivityManager.ProcessErrorStateInfo errorState) {
                List<String> logList = new ArrayList<>();
                IYalogCore yalogCore = DartsApi.getDartsNullable(IYalogCore.class);
                try {
                    // add restart new file
                    if (yalogCore != null && yalogCore.canUseYaLog()) {
                        MLog.info(TAG, "begin to get crash yalog");
                        addYalogFiles(logList);
                    } else {
                        MLog.debug(TAG, "onANRDetected start");
                        ILogService service = Axis.Companion.getService(ILogService.class);
                        File[] files;

                        if (service != null) {
                            service.flushBlocking(1000L);
                            files = service.fileLogList();
                        } else {
                            files = CrashUtil.INSTANCE.listCrashFiles(BasicConfig.getInstance().getLogDirPath(), MLog.getOptions().logFileNamePrefix, "__");
                        }

                        File[] restartFiles = filterCrashFiles("restart", files);
                        int length = Math.min(FP.arrayLength(restartFiles), MAX_RESTART_LOG_FILES);
                        for (int i = 0; i < length; i++) {
                            logList.add(restartFiles[i].getAbsolutePath());
                        }
                    }


                    // add logcat files
                    File[] files = CrashUtil.INSTANCE.listCrashFiles(BasicConfig.getInstance().getLogDirPath(), "logcat", "-");
                    int length = Math.min(FP.arrayLength(files), MAX_LOGCAT_FILES);
                    for (int i = 0; i < length; i++) {
                        logList.add(files[i].getAbsolutePath());
                    }
                } catch (Throwable e) {
                    MLog.error(TAG, "onANRDetected 1 ", e);
                }

                // 添加最近的日志
                try {
                    logList.add(BasicConfig.getInstance().getLogDirPath() + File.separator + "logcat_before_crash.txt");
                    logList.add(BasicConfig.getInstance().getSDKLogDirPath() + File.separator + "mediaSdk-trans.txt");
                    logList.add(BasicConfig.getInstance().getSDKLogDirPath() + File.separator + "push_jni_log.txt");
                    logList.add(BasicConfig.getInstance().getSDKLogDirPath() + File.separator + "pushsvc_log.txt");
                    logList.add(BasicConfig.getInstance().getSDKLogDirPath() + File.separator + "yysdk-yymand.txt");
                    logList.add(BasicConfig.getInstance().getSDKLogDirPath() + File.separator + "baseimsdk-yymand.txt");
                } catch (Throwable e) {
                    MLog.error(TAG, "onANRDetected 2 ", e);
                }


                CrashReport.setUserLogList(logList);
                MLog.debug(TAG, "onANRDetected over logList " + logList);
            }
        });
    }

    /**
     * Only delegates to uploadLogcatOnCrash.
     */
    public static void uploadCrashLogs() {
        uploadLogcatOnCrash();
    }

    public static void uploadLogcatOnCrash() {
        try {
            // Any failure is logged and swallowed, so it cannot interrupt the crash callback that
            // calls this.
            LogcatCollector.writeLogcatFile(BasicConfig.getInstance().getLogDirPath() + File.separator + "logcat_before_crash.txt", 20000L);
        } catch (Throwable e) {
            MLog.error(TAG, "uploadLogcatOnCrash", e);
        }
    }

    /**
     * Removes each file whose name contains filterName and keeps the original order, e.g.
     * [a__1.txt, restart__2.txt, a__3.txt] with "restart" gives [a__1.txt, a__3.txt]. If
     * FP.isNullOrEmpty reports the array empty, or the filter is empty, or any exception occurs,
     * the input array is returned unchanged.
     */
    public static File[] filterFileName(String filterName, File[] files) {
        try {
            if (FP.isNullOrEmpty(files) || TextUtils.isEmpty(filterName)) {
                return files;
            }

            MLog.debug(TAG, "filterFileName files length " + files.length);
            // The list is copied into an ArrayList because the list from Arrays.asList has a fixed
            // size and its iterator cannot remove.
            List<File> fileList = new ArrayList<>(Arrays.asList(files));
            Iterator<File> iterator = fileList.iterator();
            while (iterator.hasNext()) {
                File file = iterator.next();
                if (file.getName().contains(filterName)) {
                    iterator.remove();
                }
            }
            MLog.debug(TAG, "filterFileName fileList length " + fileList.size());

            return fileList.toArray(new File[fileList.size()]);
        } catch (Throwable e) {
            MLog.error(TAG, "filterFileName", e);
        }

        return files;
    }

    /**
     * Flushes YaLog first, then asks for files covering times from 0 up to the current time in
     * seconds, sorts them with FileModComparator and keeps the first MAX_RESTART_LOG_FILES.
     */
    public static void addSortedYalogFiles(List<String> logList) {
        IYalogCore yalogCore = DartsApi.getDartsNullable(IYalogCore.class);
        if (yalogCore != null) {
            yalogCore.flush(true);
            List<String> fileList = yalogCore.getYalogList(0L, System.currentTimeMillis() / 1000);
            if (fileList != null && fileList.size() > 0) {
                String[] files = new String[fileList.size()];
                // toArray fills files itself because the array's length equals the list size, so
                // the sort reorders files.
                Arrays.sort(fileList.toArray(files), new FileModComparator());
                int length = Math.min(FP.arrayLength(files), MAX_RESTART_LOG_FILES);
                for (int i = 0; i < length; i++) {
                    logList.add(files[i]);
                }
            }
        }
    }

}
