/*
 * Computes MD5 digests of strings, byte arrays and files and renders them as lowercase hex or as
 * Base64 text. Files are read in 1024-byte chunks into a MessageDigest, while strings are turned
 * into bytes with the default charset and hashed in one update. Each hashing method creates its
 * own MessageDigest per call. The "Safe" variants catch any throwable, log it through MLog and
 * return an empty string; the other methods may return null or throw IOException.
 */
package com.yy.mobile.util;

import android.text.TextUtils;

import com.yy.mobile.util.log.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.regex.Pattern;

/**
 * MD5 计算工具类.
 */
public class MD5Utils {

    public static final String TAG = "MD5Utils";

    /**
     * 计算给定路径文件的MD5，出错时返回空字符串
     */
    public static String getStringMd5Safe(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }

        try {
            // A missing file makes getFileMd5 return null, which is passed through rather than
            // turned into "".
            return getFileMd5(s);
        } catch (Throwable t) {
            MLog.info(TAG, "get file [%s] md5 error", s);
            MLog.errorWithThrowable(TAG, t);
            return "";
        }
    }

    /**
     * 开启新的io流， 获取传入路径文件的MD5
     */
    public static String getFileMd5(String filePath) throws IOException {
        if (filePath == null || filePath.isEmpty()) {
            return null;
        }
        File file = new File(filePath);
        return getFileMd5Hex(file);
    }

    public static String getStringMd5(String s) {
        if (s == null) {
            return null;
        }

        // String.getBytes uses the default charset, so the digest of non-ASCII text depends on
        // that charset.
        return getBytesMd5Hex(s.getBytes());
    }

    public static String removeWhitespace(String s) {
        if (s != null) {
            // Removes every whitespace character, including line breaks that Base64 output may
            // contain.
            return Pattern.compile("\\s*|\t|\r|\n").matcher(s).replaceAll("");
        }
        return "";
    }

    public static String getBytesMd5Hex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        MessageDigest digester = null;
        try {
            digester = MessageDigest.getInstance("MD5");
        } catch (Throwable t) {
            // 不会出现这个错误
            MLog.errorWithThrowableTag(TAG, "get message digest failed! ", t);
        }

        // This method reports failure as null, unlike getBytesMd5Base64, which returns "".
        if (digester == null) {
            return null;
        }

        try {
            digester.update(bytes);
            return toHexString(digester.digest());
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }

        return null;
    }

    /**
     * 获取给定File的MD5的HexStr.
     */
    public static String getFileMd5Hex(File file) throws IOException {
        // A missing file gives null before any stream is opened; a file that exists but cannot be
        // opened makes FileInputStream throw IOException to the caller.
        if (file == null || !file.exists()) {
            return null;
        }

        FileInputStream is = new FileInputStream(file);

        MessageDigest digester = null;
        try {
            digester = MessageDigest.getInstance("MD5");
        } catch (Throwable t) {
            // 不会出现这个错误
            MLog.errorWithThrowableTag(TAG, "get message digest failed! ", t);
        }
        if (digester == null) {
            // The stream is already open at this point, so it is closed before giving up.
            is.close();
            return null;
        }

        try {
            final byte[] buffer = new byte[1024];
            int read = 0;
            // read returns -1 at end of file; only the bytes actually read are digested, so a
            // final partial buffer is hashed correctly.
            while ((read = is.read(buffer)) != -1) {
                digester.update(buffer, 0, read); // add to digest
            }

            return toHexString(digester.digest());
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        } finally {
            // Runs on success and on failure; an IOException from close reaches the caller.
            is.close();
        }
        return null;
    }

    /**
     * Gives "" for a null file or any throwable, but a missing file still yields null from
     * getFileMd5Hex.
     */
    public static String getFileMd5Safe(File file) {
        if (file == null) {
            return "";
        }

        try {
            return getFileMd5Hex(file);
        } catch (Throwable t) {
            MLog.warnTagged(TAG, "get file [%s] md5 error", file.getAbsoluteFile());
            MLog.errorWithThrowable(TAG, t);
            return "";
        }
    }

    /**
     * Converts an array of bytes into a string representation.
     *
     *
     * @param value
     *            A byte array to process
     * @return If <code>value</code> is <code>null</code> then <code>null</code>
     *         returned otherwise converted byte array into a string
     *         representation.
     */
    public static String toHexString(byte[] value) {
        return (value == null) ? null : toHexString(value, 0, value.length);
    }

    /**
     * Converts an array of bytes into a string representation.
     *
     *
     * @param value
     *            A byte array to process
     * @param offset
     *            An offset into <code>value</code>
     * @param len
     *            The number of bytes to process
     * @return If <code>value</code> is <code>null</code> or
     *         <code>offset</code> is negative or <code>len</code> is negative
     *         then <code>null</code> is returned. otherwise a string
     *         representation of <code>value</code> is constructed.
     */
    public static String toHexString(byte[] value, int offset, int len) {
        if (value == null || offset < 0 || len < 0) {
            return null;
        }

        // Each byte becomes two hex characters, hence twice len.
        StringBuilder ret = new StringBuilder(2 * len);
        // Only negative offset and len are rejected; a range past the array end throws
        // ArrayIndexOutOfBoundsException.
        for (int i = offset, end = offset + len; i < end; i++) {
            // Masking with 0xFF maps a signed byte to 0..255, so byte -1 becomes "ff"; single
            // digits are zero-padded, so 10 becomes "0a".
            String hexString = Integer.toHexString(value[i] & 0xFF);
            if (hexString.length() == 1) {
                hexString = "0" + hexString;
            }
            ret.append(hexString);
        }
        return ret.toString();
    }


    public static String getBytesMd5Base64(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        MessageDigest digester = null;
        try {
            digester = MessageDigest.getInstance("MD5");
        } catch (Throwable t) {
            // 不会出现这个错误
            MLog.errorWithThrowableTag(TAG, "get message digest failed! ", t);
        }

        if (digester == null) {
            return "";
        }

        try {
            digester.update(bytes);
            byte[] digest = digester.digest();

            // The digest is encoded with flag 0 and then stripped of whitespace.
            String result = Base64Utils.encodeToString(digest, 0);
            return removeWhitespace(result);
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }

        return "";
    }
}
