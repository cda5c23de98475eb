/*
 * Builds local cache paths from URLs and computes MD5 digests of strings, single files and whole
 * directory listings. The hashing, deletion and path parsing are handed to shared utility classes.
 * resolvePath and buildCachePath each join a directory and a file name with the platform
 * separator. filesMd5 folds the digests of several files into one string that can be compared with
 * an expected value.
 */
package com.yy.mobile.http.download.utils;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.BasicFileUtils;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.MD5Utils;

import java.io.File;
import java.util.Arrays;

import tv.athena.util.FP;

public class FileU {
    /**
     * Evaluated once, when the class is first loaded, from the root directory that BasicConfig
     * reports at that moment.
     */
    public static String rootDir = BasicConfig.getInstance().getRootDir().toString();

    /**
     * Returns null when the name taken from the url or the cachePath is empty; otherwise, for
     * cachePath "/c" and name "a.zip", the result is "/c/a.zip" on a '/' separator system.
     */
    public static String resolvePath(String url, String cachePath) {
        String fileName = BasicFileUtils.getFileName(url);
        if (FP.empty(fileName) || FP.empty(cachePath)) {
            return null;
        }

        fileName = cachePath + File.separator + fileName;
        return fileName;
    }

    public static void delete(String localPath) {
        FileUtil.deleteFile(localPath);
    }

    public static String md5(String str) {
        return MD5Utils.getStringMd5(str);
    }

    public static String getDirName(String filePath) {
        return BasicFileUtils.getParentDirectory(filePath);
    }

    /**
     * The result is the parent directory of urlPath with the MD5 of the whole urlPath appended as
     * a child name.
     */
    public static String buildCachePath(String urlPath) {
        String cachePath = getDirName(urlPath);
        String fileName = md5(urlPath);
        cachePath = cachePath + File.separator + fileName;
        return cachePath;
    }

    public static String md5OfFile(File file) {
        return MD5Utils.getFileMd5Safe(file);
    }

    /**
     * A null array gives "". The array is sorted in place so the result does not depend on listing
     * order. Files that no longer exist are skipped, and each digest is followed by '-', so two
     * files give "h1-h2-".
     */
    public static String filesMd5(File[] files) {
        if (files == null) {
            return "";
        }

        Arrays.sort(files);
        StringBuilder md5Builder = new StringBuilder();
        for (File file : files) {
            if (file.exists()) {
                md5Builder.append(md5OfFile(file)).append("-");
            }
        }
        return md5Builder.toString();
    }
}
