package com.yy.minlib;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.log.MLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Captures device logcat output as text, either returned as a string or written to a file in the
 * configured log directory.
 */
public class LogcatCollector {
	public static final String TAG = "LogcatCollector";
	public static final String HEX_CHARS = "1234567890abcdef";

	/**
	 * 生成 logcat log 文件
	 * 
	 * @param logDurationMinutes Log 文件的收集时长（毫秒）
	 * @return 生成的文件，失败时为 null
	 */
	public static File createLogcatFile(long logDurationMinutes) {
		String timeStamp = CommonUtils.getSimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date());
		String logFilePath = BasicConfig.getInstance().getLogDirPath() + File.separator + "logcat-" + timeStamp + ".txt";
		return collectLogcatToFile(logFilePath, logDurationMinutes);
	}

	/**
	 * Dumps the main, events and system buffers from the given time onward; with a timestamp, "-t"
	 * prints the matching lines and exits. On any exception the error is logged and whatever was
	 * read so far, possibly empty, is returned.
	 */
	public static String getLogcatSinceTime(long sinceTimeInMs) {
		String timeString = CommonUtils.getSimpleDateFormat("MM-dd HH:mm:ss.SSS").format(sinceTimeInMs);
		StringBuilder sb = new StringBuilder();
		try {
			String cmds[] = { "logcat", "-b", "main", "-b", "events", "-b", "system", "-t", timeString };
			java.lang.Process process = Runtime.getRuntime().exec(cmds);

			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024 * 4);
			String line;
			String separator = System.getProperty("line.separator");
			// Each line is rejoined with the platform separator, so a non-empty result ends with
			// one trailing separator.
			while ((line = bufferedReader.readLine()) != null) {
				sb.append(filterLogLine(line));
				sb.append(separator);
			}
			bufferedReader.close();
		} catch (Exception e) {
			MLog.errorWithThrowableTag(TAG, "getLogCatSinceTime failed", e);
		}
		return sb.toString();
	}

	/**
	 * Hook applied to every collected line before it is stored; it passes lines through unchanged.
	 */
	public static String filterLogLine(String line) {
		return line;
	}

	/**
	 * 把 logcat 写入文件
	 * 
	 * @param fileName filename to be collect
	 * @param durationInMinutes how far back, in milliseconds, logs are collected
	 * @return the written file, or null on failure
	 */
	public static File collectLogcatToFile(String fileName, long durationInMinutes) {
		MLog.info(TAG, "collectLogCat called with: " + "filePath = [" + fileName + "], " + "durationInMillis = ["
						+ durationInMinutes + "]");
		try {
            File file = new File(fileName);
			// An older file at the same path is removed so createNewFile can succeed and the file
			// holds only this run's output.
			if (file.exists()) {
				file.delete();
			}

			if (!file.createNewFile()) {
				throw new RuntimeException("create logcat file failed");
			}

			// The argument is subtracted straight from epoch millis, so it is taken as
			// milliseconds: 300000 looks back five minutes.
			long sinceTime = System.currentTimeMillis() - durationInMinutes;
			String logcatStr = getLogcatSinceTime(sinceTime);
			writeToFile(fileName, logcatStr);
            return file;
		} catch (Throwable e) {
			MLog.errorWithThrowableTag(TAG, "collectLogCat failed: ", e);
            return null;
		}
	}

	/**
	 * Writes the string "logcatStr"  to the file "fileName"
	 *
	 * @param fileName filename to write the logstream to
	 * @param logcatStr String to be written to file
	 */
	public static void writeToFile(String fileName, String logcatStr) throws IOException {
        PrintWriter writer = new PrintWriter(new FileWriter(fileName));
        writer.write(logcatStr);
        writer.close();
        if (writer.checkError()) {
            throw new IOException("write logcat file failed");
        }
	}
}
