/*
 * Keeps one log folder path for the whole process and appends lines to a file. setLogFilePath
 * stores the folder and, when the given path is blank, puts a subfolder of the app's files folder
 * in its place. writeLogToFile takes its folder and file name as arguments and does not read the
 * stored path.
 */
package com.bratevik.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes the signal SDK's log lines to a file in the set log folder.
 */
public final class LogToES {
    private static final String LOG_FILE_NAME = "yysignal.txt";
    /**
     * Volatile, so a path set on one thread is seen by other threads; the value stays empty until
     * it is set.
     */
    private static volatile String logFilePath = "";

    private LogToES() {
    }

    /**
     * An empty path means the app's files folder.
     */
    public static void setLogFilePath(Context context, String path) {
        if (path == null || path.trim().isEmpty()) {
            // With a null context, the stored path becomes the empty string.
            path = context == null ? "" : new File(context.getFilesDir(), "yysignal").getAbsolutePath();
        }
        logFilePath = path;
    }

    public static String getLogFilePath() {
        return logFilePath;
    }

    public static String getLogFileName() {
        return LOG_FILE_NAME;
    }

    public static synchronized void writeLogToFile(String path, String fileName, String text) throws IOException {
        File dir = new File(path);
        // exists is checked first because mkdirs returns false for a folder that is already there.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Append mode adds to an existing file. The writer is closed after every line, and the
        // class-level lock keeps lines from concurrent callers from mixing.
        try (FileWriter writer = new FileWriter(new File(dir, fileName), true)) {
            writer.write(text);
            writer.write('\n');
        }
    }
}
