/*
 * Wraps androidx LongSparseArray so that each overridden read and write runs inside a synchronized
 * block on one lock object per instance. Each call locks on its own, so a sequence such as size
 * followed by keyAt or valueAt in a loop can see another thread's changes between calls. Callers
 * can make such a sequence atomic by synchronizing on the public lock themselves, because Java
 * monitors are reentrant and the inner calls take the same lock again.
 */
package com.yy.mobile.concrrent;

import androidx.collection.LongSparseArray;

/**
 * LongSparseArray whose operations are synchronized on a shared lock.
 *
 * @param <E>
 */
public class ConcurrentLongSparseArray<E> extends LongSparseArray<E> {
    /**
     * One per instance; public so callers can hold it across several calls.
     */
    public final byte[] lock = new byte[1];

    @Override
    public void append(long key, E value) {
        synchronized (lock) {
            super.append(key, value);
        }
    }

    @Override
    public void clear() {
        synchronized (lock) {
            super.clear();
        }
    }

    @Override
    public void delete(long key) {
        synchronized (lock) {
            super.delete(key);
        }
    }

    /**
     * Lookups lock too, since a concurrent put or removal can reorder or compact the backing
     * arrays while a search runs.
     */
    @Override
    public E get(long key) {
        synchronized (lock) {
            return super.get(key);
        }
    }

    @Override
    public int indexOfKey(long key) {
        synchronized (lock) {
            return super.indexOfKey(key);
        }
    }

    @Override
    public int indexOfValue(E value) {
        synchronized (lock) {
            return super.indexOfValue(value);
        }
    }

    /**
     * Index-based access is only meaningful while the caller holds the lock; an index obtained
     * earlier can point at a different entry or past the end after another thread changes the
     * array.
     */
    @Override
    public long keyAt(int index) {
        synchronized (lock) {
            return super.keyAt(index);
        }
    }

    @Override
    public void put(long key, E value) {
        synchronized (lock) {
            super.put(key, value);
        }
    }

    @Override
    public void remove(long key) {
        synchronized (lock) {
            super.remove(key);
        }
    }

    @Override
    public void removeAt(int index) {
        synchronized (lock) {
            super.removeAt(index);
        }
    }

    @Override
    public void setValueAt(int index, E value) {
        synchronized (lock) {
            super.setValueAt(index, value);
        }
    }

    @Override
    public int size() {
        synchronized (lock) {
            return super.size();
        }
    }

    /**
     * Locked because building the string walks every entry, which a concurrent writer could change
     * during the walk.
     */
    @Override
    public String toString() {
        synchronized (lock) {
            return super.toString();
        }
    }

    @Override
    public E valueAt(int index) {
        synchronized (lock) {
            return super.valueAt(index);
        }
    }

    /**
     * Only the methods overridden here take the lock; any other inherited method runs without it.
     */
    @Override
    public E get(long key, E valueIfKeyNotFound) {
        synchronized (lock) {
            return super.get(key, valueIfKeyNotFound);
        }
    }
}
