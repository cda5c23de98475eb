package com.yy.mobile.http.download.utils;

import com.yy.mobile.util.log.MLog;

import java.io.File;

public class CheckFileU {
    public static final String LOG_TAG = "[下载器-CheckFileU]";

    /**
     * The hash is taken from the content of the file at localPath. A null path or a null expected
     * hash counts as a match and returns false.
     */
    public static boolean isFileMd5Mismatch(String localPath, String localMd5) {
        if (localPath == null) {
            MLog.log(LOG_TAG, "[xyj][文件路径为空]");
            return false;
        }
        if (localMd5 == null) {
            MLog.log(LOG_TAG, "[xyj][文件MD5为空]");
            return false;
        }

        String tag = FileU.md5OfFile(new File(localPath));
        return !localMd5.equals(tag);
    }

    public static boolean isDirMd5Mismatch(String path, String expectTag) {
        // listFiles yields null for a missing or unreadable directory, and filesMd5 then returns
        // no hashes.
        String md5 = FileU.filesMd5(new File(path).listFiles());

        if (!expectTag.equals(md5)) {
            return true;
        }
        return false;
    }


}
