/*
 * Static helpers for the collector: string comparison that allows null, timestamp formatting,
 * reading a file's first line, and lookups of the perf directory, process name and debuggable
 * flag. Each lookup caches its result in a static field after it first succeeds.
 */
package com.yy.mobile.perf.collect;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.yy.mobile.perf.log.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * debugChecked is set only after the flag has been read, so while no application is set every
     * call tries again and returns false.
     */
    public volatile static boolean debuggable;
    public volatile static boolean debugChecked;
    
    public static SimpleDateFormat dateFormat = null;
    public static Date date = null;
    public volatile static String cacheDir;
    public volatile static String processName;
    

	public static boolean isEqual(String strA, String strB) {
		return isEqual(strA, strB, false);
	}

	/**
	 * Two nulls are equal, and one null never equals a non-null string.
	 */
	public static boolean isEqual(String strA, String strB, boolean ignoreCase) {
		if (strA != null && strB != null) {
			return ignoreCase ? strA.equalsIgnoreCase(strB) : strA.equals(strB);
		} else {
			return strA == null && strB == null;
		}
	}

    /**
     * Synchronized because one shared Date and SimpleDateFormat, created lazily, are reused for
     * every call, and SimpleDateFormat keeps state while it formats.
     */
    public synchronized static String formatTime(long times) {
        if (dateFormat == null) {
            date = new Date();
            dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.SIMPLIFIED_CHINESE);
        }
        String time = "";
        date.setTime(times);
        time = dateFormat.format(date);
        return time == null ? "" : time;
    }

    /**
     * Requires EnvSettings to hold the application, which is set when a Collecter is built. If
     * external storage gives no directory, "" is returned and nothing is cached, so the next call
     * tries again.
     */
    public static String getLocalPerfDir() {
        if (cacheDir != null) {
            return cacheDir;
        }
        String relativeDir = "exampleapp" + File.separator + "localPerf" + File.separator;
        File file = EnvSettings.getApplication().getExternalFilesDir(null);
        if (null != file) {
            file = new File(file.getAbsolutePath(), relativeDir);
            file.mkdirs();
            cacheDir = file.getAbsolutePath();
        }
        return cacheDir == null ? "" : cacheDir;
    }

    /**
     * The loop does not stop at the first match. If no running process has this pid, null is
     * returned and the lookup runs again next time.
     */
    public static String getProcessName(Context context) {
        if (processName != null) {
            return processName;
        }
        int  pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
            }
        }
        return processName;
    }

	public static boolean isDebuggable() {
		if (Utils.debugChecked)
			return Utils.debuggable;
		Context context = EnvSettings.getApplication();
		if (context == null)
            return false;
		try {
			Utils.debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
			Utils.debugChecked = true;
		} catch (Exception localException) {
			return false;
		}

		return Utils.debuggable;
	}

	/**
	 * Gives -1 both for input that does not parse and for the text "-1", so callers cannot tell
	 * them apart.
	 */
	public static Integer parseInteger(String instr) {
		try {
			return Integer.valueOf(instr);
		} catch (Exception e) {
			Log.error("Utils", "strToInt error", e);
		}
		return -1;
	}

	/**
	 * Returns null when the file is missing, reading fails or the file is empty, and otherwise
	 * returns only the first line.
	 */
	public static String readFirstLine(File filePath) {
		FileInputStream fis = null;
		InputStreamReader inputStreamReader = null;
		BufferedReader bufferedReader = null;
		String content = null;
		try {
			fis = new FileInputStream(filePath);
			inputStreamReader = new InputStreamReader(fis);
			bufferedReader = new BufferedReader(inputStreamReader);
			String line = null;
			if ((line = bufferedReader.readLine()) != null) {
				content = line;
			}
			bufferedReader.close();
			bufferedReader = null;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (Exception e) {
					Log.error("Utils", "error", e);
				}
			}
		}
		return content;
	}

}
