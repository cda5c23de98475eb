// Stand-in for the crash report SDK's native crash log (outside code): appends lines to a text file.
package com.yy.sdk.crashreport;

import java.io.FileWriter;
import java.io.IOException;

public class CrashLog {
    private static String path;
    private static StringBuilder pending = new StringBuilder();

    static synchronized void open(String logPath) {
        path = logPath;
    }

    public static synchronized void write(String tag, String line, boolean newLine) {
        pending.append(tag).append(": ").append(line);
        if (newLine) {
            pending.append('\n');
        }
    }

    public static synchronized void flush() {
        if (path == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(path, true)) {
            writer.write(pending.toString());
            pending.setLength(0);
        } catch (IOException e) {
            Log.error("CrashLog", "flush", e);
        }
    }

    public static synchronized String getLogFilePath() {
        return path;
    }
}
