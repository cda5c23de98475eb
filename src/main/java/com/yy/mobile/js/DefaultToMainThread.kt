/*
 * Runs posted tasks on the main looper; clear drops every pending task and message this handler
 * has queued.
 */
package com.yy.mobile.js

import android.os.Handler
import android.os.Looper

class DefaultToMainThread : IToMainThread {

    protected val handler: Handler = Handler(Looper.getMainLooper())

    override fun clear() {
        handler.removeCallbacksAndMessages(null)
    }

    override fun remove(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }

    override fun run(runnable: Runnable) {
        handler.post(runnable)
    }
}
