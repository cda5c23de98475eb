/*
 * Builds upload records for ANR-related reports and writes the files attached to them. The two ANR
 * builders differ only in how the crash id is made and in the type tag given to buildNyyData. Both
 * attach, in order: the user log file when non-empty, the optional user log list, a main-thread
 * stack dump, the error-state long message, the newest file under /data/anr, a fresh logcat
 * capture and the traces path from AnrTracesInfo. The memory builder attaches only the files it is
 * given. clearFiles removes attached files after upload but keeps any named traces.txt.
 */
package com.yy.sdk.crashreport.anr;

import android.app.ActivityManager;

import com.yy.sdk.crashreport.ActivityHistory;
import com.yy.sdk.crashreport.CrashLog;
import com.yy.sdk.crashreport.CrashReport;
import com.yy.sdk.crashreport.Log;
import com.yy.sdk.crashreport.ReportInfo;
import com.yy.sdk.crashreport.ReportUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.UUID;

public class ANRInfo extends ReportInfo {
    public static final String TAG = "ANRInfo";

    /**
     * Static and shared by every record; setANRUploadWithUserLog affects only records built
     * afterwards.
     */
    public static boolean sUploadWithUserLogs = true;
    public static String ANRBlock = "ANRBlock";

    public static ANRInfo generateANRInfo(ActivityManager.ProcessErrorStateInfo crashInfo) {
        ANRInfo info = new ANRInfo();

        // ANR_CRASH records take their id from ReportUtils, while state and memory records use a
        // random UUID; the id also names the error-state log file.
        info.crashId = ReportUtils.generateCrashId();
        info.history = ActivityHistory.INSTANCE.getHistory();
        info.nyyData = ReportUtils.buildNyyData(info.crashId, "ANR_CRASH", System.currentTimeMillis(), crashInfo.shortMsg, 0);

        String userLogFile = CrashReport.getUserLogFile();
        if (userLogFile.length() > 0) {
            info.fileList.add(userLogFile);
        }
        if (sUploadWithUserLogs && CrashReport.checkUserLogListNum()) {
            info.fileList.addAll(CrashReport.getUserLogList());
        }

        String anrFile = generateANRFile();
        info.fileList.add(anrFile);

        String crashFile = generateErrorStateLogFile(info.crashId, crashInfo);
        info.fileList.add(crashFile);

        // Added even when /data/anr cannot be listed, in which case the default traces path is
        // returned.
        String tracesFile = getLastAnrFile();
        info.fileList.add(tracesFile);

        info.fileList.add(generateCrashLog());

        info.fileList.add(AnrTracesInfo.getTracesPath());

        Log.info("CrashReport", "generateANRInfo finished!");

        return info;
    }

    /**
     * Same attachment set and order as generateANRInfo, but tagged ANR_STATE and identified by a
     * random UUID.
     */
    public static ANRInfo generateANRStateInfo(ActivityManager.ProcessErrorStateInfo crashInfo) {
        ANRInfo info = new ANRInfo();

        info.crashId = UUID.randomUUID().toString();
        info.history = ActivityHistory.INSTANCE.getHistory();
        info.nyyData = ReportUtils.buildNyyData(info.crashId, "ANR_STATE", System.currentTimeMillis(), crashInfo.shortMsg, 0);

        String userLogFile = CrashReport.getUserLogFile();
        if (userLogFile.length() > 0) {
            info.fileList.add(userLogFile);
        }
        if (sUploadWithUserLogs && CrashReport.checkUserLogListNum()) {
            info.fileList.addAll(CrashReport.getUserLogList());
        }

        String anrFile = generateANRFile();
        info.fileList.add(anrFile);

        String crashFile = generateErrorStateLogFile(info.crashId, crashInfo);
        info.fileList.add(crashFile);

        String tracesFile = getLastAnrFile();
        info.fileList.add(tracesFile);

        info.fileList.add(generateCrashLog());

        info.fileList.add(AnrTracesInfo.getTracesPath());

        Log.info("CrashReport", "generateANRStateInfo finished!");

        return info;
    }

