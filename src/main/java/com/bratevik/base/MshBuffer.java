/*
 * Wraps a ByteBuffer that comes from an optional pool, or from a fresh allocation when the pool is
 * null. put appends bytes and swaps in a larger buffer when space runs out, and toBytes copies
 * what has been written so far. freeBuffer returns the current buffer to the pool; it is a no-op
 * when the pool is null.
 */
package com.bratevik.base;

import java.nio.ByteBuffer;

/**
 * A marshalling buffer borrowed from a pool and given back with freeBuffer.
 */
public class MshBuffer {
    private final BufferPool pool;
    private ByteBuffer buffer;

    public interface BufferPool {
        ByteBuffer take(int capacity);

        void give(ByteBuffer buffer);
    }

    public MshBuffer(int capacity, BufferPool pool) {
        this.pool = pool;
        this.buffer = pool != null ? pool.take(capacity) : ByteBuffer.allocate(capacity);
    }

    public void put(byte[] data) {
        if (buffer.remaining() < data.length) {
            // Grows to exactly the needed size: with capacity 16, position 10 and a 12-byte put,
            // the new buffer holds 22 bytes. The old buffer goes back to the pool before it is
            // replaced.
            ByteBuffer bigger = ByteBuffer.allocate(buffer.position() + data.length);
            buffer.flip();
            bigger.put(buffer);
            freeBuffer();
            buffer = bigger;
        }
        buffer.put(data);
    }

    public byte[] toBytes() {
        // Copies from the start of the backing array up to the current position, which is the
        // number of bytes written.
        byte[] out = new byte[buffer.position()];
        System.arraycopy(buffer.array(), buffer.arrayOffset(), out, 0, out.length);
        return out;
    }

    public void freeBuffer() {
        if (pool != null && buffer != null) {
            pool.give(buffer);
        }
    }
}
