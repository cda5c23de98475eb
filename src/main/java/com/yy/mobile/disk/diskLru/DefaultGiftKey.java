/*
 * Wraps a file path as a GiftKey, comparing and hashing by the path alone, so two instances for
 * the same path act as one key in a HashMap such as DiskCacheWriteLocker's.
 */
package com.yy.mobile.disk.diskLru;

/**
 * A {@link GiftKey} for a file path; equal paths are equal keys.
 */
public class DefaultGiftKey implements GiftKey {

    private final String filePath;

    public DefaultGiftKey(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DefaultGiftKey && filePath.equals(((DefaultGiftKey) o).filePath);
    }

    @Override
    public int hashCode() {
        return filePath.hashCode();
    }

    @Override
    public String toString() {
        return "DefaultGiftKey{" + filePath + '}';
    }
}
