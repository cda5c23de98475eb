/*
 * Deletes a directory tree bottom-up. deleteDirectory walks the listing, removes plain files
 * through deleteFile2 and recurses into subdirectories, stopping at the first failure, then
 * removes the emptied directory itself. A path that is missing or is not a directory gives false.
 */
package com.garvato.core.mobilelive;

import com.yy.mobile.util.FileUtil;

import java.io.File;

public class MobileLiveFileUtil extends FileUtil {
    public static final String TAG = "MobileLiveFileUtils";

    public static boolean deleteDirectory(String filePath) {
        // The separator only normalises the path string; a null path throws here.
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        boolean flag = true;

        File dirFile = new File(filePath);
        if (dirFile.exists()) {
            if (dirFile.isDirectory()) {
                File[] files = dirFile.listFiles();
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].isFile()) {
                            flag = deleteFile2(files[i].getAbsolutePath());
                            if (!flag) {
                                break;
                            }
                        } else if (files[i].isDirectory()) {
                            flag = deleteDirectory(files[i].getAbsolutePath());
                            if (!flag) {
                                break;
                            }
                        }
                    }
                }

                // The directory itself is deleted only if every child went. After a failure, the
                // children already deleted stay deleted.
                if (!flag) {
                    return false;
                } else {
                    return dirFile.delete();
                }
            }
        }
        return false;
    }

    public static boolean deleteFile2(String filePath) {
        File f = new File(filePath);
        // Gives false for a missing path or for a directory.
        return f.exists() && f.isFile() ? f.delete() : false;
    }
}
