/*
 * Wraps Android's SparseArray with int keys in the same way: each overridden method runs inside a
 * synchronized block on a per-instance lock. Every call is atomic by itself, but a loop over size,
 * keyAt and valueAt takes the lock separately each time, so entries can shift between steps.
 * Holding the public lock around the loop prevents that, since the same thread can enter the
 * nested synchronized blocks again.
 */
package com.yy.mobile.concrrent;

import android.util.SparseArray;

/**
 * SparseArray whose operations are synchronized on a shared lock.
 *
 * @param <E>
 */
public class ConcurrentSparseArray<E> extends SparseArray<E> {
    /**
     * The per-instance monitor that every overridden method uses; outside code may synchronize on
     * it to group calls.
     */
    public final byte[] lock = new byte[1];

    @Override
    public void append(int key, E value) {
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
    public void delete(int key) {
        synchronized (lock) {
            super.delete(key);
        }
    }

    /**
     * Reads take the lock as well, since a concurrent write may change the sorted key and value
     * arrays that the lookup searches.
     */
    @Override
    public E get(int key) {
        synchronized (lock) {
            return super.get(key);
        }
    }

    @Override
    public int indexOfKey(int key) {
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
     * The index is a position in the current ordering, so it stays valid only while the lock is
     * held across the call that produced it.
     */
    @Override
    public int keyAt(int index) {
        synchronized (lock) {
            return super.keyAt(index);
        }
    }

    @Override
    public void put(int key, E value) {
        synchronized (lock) {
            super.put(key, value);
        }
    }

    @Override
    public void remove(int key) {
        synchronized (lock) {
            super.remove(key);
        }
    }

    /**
     * Removal by index has the same rule as keyAt: an index taken without the lock may name
     * another entry by the time this runs.
     */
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
     * The default value is returned when the key is absent; like every method here, it is checked
     * and read under one lock.
     */
    @Override
    public E get(int key, E valueIfKeyNotFound) {
        synchronized (lock) {
            return super.get(key, valueIfKeyNotFound);
        }
    }
}