    /**
     * Only shortMsg is read from crashInfo; an empty varargs list gives a record with no files.
     */
    public static ANRInfo generateMemoryStateInfo(ActivityManager.ProcessErrorStateInfo crashInfo, String... memFiles) {
        ANRInfo info = new ANRInfo();

        info.crashId = UUID.randomUUID().toString();
        info.history = ActivityHistory.INSTANCE.getHistory();
        info.nyyData = ReportUtils.buildNyyData(info.crashId, "MEMORY_STATE", System.currentTimeMillis(), crashInfo.shortMsg, 0);

        for (String file: memFiles) {
            info.fileList.add(file);
        }

        Log.info("CrashReport", "generateMemoryStateInfo finished!");

        return info;
    }

    /**
     * The file name is fixed, so each call overwrites the previous main_stack.txt; on error the
     * path is still returned and may point to an empty or missing file.
     */
    public static String generateANRFile() {
        String filePath = ReportUtils.getDumpDirectory() + File.separator + "main_stack.txt";
        File anrFile = new File(filePath);

        try {
            if (!anrFile.exists()) {
                anrFile.createNewFile();
            }

            // main thread stacks sampled during the last 10 seconds
            FileOutputStream fos = new FileOutputStream(anrFile);
            try {
                fos.write(CatonChecker.getIns().getThreadStackEntries(System.currentTimeMillis() - 10000L, System.currentTimeMillis()).toString().getBytes());
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return filePath;
    }

    /**
     * The name embeds the crash id, so records do not overwrite each other's logs; any exception,
     * including one from a null longMsg, is printed and the path is still returned.
     */
    public static String generateErrorStateLogFile(String id, ActivityManager.ProcessErrorStateInfo crashInfo) {
        String filePath = ReportUtils.getDumpDirectory() + File.separator + "crash_" + id + ".log";
        File anrFile = new File(filePath);
        try {
            if (!anrFile.exists()) {
                anrFile.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(anrFile);
            try {
                fos.write(crashInfo.longMsg.getBytes());
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return filePath;
    }

    /**
     * Returns the most recently modified entry in /data/anr: given files modified at 100 and 200,
     * the second is chosen. A null listing or any exception keeps the default traces path.
     */
    public static String getLastAnrFile() {
        String path = "/data/anr/traces.txt";
        try {
            File[] files = new File("/data/anr/").listFiles();
            if (files == null) {
                return path;
            }

            // Starting below zero lets a file whose lastModified is 0 still win, so a non-empty
            // listing always yields one of its files.
            long lastModify = -1;
            String filePath = "/data/anr/traces.txt";

            for (File file : files) {
                if (file.lastModified() > lastModify) {
                    lastModify = file.lastModified();
                    filePath = file.getAbsolutePath();
                }
            }

            path = filePath;
        } catch (Exception e) {

        }

        return path;
    }

    public static void setANRUploadWithUserLog(boolean upload) {
        sUploadWithUserLogs = upload;
    }

    @Override
    public void clearFiles(List<String> filePath) {
        for (String path: filePath) {
            if (path != null) {
                File file = new File(path);
                if (file.exists() && !file.getName().equals("traces.txt")) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Appends a CURRENT_LOGCAT header, then the last 5000 logcat lines at debug level and above in
     * threadtime format, to the crash log prepared by ReportUtils. The log path is returned even
     * if the capture fails partway.
     */
    public static String generateCrashLog() {
        try {
            ReportUtils.prepareCrashLog();

            CrashLog.write(TAG, "\nCURRENT_LOGCAT:\n", false);

            String[] args = { "logcat", "-v", "threadtime","-t", "5000", "-d", "*:D" };
            Process process = Runtime.getRuntime().exec(args);

            InputStreamReader reader = new InputStreamReader(process.getInputStream());
            BufferedReader bufReader = new BufferedReader(reader, 1024);

            String line = null;

            try {
                while ((line = bufReader.readLine()) != null) {
                    CrashLog.write(TAG, line, false);
                }
            } finally {
                // Nested finally ensures the logcat process is destroyed even if closing the
                // reader throws.
                try {
                    bufReader.close();
                } finally {
                    process.destroy();
                }
            }

            // Flushing after the loop makes buffered lines reach the file before its path is
            // attached to a record.
            CrashLog.flush();
        } catch (Exception e) {
            Log.error(TAG, "generateCrashLog", e);
        }

        return CrashLog.getLogFilePath();
    }
}
