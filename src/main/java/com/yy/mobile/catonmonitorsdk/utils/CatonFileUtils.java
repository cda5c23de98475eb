package com.yy.mobile.catonmonitorsdk.utils;

import com.yy.mobile.catonmonitorsdk.log.CatonLogs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Where the stall monitor keeps its files: the root directory (parent of the appId.zip that is
 * uploaded), the directory of the collected stack and frame files under it, and the zip path.
 */
public class CatonFileUtils {

    public static final String TAG = "CatonFileUtils";

    public static String rootDir = "";

    /**
     * Directory of the collected files, ending with a separator, so that a file name can be
     * appended directly.
     */
    public static String fileDir = "";

    public static String zipPath = "";

    public static void setRootDir(String dir) {
        rootDir = dir;
        fileDir = dir + File.separator + "caton" + File.separator;
    }

    public static void setZipPath(String path) {
        zipPath = path;
    }

    /**
     * Creates the file and its parent directories; true if the file exists afterwards.
     */
    public static boolean createFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            CatonLogs.logIfEnabled(TAG, "#createFile e : " + e);
            return false;
        }
    }

    /**
     * Writes the content as UTF-8 text, replacing what the file held.
     */
    public static void writeFile(String content, String path) {
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(path, false), "UTF-8");
            writer.write(content);
        } catch (IOException e) {
            CatonLogs.logIfEnabled(TAG, "#writeFile e : " + e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
