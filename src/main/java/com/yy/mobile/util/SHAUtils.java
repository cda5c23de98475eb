/*
 * Computes hex-encoded message digests of strings and files with java.security.MessageDigest.
 * String digests all go through digestString, which encodes text as UTF-8 and hex-encodes the
 * result with toHex; sha1, sha256, sha384, sha512 and digest only choose the algorithm name. Files
 * are hashed in two ways: sha1File maps the whole file read-only and hashes it in one update,
 * while sha1Hex and matchesSha1 stream it in 1 KB chunks through digestFile. The string and
 * mapped-file paths log failures and return null, while digestFile and sha1Hex pass exceptions to
 * the caller.
 */
package com.yy.mobile.util;

import com.yy.mobile.util.log.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class SHAUtils {
    public static final String TAG = "SHAUtils";

    /**
     * A null or empty path returns null; otherwise sha1File runs, and it also returns null when
     * the file does not exist.
     */
    public static String sha1OfPath(String filePath) throws IOException {
        if (filePath != null && filePath.length() != 0) {
            return sha1File(new File(filePath));
        }
        return null;
    }

    public static String sha1(String text) {
        return digestString(text, "SHA-1");
    }

    public static String digestString(String text, String algorithm) {
        String value = null;
        // Null or empty text or algorithm skips hashing and returns null; an unknown algorithm
        // name is logged and also yields null.
        if (!(text == null || text.length() == 0 || algorithm == null || algorithm.length() == 0)) {
            try {
                MessageDigest md = MessageDigest.getInstance(algorithm);
                md.update(text.getBytes("UTF-8"));
                value = toHex(md.digest());
            } catch (Exception ex) {
                MLog.error(TAG, "digest error! " + ex.toString());
            }
        }
        return value;
    }

    public static String sha256(String text) {
        return digestString(text, "SHA-256");
    }

    public static String sha384(String text) {
        return digestString(text, "SHA-384");
    }

    public static String sha512(String text) {
        return digestString(text, "SHA-512");
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 maps the signed byte to 0–255 and a single digit gets a leading
            // zero, so -1 becomes "ff" and 10 becomes "0a", always two characters per byte.
            String partial = Integer.toHexString(bytes[i] & 255);
            if (partial.length() == 1) {
                builder.append('0');
            }
            builder.append(partial);
        }
        return builder.toString();
    }

    public static String digest(String text, String algorithm) {
        return digestString(text, algorithm);
    }

    public static String sha1File(File file) throws IOException {
        String result = null;
        if (file == null) {
            return null;
        }
        if (!file.exists()) {
            return null;
        }
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(file);
            // Maps the file from offset 0 for its current length and hashes the mapping in one
            // update, so the content is not copied into a Java array first.
            MappedByteBuffer byteBuffer = fin.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(byteBuffer);
            result = bytesToHex(md.digest());
        } catch (Exception e) {
            MLog.error(TAG, "digest error! " + e.toString());
        } finally {
            try {
                fin.close();
            } catch (Exception e2) {
                MLog.errorWithThrowable(TAG, e2);
            }
        }
        return result;
    }

    public static String sha1Hex(String filePath) throws Exception {
        String result = "";
        // Uses the name "SHA1" rather than the "SHA-1" used elsewhere; a missing file makes
        // digestFile throw, and that propagates out of this method.
        byte[] hash = digestFile(filePath, "SHA1");
        for (int i = 0; i < hash.length; i++) {
            // Adding 256 forces three hex digits so substring(1) keeps exactly two: byte 0x0a
            // gives 266, then "10a", then "0a".
            result = result + Integer.toString((hash[i] & 255) + 256, 16).substring(1);
        }
        return result;
    }

    public static byte[] digestFile(String filePath, String algorithm) throws Exception {
        FileInputStream fis = new FileInputStream(filePath);
        try {
            byte[] buffer = new byte[1024];
            MessageDigest md = MessageDigest.getInstance(algorithm);
            int numRead;
            // read returns -1 only at end of stream; a zero-length read adds nothing and the loop
            // continues.
            do {
                numRead = fis.read(buffer);
                if (numRead > 0) {
                    md.update(buffer, 0, numRead);
                }
            } while (numRead != -1);
            return md.digest();
        } finally {
            fis.close();
        }
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return bytesToHexRange(bytes, 0, bytes.length);
    }

    public static String bytesToHexRange(byte[] bytes, int start, int count) {
        if (bytes == null || start < 0 || count < 0) {
            return null;
        }
        // Precondition: start + count must not exceed bytes.length, or indexing throws; null bytes
        // or a negative start or count return null instead.
        StringBuilder buf = new StringBuilder(count * 2);
        int end = start + count;
        for (int i = start; i < end; i++) {
            String s = Integer.toHexString(bytes[i] & 255);
            if (s.length() == 1) {
                s = "0" + s;
            }
            buf.append(s);
        }
        return buf.toString();
    }

    public static boolean matchesSha1(String internalPath, String sha1) {
        try {
            // Any failure while hashing, such as a missing file, counts as no match; the
            // comparison is case-sensitive against the lowercase hex that sha1Hex produces.
            if (sha1Hex(internalPath).equals(sha1)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
