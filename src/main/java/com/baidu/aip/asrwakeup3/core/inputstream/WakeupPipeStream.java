/*
 * Singleton InputStream that carries byte chunks from static offer calls to a blocking reader
 * through a SimplePipeStream. offer only queues the array on a HandlerThread started at class
 * load. That thread pushes the array into the pipe of whichever instance exists at that moment, or
 * drops it if none does. close clears the singleton, so the next getInstance builds a fresh, empty
 * pipe.
 */
package com.baidu.aip.asrwakeup3.core.inputstream;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;

/**
 * 读取唤醒的词的缓存管道流
 *
 */

public class WakeupPipeStream extends InputStream {

    private static final HandlerThread handlerThread;
    private static final Handler handler;
    static {
        handlerThread = new HandlerThread("WakeupPipeStream");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            private void doOffer(final byte[] pcmData) {
                final SimplePipeStream pipe;
                // The class lock covers only the lookup of instance; the offer runs outside it, so
                // the class monitor is not held while waiting for the pipe's lock.
                synchronized (WakeupPipeStream.class) {
                    pipe = instance != null ? instance.pipe : null;
                }
                if (pipe != null) {
                    pipe.offer(pcmData);
                }
            }

            @Override
            public void handleMessage(final Message msg) {
                final byte[] pcmData = (byte[]) msg.obj;
                if (pcmData != null) {
                    doOffer(pcmData);
                }
            }
        };
    }

    /**
     * 唯一单实例
     */
    private static WakeupPipeStream instance = null;

    private WakeupPipeStream() {
    }

    public static InputStream getInstance() {
        if (instance == null) {
            synchronized (WakeupPipeStream.class) {
                if (instance == null) {
                    instance = new WakeupPipeStream();
                }
            }
        }
        return instance;
    }

    /**
     * 缓存管道流
     */
    private final SimplePipeStream pipe = new SimplePipeStream();

    /**
     * 接收音频
     *
     * @param data : pcm Data
     */
    public static void offer(final byte[] data) {
        final Message msg = handler.obtainMessage();
        // The array is queued by reference without copying, so the caller must not reuse it before
        // the handler thread has consumed it.
        msg.obj = data;
        handler.sendMessage(msg);
    }

    /**
     * 读数据pcm数据
     *
     * @param buffer buf
     * @param offset offset
     * @param length length
     * @return 数据长度
     */
    @Override
    public int read(final byte[] buffer, final int offset, final int length) throws IOException {
        return pipe.read(buffer, offset, length);
    }

    /**
     * 不支持单字节读取
     *
     * @throws IOException exception
     */
    @Override
    public int read() throws IOException {
        // Throws UnsupportedOperationException, not IOException, so callers must use the array
        // form of read.
        throw new UnsupportedOperationException();
    }

    @Override
    public void close() throws IOException {
        super.close();

        pipe.close();

        // Clears the singleton only while this is still the current instance, so closing a stale
        // instance leaves a newer one in place.
        if (instance == this) {
            synchronized (WakeupPipeStream.class) {
                if (instance == this) {
                    instance = null;
                }
            }
        }
    }
}
