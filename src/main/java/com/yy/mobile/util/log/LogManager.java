/*
 * Collects log files into a zip on an IO task of YYTaskExecutor. The three public entry points
 * differ only in the time window and extra file they pass to pack. pack filters the log directory
 * by last-modified time, zips the matches and reports through the listener set with
 * setCompressListener. The listener field is read once per report, so it can be swapped from any
 * thread, and its callbacks run on the executor's thread rather than the caller's.
 */
package com.yy.mobile.util.log;

import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs the log files of {@link MLog#getLogDirectory()} written in a time range (and, for
 * feedback, a screenshot) into one zip under "pack" beside the log directory, off the main thread,
 * and tells the compress listener.
 */
public class LogManager {

    public static final String TAG = "LogManager";
    /**
     * Error numbers handed to onCompressError: no log directory, no file in the time range, and a
     * failed zip write.
     */
    public static final int ERROR_NO_LOG_DIR = 1;
    public static final int ERROR_NO_LOG_FILE = 2;
    public static final int ERROR_IO = 3;

    private static volatile LogManager instance;
    private volatile LogCompressListener compressListener;

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    public void setCompressListener(LogCompressListener listener) {
        compressListener = listener;
    }

    /**
     * Packs the logs written between startTime and endTime (milliseconds).
     */
    public void collectLogs(long startTime, long endTime, int type, Object uid) {
        pack(startTime, endTime, type, uid, null);
    }

    /**
     * Packs the logs written since startTime with the picture the user attached, if any.
     */
    public void collectFeedbackLogs(long startTime, int type, Object uid, String imagePath) {
        // The window ends when this call is made, not when the task runs, so logs modified while
        // the task waits in the queue are left out.
        pack(startTime, System.currentTimeMillis(), type, uid, imagePath);
    }

    /**
     * Packs every log written up to timestamp.
     */
    public void compressLogs(long timestamp, int type, Object uid, String extra) {
        // A start of 0 takes every file whose modification time is at or before timestamp.
        pack(0, timestamp, type, uid, null);
    }

    private void pack(final long startTime, final long endTime, final int type, final Object uid,
                      final String extraFile) {
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String dirPath = MLog.getLogDirectory();
                if (dirPath == null || !new File(dirPath).isDirectory()) {
                    notifyError(ERROR_NO_LOG_DIR);
                    return;
                }
                List<File> files = new ArrayList<File>();
                File[] all = new File(dirPath).listFiles();
                if (all != null) {
                    for (File file : all) {
                        long modified = file.lastModified();
                        // Both ends are inclusive and subdirectories are skipped; a file whose
                        // lastModified reads as 0 only falls in when startTime is 0.
                        if (file.isFile() && modified >= startTime && modified <= endTime) {
                            files.add(file);
                        }
                    }
                }
                // This check comes before the extra file is added, so a screenshot alone never
                // produces a pack.
                if (files.isEmpty()) {
                    notifyError(ERROR_NO_LOG_FILE);
                    return;
                }
                if (extraFile != null && new File(extraFile).isFile()) {
                    files.add(new File(extraFile));
                }
                File packDir = new File(new File(dirPath).getParentFile(), "pack");
                packDir.mkdirs();
                // Example: type 2, uid 42 and endTime 1000 give logs_2_42_1000.zip; the same three
                // values again overwrite that file.
                File zip = new File(packDir, "logs_" + type + "_" + uid + "_" + endTime + ".zip");
                try {
                    zip(files, zip);
                } catch (IOException e) {
                    MLog.errorWithThrowableTag(TAG, "pack logs failed", e);
                    // The half-written zip is removed so no listener sees a truncated pack; a
                    // failed mkdirs also ends here, since the FileOutputStream then throws.
                    zip.delete();
                    notifyError(ERROR_IO);
                    return;
                }
                LogCompressListener listener = compressListener;
                if (listener != null) {
                    listener.onCompressFinished(zip.getAbsolutePath());
                }
            }
        }, YYTaskExecutor.TaskType.IO);
    }

    private void notifyError(int errNo) {
        MLog.warn(TAG, "pack logs error " + errNo);
        LogCompressListener listener = compressListener;
        if (listener != null) {
            listener.onCompressError(errNo);
        }
    }

    private static void zip(List<File> files, File target) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(target));
        try {
            byte[] buffer = new byte[8192];
            for (File file : files) {
                // Entries carry only the file name, so two files with the same name make
                // putNextEntry throw a ZipException, which pack reports as ERROR_IO.
                out.putNextEntry(new ZipEntry(file.getName()));
                InputStream in = new FileInputStream(file);
                try {
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    // Each input is closed even when a write fails, and the outer finally closes
                    // the zip stream, which also finishes the archive.
                    in.close();
                }
                out.closeEntry();
            }
        } finally {
            out.close();
        }
    }
}
