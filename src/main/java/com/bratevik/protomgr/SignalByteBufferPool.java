package com.bratevik.protomgr;

import com.bratevik.base.MshBuffer;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/**
 * Pool of marshalling buffers of the signal SDK, allocated at SDK init and released at deinit.
 * Without an allocated pool, buffers are created per request.
 */
public final class SignalByteBufferPool implements MshBuffer.BufferPool {
    private static SignalByteBufferPool pool;
    private final ArrayDeque<ByteBuffer> free = new ArrayDeque<>();

    private SignalByteBufferPool() {
    }

    public static synchronized void alloc() {
        if (pool == null) {
            pool = new SignalByteBufferPool();
        }
    }

    public static synchronized MshBuffer.BufferPool get() {
        return pool;
    }

    public static synchronized void release() {
        pool = null;
    }

    @Override
    public synchronized ByteBuffer take(int capacity) {
        ByteBuffer buffer = free.poll();
        if (buffer == null || buffer.capacity() < capacity) {
            return ByteBuffer.allocate(capacity);
        }
        buffer.clear();
        return buffer;
    }

    @Override
    public synchronized void give(ByteBuffer buffer) {
        if (free.size() < 4) {
            free.push(buffer);
        }
    }
}
