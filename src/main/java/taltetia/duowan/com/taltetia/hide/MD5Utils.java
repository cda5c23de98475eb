/*
 * Computes MD5 digests of files, strings and byte arrays and renders them as lowercase hex. The
 * File overload of getFileMd5 streams the file in 1024-byte chunks; the path overload and both
 * quiet wrappers delegate to it, and getStringMd5 delegates to getBytesMd5, with both digest
 * methods formatting through bytesToHex. Failures surface differently: the quiet variants return
 * an empty string, the others return null, and only opening or closing the file can throw.
 */
package taltetia.duowan.com.taltetia.hide;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

import tv.athena.klog.api.KLog;

public class MD5Utils {

    public static final String TAG = "MD5Utils";

    /**
     * Never throws: an empty path or any exception yields an empty string, while a path to a
     * missing file passes through as null from getFileMd5.
     */
    public static String getFileMd5Quietly(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        try {
            return getFileMd5(filePath);
        } catch (Throwable t) {
            KLog.v(TAG, "get file [%s] md5 error", filePath);
            return "";
        }
    }

    public static String getFileMd5(String filePath) throws IOException {
        if (filePath != null && filePath.length() != 0) {
            return getFileMd5(new File(filePath));
        }
        return null;
    }

    /**
     * Encodes with the platform default charset before hashing.
     */
    public static String getStringMd5(String str) {
        if (str == null) {
            return null;
        }
        byte[] bytes = str.getBytes();
        return getBytesMd5(bytes);
    }

    public static String getFileMd5Quietly(File file) {
        if (file == null) {
            return "";
        }
        try {
            return getFileMd5(file);
        } catch (Throwable t) {
            KLog.w(TAG, "get file [%s] md5 error", file.getAbsoluteFile());
            return "";
        }
    }

    /**
     * Synchronized on the class, so concurrent callers hash one input at a time. Only the bytes
     * each read actually returned are fed to the digest, until read gives -1. If no MD5 digest is
     * available or reading fails, the stream is still closed and null is returned instead of an
     * exception; a nonexistent file also gives null.
     */
    public static synchronized String getFileMd5(File file) throws IOException {
        if (file != null && file.exists()) {
            FileInputStream in = new FileInputStream(file);
            String md5 = null;
            MessageDigest digest = null;
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (Throwable t) {
                KLog.v(TAG, "get message digest failed! ", t);
            }
            if (digest != null) {
                try {
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        digest.update(buffer, 0, len);
                    }
                    md5 = bytesToHex(digest.digest());
                } catch (Throwable t) {
                    KLog.v(TAG, " ex : ", t);
                } finally {
                    in.close();
                }
            } else {
                in.close();
            }
            return md5;
        } else {
            return null;
        }
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return bytesToHex(bytes, 0, bytes.length);
    }

    /**
     * Each byte is masked with 0xFF to drop sign extension and padded to two digits, e.g. byte -1
     * gives "ff" and 10 gives "0a", so the result has 2 * len characters; from + len must stay
     * within the array.
     */
    public static String bytesToHex(byte[] bytes, int from, int len) {
        if (bytes == null || from < 0 || len < 0) {
            return null;
        }

        StringBuilder buf = new StringBuilder(len * 2);
        int i;
        int end = from + len;

        for (i = from; i < end; i++) {
            String temp = Integer.toHexString(bytes[i] & 0xFF);
            if (temp.length() == 1) {
                temp = "0" + temp;
            }
            buf.append(temp);
        }

        return buf.toString();
    }

    /**
     * Shares the class lock with getFileMd5(File); a missing digest or a failed update returns
     * null.
     */
    public static synchronized String getBytesMd5(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        MessageDigest digest = null;
        String md5 = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (Throwable t) {
            KLog.v(TAG, "get message digest failed! ", t);
        }
        try {
            if (digest != null) {
                digest.update(bytes);
                md5 = bytesToHex(digest.digest());
            }
        } catch (Throwable t) {
            KLog.v(TAG, " ex : ", t);
        }
        return md5;
    }

}
