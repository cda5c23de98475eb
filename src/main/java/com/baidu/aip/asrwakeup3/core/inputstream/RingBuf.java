/*
 * Fixed-size circular byte buffer: write appends after the unread bytes and overwrites the oldest
 * ones when full, and read removes bytes from the front. Its state is readPos, where unread data
 * starts, and dataLen, the unread count; a write position is computed as (readPos + dataLen) %
 * capacity. Callers must hold their own lock.
 */
package com.baidu.aip.asrwakeup3.core.inputstream;

import com.baidu.aip.asrwakeup3.core.util.MyLogger;

/**
 * 环形buf 支持存任意长短数据，读取数据与写入无关 线程不安全，需要调用方做好锁
 *
 */
public class RingBuf {

    private static final String TAG = "RingBuf";

    // 默认容量 1M
    private static final int DEFAULT_CAPACITY = 1048576;
    // 数据容量大小
    private final int capacity;
    // 读指针
    private transient int readPos;
    // 缓存长度
    private transient int dataLen;
    // 环形缓存区
    private final byte[] buf;

    /**
     * 构造基于流的环形缓冲，用于流与流之间写入数据
     *
     * @param capacity 环形缓存区大小
     */
    public RingBuf(int capacity) {
        // A zero or negative capacity falls back to 1048576 bytes.
        if (capacity <= 0) {
            capacity = DEFAULT_CAPACITY;
        }
        this.capacity = capacity;
        this.readPos = 0;
        this.dataLen = 0;
        this.buf = new byte[capacity];
    }

    /**
     * 获得当前缓冲数据长度
     *
     * @return 数据长度
     */
    public int getDataLen() {
        return dataLen;
    }

    /**
     * 写入数据 若数据量超过buf大小,会保留尾部部分数据
     *
     * @param bytes  指定数据源字节数组，数据将从此字节数组当中复制到缓存当中
     * @param offset 指定从源数据的哪个位置开始读取数据
     * @param len    指定读取的数据长度
     */
    public void write(final byte[] bytes, final int offset, int len) {
        if (bytes == null) {
            return;
        }
        if (offset + len > bytes.length) {
            len = bytes.length - offset;
        }
        if (len <= 0) {
            return;
        }

        MyLogger.info(TAG, "write before readPos=" + readPos + ", dataLen=" + dataLen);
        // Input at least as large as the buffer keeps only its last capacity bytes: with capacity
        // 10 and len 25, source bytes 15 to 24 fill it.
        if (len >= capacity) {
            System.arraycopy(bytes, offset + (len - capacity), buf, 0, capacity);
            readPos = 0;
            dataLen = capacity;
        } else {
            int writePos = (readPos + dataLen) % capacity;
            int off = offset;

            // 防溢出检测
            if (writePos + len > capacity) {
                // Splits a write that passes the end: with capacity 10, readPos 6, dataLen 3 and
                // len 5, writePos is 9, so one byte lands at index 9 and four wrap to index 0.
                int _len = capacity - writePos;
                System.arraycopy(bytes, off, buf, writePos, _len);
                off += _len;
                dataLen += _len;
                len -= _len;
                writePos = 0;
            }

            System.arraycopy(bytes, off, buf, writePos, len);
            dataLen += len;
            // Overflow drops the oldest bytes by moving readPos past them: with capacity 10,
            // readPos 2 and dataLen 8, a 4-byte write gives dataLen 12, so readPos becomes 4 and
            // dataLen is capped at 10.
            if (dataLen > capacity) {
                readPos = (readPos + dataLen) % capacity;
                dataLen = capacity;
            }
        }
        MyLogger.info(TAG, "write after readPos=" + readPos + ", dataLen=" + dataLen);
    }

    /**
     * 从buf读数据
     *
     * @param outBuf  接收读取数据的缓冲区
     * @param offset  接收缓存区的起始位置
     * @param wantLen 期望读取长度
     * @return 真实读取长度
     */
    public int read(final byte[] outBuf, final int offset, int wantLen) {
        if (outBuf == null) {
            return 0;
        }
        if (offset + wantLen > outBuf.length) {
            wantLen = outBuf.length - offset;
        }
        if (wantLen <= 0) {
            return 0;
        }
        if (dataLen == 0) {
            return 0;
        }

        MyLogger.info(TAG, "read before readPos=" + readPos + ", dataLen=" + dataLen);
        if (wantLen > dataLen) {
            wantLen = dataLen;
        }
        int _len;
        int off = offset;
        // 跨越式检测
        if (readPos + wantLen > capacity) {
            // A wrapping read copies the array's tail first, then resumes at index 0: capacity 10,
            // readPos 8, dataLen 5 and wantLen 4 copy indices 8 to 9, then 0 to 1, leaving readPos
            // 2 and dataLen 1.
            int firstLen = capacity - readPos;
            System.arraycopy(buf, readPos, outBuf, off, firstLen);
            _len = wantLen - firstLen;
            off += firstLen;
            readPos = 0;
            dataLen -= firstLen;
        } else {
            _len = wantLen;
        }

        System.arraycopy(buf, readPos, outBuf, off, _len);
        dataLen -= _len;
        if (dataLen == 0) {
            // Resetting an empty buffer makes the next write start at index 0.
            readPos = 0;
        } else {
            readPos = (readPos + _len) % capacity;
        }
        MyLogger.info(TAG, "read after readPos=" + readPos + ", dataLen=" + dataLen + ", retVal="
                + wantLen);
        return wantLen;
    }

}
