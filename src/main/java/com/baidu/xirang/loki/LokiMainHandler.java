/*
 * Process-wide Handler bound to the main looper, created lazily with double-checked locking; the
 * volatile field lets callers skip the lock once the instance is published.
 */
package com.baidu.xirang.loki;

import android.os.Handler;
import android.os.Looper;

public class LokiMainHandler extends Handler {

    private volatile static LokiMainHandler instance;

    public static LokiMainHandler getInstance() {
        if (instance == null) {
            synchronized (LokiMainHandler.class) {
                if (instance == null) {
                    instance = new LokiMainHandler();
                }
            }
        }
        return instance;
    }

    private LokiMainHandler() {
        super(Looper.getMainLooper());
    }
}
