/*
 * Serialises writers per GiftKey: acquire raises a count and then blocks on the key's
 * ReentrantLock, release lowers the count and unlocks. The monitor is held only around the count,
 * so a thread waiting on one key does not stop threads using other keys. The map entry goes when
 * the count reaches zero, so keys do not pile up.
 */
package com.yy.mobile.disk.cache;

import com.yy.mobile.disk.diskLru.GiftKey;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One lock per key, kept while someone holds or waits for it.
 */
public class DiskCacheWriteLocker {

    private static class WriteLock {
        final ReentrantLock lock = new ReentrantLock();
        int interestedThreads;
    }

    private final Map<GiftKey, WriteLock> locks = new HashMap<GiftKey, WriteLock>();

    public void acquire(GiftKey key) {
        WriteLock writeLock;
        synchronized (this) {
            writeLock = locks.get(key);
            if (writeLock == null) {
                writeLock = new WriteLock();
                locks.put(key, writeLock);
            }
            writeLock.interestedThreads++;
        }
        // Must be paired with release on the same thread, since unlock from another thread throws
        // IllegalMonitorStateException; a thread that acquires twice needs two releases.
        writeLock.lock.lock();
    }

    public void release(GiftKey key) {
        WriteLock writeLock;
        synchronized (this) {
            writeLock = locks.get(key);
            if (writeLock == null || writeLock.interestedThreads < 1) {
                throw new IllegalStateException("release without acquire: " + key);
            }
            if (--writeLock.interestedThreads == 0) {
                locks.remove(key);
            }
        }
        writeLock.lock.unlock();
    }
}
