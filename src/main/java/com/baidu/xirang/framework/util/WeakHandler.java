/*
 * Handler forwarding each message to a weakly held callback; once the callback is collected,
 * messages are dropped.
 */
package com.baidu.xirang.framework.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    private final WeakReference<Callback> mMessageHandler;

    @Override
    public void handleMessage(Message msg) {
        Callback messageHandler = mMessageHandler.get();
        if (messageHandler != null) {
            messageHandler.handleMessage(msg);
        }
    }

    public interface Callback {
        void handleMessage(Message msg);
    }

    /**
     * The caller must keep its own strong reference to the callback, or it may be collected before
     * any message arrives.
     */
    public WeakHandler(Callback callback) {
        mMessageHandler = new WeakReference<>(callback);
    }

    public WeakHandler(Looper looper, Callback callback) {
        super(looper);
        mMessageHandler = new WeakReference<>(callback);
    }
}
