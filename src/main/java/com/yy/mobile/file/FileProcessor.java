/*
 * Contract for a processor that queues and runs FileRequests, with start and stop control,
 * cancellation by filter or tag, and a shared byte buffer pool, context and handler.
 */
package com.yy.mobile.file;

import android.content.Context;
import android.os.Handler;

import com.yy.mobile.http.ByteArrayPool;

public interface FileProcessor {

    public static interface FileRequestFilter {
        boolean matches(FileRequest<?> request);
    }

    ByteArrayPool getByteArrayPool();

    FileRequest addRequest(FileRequest request);

    boolean isStopped();

    Context getContext();

    Handler getHandler();

    void start();

    void stop();

    void setHandler(Handler handler);

    void cancelMatching(FileRequestFilter filter);

    void finishRequest(FileRequest request);

    void cancelByTag(Object tag);
}
