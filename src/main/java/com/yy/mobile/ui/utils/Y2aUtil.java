/*
 * Unpacks a zipped asset from the app's "svga" asset folder into the gift animation directory,
 * then returns where the unpacked animation file is expected. getY2aFilePath builds the paths and
 * opens the asset stream. unpackZipEntries then walks the zip and writes only entries whose
 * on-disk size differs, so repeated calls mostly skip files that are already there.
 */
package com.yy.mobile.ui.utils;

import android.content.Context;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * @Title: Y2aUtil
 * @Usage: 解压
 */
public class Y2aUtil {

    public static final String TAG = "Y2aUtil";

    /**
     * Example: "gift.y2a" is unpacked into <animDir>/svga/gift/ and the method returns
     * <animDir>/svga/gift/gift.a2m. The path is returned whether or not extraction succeeded or
     * the file exists. It returns null for an empty name or when an exception is thrown, for
     * example when the asset is missing.
     */
    public static String getY2aFilePath(Context context, String filename) {
        if (StringUtils.isEmpty(filename)) {
            return null;
        }
        String resPath = BasicConfig.getInstance().getGiftAnimationDir() + File.separator + "svga";
        String path = BasicConfig.getInstance().getGiftAnimationDir() + File.separator + "svga" + File.separator + filename.replace(".y2a", "");
        String y2aFilePath = path + File.separator + filename.replace(".y2a", ".a2m");
        BufferedInputStream bis1 = null;
        try {
            MLog.info(TAG, "getY2aFile " + path);
            boolean res = false;
            boolean dir = false;
            File filePath = new File(resPath);
            if (!filePath.exists()) {
                // mkdir creates one level only, so the gift animation directory itself must
                // already exist. If creation fails, nothing is unpacked, but the path is still
                // returned.
                dir = filePath.mkdir();
            } else {
                dir = true;
            }
            if (dir) {
                bis1 = new BufferedInputStream(context.getAssets().open("svga" + File.separator + filename));
                File file = new File(path);
                if (!file.exists()) {
                    res = file.mkdir();
                } else {
                    res = true;
                }

                MLog.info(TAG, bis1 + " resFile path " + file + File.separator);
                if (res) {
                    // The trailing separator is needed because unpackZipEntries appends entry
                    // names directly to this prefix.
                    unpackZipEntries(bis1, file + File.separator);
                }
                bis1.close();
            }
            MLog.info(TAG, "y2aFile path " + y2aFilePath);
        } catch (Exception e) {
            MLog.error(TAG, "getY2aFile," + e);
            if (bis1 != null) {
                try {
                    bis1.close();
                } catch (IOException ex) {
                    MLog.error(TAG, ex.getMessage());
                }
            }
            return null;
        } finally {
            if (bis1 != null) {
                try {
                    bis1.close();
                } catch (IOException ex) {
                    MLog.error(TAG, ex.getMessage());
                }
            }
        }
        return y2aFilePath;
    }

    /**
     * description:解析Zip文件，判断是否有文件没有解压，再重新解压缩单个文件
     */
    public static boolean unpackZipEntries(BufferedInputStream bis, String resPath) {
        boolean result = false;
        ZipInputStream zis = null;
        FileInputStream bis2 = null;
        FileOutputStream fos = null;
        try {
            zis = new ZipInputStream(bis);
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[1024];
            while ((ze = zis.getNextEntry()) != null) {
                String filename = ze.getName();
                if (ze.isDirectory()) {
                    File fmd = new File(resPath + filename);
                    fmd.mkdirs();
                } else {
                    int fileSize = 0;
                    File file = new File(resPath + filename);
                    if (file.exists()) {
                        bis2 = new FileInputStream(file);
                        // For a local file, available() gives the whole file length, which is
                        // compared with the entry size below.
                        fileSize = bis2.available();
                        bis2.close();
                    }
                    MLog.info(TAG, "file size=" + fileSize + " file=" + filename + " zesize=" + ze.getSize());
                    // When the entry header carries no size, getSize returns -1, which never
                    // matches, so such files are always rewritten.
                    if (fileSize != ze.getSize()) {
                        fos = new FileOutputStream(resPath + filename);
                        while ((count = zis.read(buffer)) != -1) {
                            fos.write(buffer, 0, count);
                        }
                        fos.close();
                    }
                    zis.closeEntry();
                }
            }
            zis.close();
            result = true;
        } catch (IOException ex) {
            result = false;
            MLog.error(TAG, "chenckAndUnpackZip " + ex);
            // A read or write failure removes everything under resPath, so the next call unpacks
            // from scratch.
            FileUtil.clearDirectory(resPath);
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                    MLog.error(TAG, e.getMessage());
                }
            }
            if (bis2 != null) {
                try {
                    bis2.close();
                } catch (IOException e) {
                    MLog.error(TAG, e.getMessage());
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    MLog.error(TAG, e.getMessage());
                }
            }
        }
        return result;
    }
}
