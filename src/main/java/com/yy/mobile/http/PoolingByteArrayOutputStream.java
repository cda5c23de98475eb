package com.yy.mobile.http;

import com.yy.mobile.util.log.MLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * {@link ByteArrayOutputStream} that using a {@link ByteArrayPool}. Note that
 * because the buffer is returned to the pool on close, it is not legal to call
 * {@link #toByteArray} after {@link #close}.
 *
 */
public class PoolingByteArrayOutputStream extends ByteArrayOutputStream {

    public static final String TAG = "PoolingByteArrayOutputStream";

    public static final int DEFAULT_BUFFER_SIZE = 256;

    public final ByteArrayPool pool;

    /**
     * Constructs a new {@code ByteArrayOutputStream} with a default size of 256
     * bytes. If more than 256 bytes are written to this instance, the
     * underlying byte array will expand.
     *
     * @param pool byte array pool.
     */
    public PoolingByteArrayOutputStream(ByteArrayPool pool) {
        this(pool, DEFAULT_BUFFER_SIZE);
    }

    /**
     * Ensures there is enough space in the buffer for the given number of
     * additional bytes.
     */
    private void ensureCapacity(int extra) {
        int newCount = count + extra;
        if (newCount <= buf.length) {
            return;
        }
        byte[] newbuf = pool.getBuffer(newCount * 2);
        System.arraycopy(buf, 0, newbuf, 0, count);
        pool.returnBuffer(buf);
        buf = newbuf;
    }

    /**
     * Creates a new instance. The buffer used to buffer output data is
     * allocated from the given pool, and will be a size of at least
     * {@code size}. If the exact size of the output data is known in advance,
     * using that as the value of {@code size} avoids unnecessary allocation and
     * copy of the buffer.
     *
     * @param size minimum size of the buffer to allocate.
     */
    public PoolingByteArrayOutputStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        buf = pool.getBuffer(Math.max(size, DEFAULT_BUFFER_SIZE));
    }

    @Override
    public synchronized void write(int oneByte) {
        ensureCapacity(1);
        super.write(oneByte);
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        ensureCapacity(len);
        super.write(buffer, offset, len);
    }

    @Override
    public void close() throws IOException {
        pool.returnBuffer(buf);
        buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        try {
            pool.returnBuffer(buf);
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "finalize error.", e);
        }
    }
}
