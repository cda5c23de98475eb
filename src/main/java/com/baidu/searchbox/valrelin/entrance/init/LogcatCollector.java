/*
 * Captures the device's recent log output into a timestamped text file. collectLogcat builds a
 * file path from the current time under the configured log directory and hands it to
 * writeLogcatFile. writeLogcatFile recreates the file, turns the requested duration into a start
 * time, reads the log through readLogcatSince and stores the text with writeFile. readLogcatSince
 * runs the logcat command over the main, events and system buffers and passes each line through
 * filterLine. Failures are logged, and the caller gets an empty string or a null file rather than
 * an exception.
 */
package com.baidu.searchbox.valrelin.entrance.init;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.log.MLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * collect logcat message
 *
 */
public class LogcatCollector {
    public static final String TAG = "LogcatCollector";
    public static final String HEX_DIGITS = "1234567890abcdef";

    public static File collectLogcat(long durationInMillis) {
        // Millisecond precision in the name gives calls made within the same second distinct
        // files.
        SimpleDateFormat logDateFormat = CommonUtils.getSimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");
        String currentTime = logDateFormat.format(new Date());
        String filePath = BasicConfig.getInstance().getLogDirPath() + File.separator
                + "logcat-" + currentTime + ".txt";
        return writeLogcatFile(filePath, durationInMillis);
    }

    public static String readLogcatSince(long timeStamp) {
        // This pattern has no year and matches logcat's own line timestamps. Given a time instead
        // of a count, -t prints the lines logged since that moment and then exits.
        SimpleDateFormat logDateFormat = CommonUtils.getSimpleDateFormat("MM-dd HH:mm:ss.SSS");
        String timeStr = logDateFormat.format(timeStamp);
        StringBuilder logcatsb = new StringBuilder();
        try {
            String[] cmd = new String[]{
                    "logcat",
                    "-b", "main",
                    "-b", "events",
                    "-b", "system",
                    "-t", timeStr
            };
            Process process = Runtime.getRuntime().exec(cmd);
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()), 4096);
            String line = null;
            String lineSeparator = System.getProperty("line.separator");
            // readLine returns null only once logcat closes its output, which it does after
            // dumping because of -t.
            while ((line = reader.readLine()) != null) {
                logcatsb.append(filterLine(line));
                logcatsb.append(lineSeparator);
            }

            reader.close();
        } catch (Exception e) {
            MLog.errorWithThrowableTag(TAG, "getLogCatSinceTime failed", e);
        }

        return logcatsb.toString();
    }

    // per-line hook; currently keeps every line unchanged
    public static String filterLine(String line) {
        return line;
    }

    //采集下来的日志，写入文件和输出
    public static File writeLogcatFile(String filePath, long time) {
        MLog.info(TAG, "collectLogCat called with: filePath = [" + filePath + "], durationInMillis = [" + time + "]");
        try {
            File file = new File(filePath);
            // Any older file at this path is deleted first, so createNewFile returns false only
            // when the file cannot be made. The RuntimeException is caught below and becomes a
            // null result.
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                throw new RuntimeException("create logcat file failed");
            }

            long finished = System.currentTimeMillis();
            // For example, a duration of 60000 at current time T reads the lines logged from T
            // minus 60000 ms onward.
            long timeBegin = finished - time;

            String logCat = readLogcatSince(timeBegin);
            writeFile(filePath, logCat);
            return file;
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "collectLogCat failed: ", e);
            return null;
        }
    }

    public static void writeFile(String filePath, String text) throws IOException {
        PrintWriter writer = new PrintWriter(new FileWriter(filePath));
        writer.write(text);
        writer.close();
        // PrintWriter does not throw on I/O errors, so checking its error flag after close is how
        // a failed write reaches the caller as an IOException.
        if (writer.checkError()) {
            throw new IOException("write logcat file failed");
        }
    }
}
