/*
 * Reads a text config file from a fixed subdirectory of the app's private files directory and
 * returns its contents decoded as UTF-8. readConfig builds the path, checks it with isFileExist,
 * then reads it through readSDFile. A null context, a missing or zero-length file, or any
 * Throwable while reading gives an empty string, and each of these cases is logged.
 */
package com.bratevik.misc;

import android.content.Context;

import com.bratevik.utils.StringUtils;
import com.bratevik.utils.YLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public class ConfigLoader {
    public static final String TAG = "ConfigLoader";
    public static final String CONFIG_FILE_DIR = "/yysdk/";
    public static final String CONFIG_FILE_NAME = "config.txt";

    /**
     * Returns true only for a non-empty path whose entry exists and has a nonzero length. A
     * zero-byte file therefore counts as absent, and any exception while checking gives false.
     */
    public static Boolean isFileExist(final String filePathName) {
        if (StringUtils.isNullOrEmpty(filePathName)) {
            return false;
        }
        try {
            File test = new File(filePathName);
            if (test.exists() && test.length() > 0) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static String readConfig(Context context) {
        if (context != null) {
            String path = context.getFilesDir().getPath() + CONFIG_FILE_DIR
                    + CONFIG_FILE_NAME;
            if (isFileExist(path)) {
                try {
                    return readSDFile(path);
                } catch (Throwable e) {
                    YLog.error(TAG, "readConfig.readSDFile exception, " + e);
                    return "";
                }
            } else {
                YLog.info(TAG, "readConfig.readSDFile file not exist");
                return "";
            }
        } else {
            YLog.info(TAG, "readConfig failed, context null");
            return "";
        }
    }

    public static String readSDFile(String path) throws IOException {
        File file = new File(path);
        FileInputStream fis = new FileInputStream(file);
        String content;
        try {
            // The buffer is sized from available() and filled by one read call. The finally block
            // closes the stream even if reading or decoding throws.
            byte buffer[] = new byte[fis.available()];
            fis.read(buffer);
            content = new String(buffer, Charset.forName("UTF-8"));
        } finally {
            fis.close();
        }
        return content;
    }
}
