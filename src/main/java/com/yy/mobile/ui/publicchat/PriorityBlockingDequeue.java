/*
 * Keeps up to capacity elements in a fixed array, sorted so the comparator's greatest element sits
 * at index 0, with every public operation holding one ReentrantLock. offer places each new element
 * ahead of the first stored element that compares lower and evicts the tail when the array is
 * full. poll takes the head and pollLast takes the tail.
 */
package com.yy.mobile.ui.publicchat;

import java.util.Comparator;
import java.util.concurrent.locks.ReentrantLock;

public class PriorityBlockingDequeue<T> {

    /**
     * The constructor replaces the default of 11; elements is sized to it and never grows.
     */
    public int capacity = 11;

    public int size;

    public Object[] elements;

    public Comparator<? super T> comparator;

    public ReentrantLock lock;

    public PriorityBlockingDequeue(int capacity, Comparator<? super T> comparator) {
        this.capacity = capacity;
        this.comparator = comparator;
        lock = new ReentrantLock();
        elements = new Object[capacity];
    }

    /**
     * Rejects null elements and a null comparator. Equal elements keep arrival order, since the
     * new one goes after them. Example with natural order: [9,5,3] offer 7 gives [9,7,5,3]. If
     * capacity is 3, [9,5,3] offer 7 evicts 3 and gives [9,7,5], and offer 1 is refused.
     */
    public boolean offer(T e) {
        if (e == null || comparator == null) {
            return false;
        }

        lock.lock();
        try {
            for (int i = 0; i < size; i++) {
                if (comparator.compare((T) elements[i], e) < 0) {
                    return insertAt(e, i);
                }
            }

            if (size == capacity) {
                return false;
            }
            elements[size] = e;
            size++;
            return true;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 插入元素到指定位置。
     */
    private boolean insertAt(T element, int index) {
        if (element == null || index < 0 || index > size) {
            return false;
        }

        if (size == capacity) {
            pollLast();
        }

        for (int i = size - 1; i >= index; i--) {
            elements[i + 1] = elements[i];
        }

        elements[index] = element;
        size++;
        return true;
    }

    public boolean isEmpty() {
        lock.lock();
        try {
            return size == 0;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Removes the head by shifting the remaining elements left by one slot, so the cost grows with
     * size.
     */
    public T poll() {
        lock.lock();
        try {
            if (size <= 0 || size > capacity) {
                return null;
            }

            T result = (T) elements[0];
            for (int i = 0; i < size - 1; i++) {
                elements[i] = elements[i + 1];
            }
            size--;
            return result;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 弹出并返回队尾的元素
     */
    public T pollLast() {
        lock.lock();
        try {
            if (size <= 0 || size > capacity) {
                return null;
            }

            T result = (T) elements[size - 1];
            elements[size - 1] = null;
            size--;
            return result;
        } finally {
            lock.unlock();
        }
    }

    public int size() {
        lock.lock();
        try {
            return size;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public String toString() {
        lock.lock();
        try {
            if (size == 0) {
                return "[]";
            }

            StringBuilder sb = new StringBuilder();
            sb.append('[');
            for (int i = 0; i < size; i++) {
                T t = (T) elements[i];
                sb.append(t == this ? "(this Collection)" : t);
                if (i != size - 1) {
                    sb.append(',').append(' ');
                }
            }
            return sb.append(']').toString();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Nulls every slot up to capacity, not just up to size, so no stale references remain.
     */
    public void clear() {
        lock.lock();
        try {
            size = 0;
            for (int i = 0; i < capacity; i++) {
                elements[i] = null;
            }
        } finally {
            lock.unlock();
        }
    }

}
