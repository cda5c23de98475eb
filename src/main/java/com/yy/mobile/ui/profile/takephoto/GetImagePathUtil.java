/*
 * Copies content behind a Uri into the app's private files directory and returns the local path.
 * The file name is the Uri path's last segment. getFilePathFromUri rejects a name that would not
 * resolve to a direct child of that directory, then copyUriToFile streams the content through
 * copyStream. Null is returned when no name can be derived or the check fails.
 */
package com.yy.mobile.ui.profile.takephoto;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.yy.mobile.util.log.MLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GetImagePathUtil {

    public static final String LOG_TAG = "GetImagePathUtil";

    /**
     * 把URI写入到本地，并获取调用路径
     */
    public static String getFilePathFromUri(final Context mContext, final Uri contentURI) throws IOException {
        //存放文件的目录
        MLog.info(LOG_TAG, "getFilePathFromURI context = " + mContext + ", contentUri = " + contentURI);
        // App-private directory returned by Context.getFilesDir; every accepted copy lands
        // directly inside it.
        final File storeDirectory = mContext.getFilesDir();
        final String fileName = getFileName(contentURI);
        MLog.info(LOG_TAG, "getFilePathFromURI fileName = " + fileName);
        // A null name, or an empty one such as from a path ending in "/", returns null without
        // touching the file system.
        if(!TextUtils.isEmpty(fileName)){
            final File file = new File(storeDirectory + File.separator + fileName);
            // Guards against names like ".." that would place the copy outside the files
            // directory.
            if (!isDirectChild(storeDirectory, file)) {
                MLog.error(LOG_TAG, "getFilePathFromURI invalid fileName = " + fileName);
                return null;
            }
            // An existing file with the same name is overwritten. If the copy fails, copyUriToFile
            // deletes the file, so the returned path names no file and the caller rejects it.
            copyUriToFile(mContext, contentURI, file);
            return file.getAbsolutePath();
        }
        return null;
    }


    /**
     * Canonicalizes both sides so ".", ".." and symbolic links are resolved before comparing. For
     * example, a name of ".." canonicalizes to the files directory's parent, whose own parent is
     * not the files directory, so it is rejected.
     */
    private static boolean isDirectChild(final File directory, final File file) throws IOException {
        final File parent = file.getCanonicalFile().getParentFile();
        return parent != null && parent.equals(directory.getCanonicalFile());
    }

    /**
     * Returns the text after the last '/' in the Uri path. For example, a path "/media/123" gives
     * "123"; a null Uri, or a path that is null or has no '/', gives null.
     */
    public static String getFileName(final Uri uri) {
        if (uri == null) {
            return null;
        }
        String fileName = null;
        final String path = uri.getPath();
        final int cut = path != null ? path.lastIndexOf('/') : -1;
        MLog.info(LOG_TAG, "getFileName cut = " + cut);
        if (cut != -1) {
            fileName = path.substring(cut + 1);
        }
        return fileName;
    }


    public static void copyUriToFile(final Context mContext, final Uri uri, final File file) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = mContext.getContentResolver().openInputStream(uri);
            // When the resolver yields no stream, this returns without creating, truncating or
            // deleting the target file.
            if (in == null) {
                return;
            }
            // FileOutputStream truncates any existing file of that name before the copy starts.
            out = new FileOutputStream(file);
            copyStream(in, out);

        } catch (Exception e) {
            // Errors while opening or copying are logged and the partial or stale file is deleted;
            // only close() failures propagate to the caller.
            MLog.error(LOG_TAG, "copyFile error msg: " + e.getMessage());
            file.delete();
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    //复制文件流
    public static void copyStream(final InputStream input, final OutputStream output) throws IOException {
        final byte[] buffer = new byte[1024];//缓冲数组
        BufferedInputStream inBuff = null;
        BufferedOutputStream outBuff = null;
        // Closing these buffered wrappers in the finally block also closes the passed streams, so
        // the close calls in copyUriToFile then act on streams that are already closed.
        try {
            inBuff = new BufferedInputStream(input, 1024);
            outBuff = new BufferedOutputStream(output, 1024);
            int len;
            // Counts the 1024-byte reads, only for the log line below.
            int flag = 0;//已复制的块数
            while ((len = inBuff.read(buffer)) != -1) {
                outBuff.write(buffer, 0, len);
                flag++;
            }
            outBuff.flush();
            MLog.info(LOG_TAG, "copyStream flag = " + flag);
        } finally {
            // Errors from flushing or closing are logged and swallowed here. Errors thrown by read
            // or write inside the loop still propagate to the caller.
            try {
                if (outBuff != null) {
                    outBuff.flush();
                    outBuff.close();
                }
                if (inBuff != null) {
                    inBuff.close();
                }
            } catch (IOException e) {
                MLog.error(LOG_TAG, "copyStream close error: " + e.getMessage());
            }
        }
    }

}
