package com.yy.mobile.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * A variable-size pool for byte[]s.
 * <p/>
 * The pool works by trying to keep some maximum number of bytes in it.
 */
public class ByteArrayPool {

    /**
     * The size limit in bytes of the internal store.
     */
    public final int sizeLimit;

    /**
     * The buffers, ordered by LRU. Used to shrink the size limit of this pool.
     */
    public List<byte[]> lruBuffers = new LinkedList<byte[]>();

    /**
     * The buffers, ordered by size (smallest first). The size of this List is the same as the size
     * of lruBuffers. When a buffer is requested, this List is scanned from the smallest buffer up
     * to find a proper buffer with least waste.
     */
    public List<byte[]> sortedBuffers = new ArrayList<byte[]>(64);

    /**
     * The current size of the pool, in bytes.
     */
    public int currentSize = 0;

    /**
     * Constructs a buffer pool of the desired size.
     *
     * @param sizeLimit the maximum size of the pool, in bytes
     */
    public ByteArrayPool(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    /**
     * Returns a buffer from the pool if one is available. The buffer will have the size at least
     * {@code minSize} bytes. If a new buffer must be allocated, only {@code minSize} bytes will be
     * allocated.
     *
     * @param minSize the minimum size of the returned buffer
     * @return byte[]
     */
    public synchronized byte[] getBuffer(int minSize) {
        for (int i = 0; i < sortedBuffers.size(); i++) {
            byte[] buffer = sortedBuffers.get(i);
            if (buffer.length >= minSize) {
                currentSize -= buffer.length;
                sortedBuffers.remove(i);
                lruBuffers.remove(buffer);
                return buffer;
            }
        }
        return new byte[minSize];
    }

    /**
     * Adds a buffer to the pool, discarding the oldest buffer if necessary to keep the pool's total
     * size within the configured limit.
     *
     * @param buffer the buffer to return to the pool
     */
    public synchronized void returnBuffer(byte[] buffer) {
        if (buffer == null || buffer.length > sizeLimit) {
            return;
        }
        lruBuffers.add(buffer);

        int insertIndex = Collections.binarySearch(sortedBuffers, buffer, SIZE_COMPARATOR);
        if (insertIndex < 0) {
            insertIndex = -insertIndex - 1;
        }
        sortedBuffers.add(insertIndex, buffer);

        currentSize += buffer.length;
        trimToSize();
    }

    /**
     * Removes buffers from the pool until the pool's size complies with the limit.
     */
    private synchronized void trimToSize() {
        while (currentSize > sizeLimit) {
            byte[] buffer = lruBuffers.remove(0);
            sortedBuffers.remove(buffer);
            currentSize -= buffer.length;
        }
    }

    /**
     * A Comparator for byte[]s by their length.
     */
    public static final Comparator<byte[]> SIZE_COMPARATOR = new Comparator<byte[]>() {
        @Override
        public int compare(byte[] lhs, byte[] rhs) {
            return lhs.length - rhs.length;
        }
    };
}
