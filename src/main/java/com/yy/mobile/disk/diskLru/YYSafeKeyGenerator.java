package com.yy.mobile.disk.diskLru;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a key into a file-name-safe cache key (SHA-256 of the path, hex) and tells its size.
 */
public class YYSafeKeyGenerator {

    public String getSafeKey(GiftKey key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(key.getFilePath().getBytes(YYLruUtil.CHARSET.name()));
            StringBuilder builder = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Bytes of the file the key names; 0 when it does not exist.
     */
    public long getKeySize(GiftKey key) {
        File file = new File(key.getFilePath());
        if (file.isDirectory()) {
            return YYLruUtil.sizeOf(file);
        }
        return file.length();
    }
}
