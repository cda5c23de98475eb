/*
 * A Handler whose dispatchMessage catches any Exception or Error raised while running a message's
 * callback or handleMessage, logs it under TAG and returns normally, so the Looper goes on to
 * later messages. The constructors only pass their arguments to Handler.
 */
package com.yy.mobile.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yy.mobile.util.log.MLog;

public class SafeDispatchHandler extends Handler {
    public static final String TAG = "SafeDispatchHandler";

    public SafeDispatchHandler() {
    }

    public SafeDispatchHandler(Looper looper) {
        super(looper);
    }

    public SafeDispatchHandler(Callback callback) {
        super(callback);
    }

    public SafeDispatchHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Exception e) {
            String name = e.getMessage();
            MLog.errorWithThrowableTag(TAG, name, e, new Object[0]);
        } catch (Error e2) {
            String name2 = e2.getMessage();
            MLog.errorWithThrowableTag(TAG, name2, e2, new Object[0]);
        }
    }
}
