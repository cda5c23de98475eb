/*
 * Keeps elements in ascending comparator order inside an ArrayList. A single ReentrantLock guards
 * add, poll, isEmpty and clear, so threads that add and threads that poll see one consistent list.
 * add finds the insertion point with a linear scan, and poll takes the head, which is the smallest
 * element as long as items changes only through add.
 */
package com.yy.mobile.gift.argift;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class PriorityBlockingList<T extends Object>  {

    public Comparator<? super T> comparator;

    public ReentrantLock lock;

    public List<Object> items;

    public PriorityBlockingList(Comparator<? super T> comparator) {
        this.comparator = comparator;
        lock = new ReentrantLock();
        items = new ArrayList<>();
    }

    /**
     * Returns false and leaves the list unchanged when the object or comparator is null, otherwise
     * inserts and returns true. Insertion stops only at a strictly greater item, so equal elements
     * keep arrival order. Example: adding 3 to [1,3,3] passes both 3s and appends, while adding 2
     * is placed at index 1.
     */
    public boolean add(T object) {
        if (object == null || comparator == null) {
            return false;
        }
        if (items == null) {
            return false;
        }
        boolean newFiled = false;
        int insertedIndex = -1;
        lock.lock();
        try {
            // insert before the first item that compares greater than the new one
            for(int i = 0; i < items.size(); i++ ) {
                Object item = items.get(i);
                int compareResult = comparator.compare(object, (T) item);
                if (compareResult < 0) {
                    insertedIndex = i;
                    newFiled = true;
                    break;
                }
            }
            // No greater item was found, which includes the empty list, so the new element goes to
            // the tail.
            if (!newFiled) {
                items.add(object);
            } else {
                items.add(insertedIndex, object);
            }
        } finally {
            lock.unlock();
        }
        return true;
    }

    public boolean isEmpty() {
        lock.lock();
        try {
            if (items == null) {
                return false;
            } else if (items.isEmpty())  {
                return true;
            }
        }finally {
            lock.unlock();
        }
        return false;
    }

    /**
     * Removes and returns the head while holding the lock, or returns null when the list is empty.
     */
    public T poll() {
        lock.lock();
        try {
            if (items == null) {
                return null;
            }
            if (items.size() <= 0) {
                return null;
            }
            Object object = items.get(0);
            items.remove(0);
            return (T) object;
        } finally {
            lock.unlock();
        }
    }

    public int size() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public void clear() {
        lock.lock();
        try {
            if (items != null) {
                items.clear();
            }
        } finally {
            lock.unlock();
        }
    }
}
