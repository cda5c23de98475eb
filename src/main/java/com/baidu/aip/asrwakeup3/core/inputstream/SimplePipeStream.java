/*
 * Thread-safe pipe between a producer that pushes chunks with offer and a consumer that pulls
 * fixed-length reads. It is built on a 10240-byte RingBuf guarded by one ReentrantLock. offer
 * writes and signals the condition. read waits on the condition on a schedule derived from the
 * requested length.
 */
package com.baidu.aip.asrwakeup3.core.inputstream;

import android.os.SystemClock;

import com.baidu.aip.asrwakeup3.core.util.MyLogger;

import java.util.Arrays;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 简单管道流，内部使用简易环形缓存区
 *
 *                  A. 读时先休眠(readTimeout/2)
 *                  B. 之后缓存区数据足够即返回
 *                  C. 直到 readTimeout * 3 超时, 超时时有数据即返回已有数据(可能只是部分数据),
 *                     没有数据就返回以0填充的数据
 *
 * 线程安全
 *
 */
public class SimplePipeStream {

    private static final String TAG = "SimplePipeStream";

    private static final int PIPE_SIZE = 10 * 1024;

    private final RingBuf buffer = new RingBuf(PIPE_SIZE);
    private final Lock lock = new ReentrantLock();
    private final Condition condition = lock.newCondition();

    /**
     * 放入音频pcm数据
     */
    public void offer(byte[] pcmData) {
        lock.lock();
        try {
            // A null array throws inside the try and is only printed, so nothing is written and no
            // reader is signalled.
            buffer.write(pcmData, 0, pcmData.length);
            condition.signal();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 读取音频pcm数据，需要读取指定长度输入数据
     *
     * @param buffer       接收数据的字节数组，数据将从缓存当中复制到此字节数组
     * @param offset       指定写入接收数组的起始位置
     * @param length       指定读取的数据长度
     * @return             真实读取长度
     */
    public int read(byte[] buffer, int offset, int length) {
        MyLogger.info(TAG, "read length=" + length);

        // Times are in nanoseconds: for length 3200, readTimeout is 1e9 * 3200 / 16000 / 2 = 100
        // ms, so data is first checked at start + 50 ms and the read gives up at start + 300 ms.
        final long start = SystemClock.elapsedRealtimeNanos();
        // 期望固定的读取时间
        final long readTimeout = 1000000000L * length / 16000 / 2;
        // 判断有数据的时间点
        final long dataCheckTime = start + readTimeout / 2;
        // 超时时间
        final long timeout = start + 3 * readTimeout;

        lock.lock();
        try {
            for (;;) {
                final long now = SystemClock.elapsedRealtimeNanos();
                // 先休眠(期望休眠time/2), 再检测缓冲数据是否足够
                if (now < dataCheckTime) {
                    // awaitNanos can return early on a signal, so the loop rechecks the clock and
                    // keeps waiting until the check time even when data has arrived.
                    condition.awaitNanos(dataCheckTime - now);
                    continue;
                }
                // this.buffer is the ring; the parameter named buffer shadows it and is the
                // caller's destination.
                final int dataLen = this.buffer.getDataLen();
                // 若缓冲数据长度足够读取长度,立马返回
                if (dataLen >= length) {
                    MyLogger.info(TAG, "read enough dataLen=" + dataLen);
                    this.buffer.read(buffer, offset, length);
                    return length;
                } else if (now >= timeout) {
                    MyLogger.info(TAG, "read timeout dataLen=" + dataLen);
                    if (dataLen > 0) {
                        this.buffer.read(buffer, offset, dataLen);
                        return dataLen;
                    }
                    // With no data by the deadline, the caller still gets length bytes, all zero.
                    Arrays.fill(buffer, offset, offset + length, ((byte) 0));
                    return length;
                } else {
                    // Each offer wakes this wait, so the length is retested as data arrives
                    // instead of sleeping to the deadline.
                    condition.awaitNanos(timeout - now);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
            // Every caught exception ends by returning length; only an interrupt restores the
            // thread's flag and zero-fills the destination.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
                Arrays.fill(buffer, offset, offset + length, ((byte) 0));
            }
        } finally {
            lock.unlock();
        }

        return length;
    }

    /**
     * 关闭管道流
     */
    public void close() {
    }
}
