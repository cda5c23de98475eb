package com.yy.mobile.disk.cache;

import com.yy.mobile.disk.diskLru.GiftKey;

import java.io.File;

/**
 * An interface for writing to and reading from a disk cache.
 */
public interface IDiskCache {

    /**
     * An interface to lazily create an {@link IDiskCache}.
     */
    interface Factory {
        /**
         * Returns a new {@link IDiskCache} or {@code null} if one cannot be created for some
         * reason.
         */
        IDiskCache build();
    }

    /**
     * Get the file for the cache key, null if it doesn't exist
     */
    File getFile(GiftKey key);

    /**
     * Remove the key from the cache.
     */
    void delete(GiftKey key);

    /**
     * Remove the compat key from the cache.
     */
    void deleteLegacy(GiftKey key);

    /**
     * 清理链接文件
     */
    void removeLinkFiles();

    /**
     * Put the file in the cache, using the given key.
     */
    void put(GiftKey key, int maxFileSize);

    /**
     * Clear all entries from the cache.
     */
    void clear();

    /**
     * 打开文件
     */
    void open();

    /**
     * 设置最大容量
     */
    void setMaxSize(long max);

    /**
     * 获取当前容量大小
     */
    long getSize();

    /**
     * 刷新文件大小
     */
    void refreshKeySize(GiftKey key, long size);
}
