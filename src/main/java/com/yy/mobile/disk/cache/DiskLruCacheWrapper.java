/*
 * Maintains a disk LRU index of gift files. Each entry is stored under a safe key derived from a
 * GiftKey and keeps the cached file's path in slot 0 plus a length set through the editor. The
 * YYDiskGiftLruCache is opened lazily by openDiskLruCache and reused. clear deletes it and nulls
 * the field, so the next call reopens it. put and refreshKeySize hold a per-key writeLocker lock
 * around their get-then-edit sequence. Most failures are only logged, and the method then returns
 * null, 0 or nothing.
 */
package com.yy.mobile.disk.cache;

import android.util.Log;

import com.yy.mobile.disk.diskLru.GiftKey;
import com.yy.mobile.disk.diskLru.YYDiskGiftLruCache;
import com.yy.mobile.disk.diskLru.YYLruUtil;
import com.yy.mobile.disk.diskLru.YYSafeKeyGenerator;
import com.yy.mobile.util.log.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 功能：Disklru缓存实现
 */
/**
 * A cache that uses a bounded amount of space on a filesystem.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class DiskLruCacheWrapper implements IDiskCache {

    public static final String TAG = "DiskLruCacheWrapper";
    public static final int APP_VERSION = 1;
    // Passed to open as the number of values per entry, matching the single slot 0 used by set and
    // getFile.
    public static final int VALUE_COUNT = 1;
    // Null until the first openDiskLruCache call, and set back to null by clear.
    public YYDiskGiftLruCache diskLruCache;

    public File cacheDirectory;
    public int maxSize;

    // Turns a GiftKey into the string key used by the cache, and supplies the recorded length in
    // put.
    public YYSafeKeyGenerator keyGenerator;

    /**
     * Get a DiskCache in the given directory and size.
     *
     * @param cacheDirectory The directory for the disk cache
     * @param maxSize        The max size for the disk cache
     */
    public static synchronized IDiskCache create(File cacheDirectory, int maxSize) {
        return new DiskLruCacheWrapper(cacheDirectory, maxSize);
    }

    public DiskLruCacheWrapper(File directory, int maxSize) {
        this.cacheDirectory = directory;
        this.maxSize = maxSize;
        this.keyGenerator = new YYSafeKeyGenerator();
    }

    // Synchronized so that concurrent first calls open the cache only once. If open throws, the
    // field stays null and the next call retries.
    private synchronized YYDiskGiftLruCache openDiskLruCache() throws IOException {
        if (diskLruCache == null) {
            diskLruCache = YYDiskGiftLruCache.open(cacheDirectory, APP_VERSION, VALUE_COUNT, maxSize);
        }
        return diskLruCache;
    }

    private synchronized void resetDiskLruCache() {
        diskLruCache = null;
    }

    // Per-key lock. Every acquire in put and refreshKeySize is paired with a release in finally.
    public DiskCacheWriteLocker writeLocker =
            new DiskCacheWriteLocker();

    @Override
    public File getFile(GiftKey key) {
        // Returns null when there is no entry, when the value file is missing, or on any
        // exception. The path read from the value file is wrapped without checking that it exists.
        String safeKey = keyGenerator.getSafeKey(key);
        InputStreamReader ism;
        try {
            YYDiskGiftLruCache.Value value = openDiskLruCache().get(safeKey);
            if (value != null) {
                File valueFile = value.getFile(0);
                if (valueFile != null && valueFile.exists()) {
                    // the value file holds the path of the cached file
                    ism = new InputStreamReader(new FileInputStream(valueFile), YYLruUtil.CHARSET);
                    final String path = YYLruUtil.readFully(ism);
                    return new File(path);
                }
            }
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "Unable to get from disk cache", e);
            }
        }
        return null;
    }

    @Override
    public void delete(GiftKey key) {
        String safeKey = keyGenerator.getSafeKey(key);
        try {
            MLog.info(TAG, "delete file");
            openDiskLruCache().removeEntry(safeKey, true);
        } catch (IOException e) {
            Log.w(TAG, "Unable to delete from disk cache", e);
        }
    }

    @Override
    public void deleteLegacy(GiftKey key) {
        MLog.info(TAG, "deleteCompat");
        String safeKey = keyGenerator.getSafeKey(key);
        try {
            // Also passes the key's file path. Unlike delete, which catches only IOException, this
            // catches every Exception.
            openDiskLruCache().removeEntryOrFile(safeKey, key.getFilePath(), true);
        } catch (Exception e) {
            Log.w(TAG, "Unable to delete from disk cache", e);
        }
    }

    @Override
    public void removeLinkFiles() {
        try {
            MLog.info(TAG, "delayRemoveLinkFile");
            YYDiskGiftLruCache diskLruCache = openDiskLruCache();
            diskLruCache.removeLinkFiles();
        } catch (Exception e) {
            MLog.warnTagged(TAG, "Unable to clear disk cache", e);
        }
    }

    @Override
    public synchronized void clear() {
        try {
            YYDiskGiftLruCache diskLruCache = openDiskLruCache();
            diskLruCache.delete();
            resetDiskLruCache();
        } catch (IOException e) {
            Log.w(TAG, "Unable to clear disk cache", e);
        }
    }

    @Override
    public void open() {
        try {
            MLog.info(TAG, "open");
            Log.i(TAG, "open11");
            openDiskLruCache();
            Log.i(TAG, "open2222");
        } catch (Exception e) {
            MLog.warn(TAG, "open fail");
            Log.e(TAG, "fail " + e.getMessage());
        }
    }

    @Override
    public void refreshKeySize(GiftKey giftKey, long size) {
        MLog.info(TAG, "freshKeySize");
        // Non-positive sizes are ignored; for example, size 0 leaves the entry untouched.
        if (size <= 0) {
            return;
        }
        writeLocker.acquire(giftKey);
        try {
            String safeKey = keyGenerator.getSafeKey(giftKey);
            try {
                YYDiskGiftLruCache diskLruCache = openDiskLruCache();
                YYDiskGiftLruCache.Value value = diskLruCache.get(safeKey);
                // Only updates entries that already exist and never creates one.
                if (value == null) {
                    return;
                }
                YYDiskGiftLruCache.Editor editor = diskLruCache.edit(safeKey);
                if (editor == null) {
                    return;
                }
                // A length recorded earlier, for example 2048 from put, is kept. The editor is
                // aborted so that it is released.
                if (editor.getNewLength() > 0) {
                    MLog.info(TAG, "freshKeySize no need fresh");
                    editor.abortUnlessCommitted();
                    return;
                }
                try {
                    editor.set(0, giftKey.getFilePath());
                    editor.setNewLength(size);
                    editor.commit();
                } catch (Exception er) {
                    MLog.warn(TAG, "editor error " + er.getMessage());
                } finally {
                    // Runs whether commit succeeded or threw, so the edit is always released.
                    editor.abortUnlessCommitted();
                }
            } catch (IOException e) {
                if (Log.isLoggable(TAG, Log.WARN)) {
                    Log.w(TAG, "Unable to put to disk cache", e);
                }
            }
        } finally {
            writeLocker.release(giftKey);
        }
    }

    @Override
    public void put(GiftKey key, int maxFileSize) {
        writeLocker.acquire(key);
        try {
            String safeKey = keyGenerator.getSafeKey(key);
            YYDiskGiftLruCache.Editor editor = null;
            try {
                YYDiskGiftLruCache diskLruCache = openDiskLruCache();
                YYDiskGiftLruCache.Value value = diskLruCache.get(safeKey);
                // An existing entry makes put a no-op, so entries are never overwritten here;
                // later length changes go through refreshKeySize.
                if (value != null) {
                    return;
                }


                editor = diskLruCache.edit(safeKey);
                if (editor == null) {
                    // This exception is not caught by the IOException handler below. It reaches
                    // the caller after finally releases the key lock.
                    throw new IllegalStateException(
                            "Had two simultaneous puts for: " + safeKey
                    );
                } else {
                    try {
                        editor.set(0, key.getFilePath());
                        // The recorded length comes from keyGenerator.getKeySize, not from the
                        // file on disk.
                        editor.setNewLength(keyGenerator.getKeySize(key));
                        editor.commit();
                    } catch (Exception er) {
                        MLog.warn(TAG, "editor error " + er.getMessage());
                    } finally {
                        editor.abortUnlessCommitted();
                    }
                }
            } catch (IOException e) {
                if (Log.isLoggable(TAG, Log.WARN)) {
                    Log.w(TAG, "Unable to put to disk cache", e);
                }
            }
        } finally {
            writeLocker.release(key);
        }
    }

    @Override
    public void setMaxSize(long max) {
        try {
            MLog.info(TAG, "freshMaxSize");
            YYDiskGiftLruCache diskLruCache = openDiskLruCache();
            // A failure is only logged, so the previous limit stays in force.
            diskLruCache.setMaxSize(max);
        } catch (Exception e) {
            MLog.warn(TAG, "freshMaxSize fail");
        }
    }

    @Override
    public long getSize() {
        try {
            YYDiskGiftLruCache diskLruCache = openDiskLruCache();
            return diskLruCache.getSize();
        } catch (Exception e) {
            MLog.warn(TAG, "getCursize fail");
            // Returns 0 on failure, which callers cannot tell apart from an empty cache.
            return 0;
        }
    }
}
