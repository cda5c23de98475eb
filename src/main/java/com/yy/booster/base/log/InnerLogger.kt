/*
 * Default ILogger that passes each call straight to android.util.Log at the matching level.
 */
package com.yy.booster.base.log

import android.util.Log

class InnerLogger : ILogger {
    override fun d(tag: String, msg: String?) {
        Log.d(tag, msg)
    }

    override fun e(tag: String, msg: String?) {
        Log.e(tag, msg)
    }

    override fun i(tag: String, msg: String?) {
        Log.i(tag, msg)
    }

    override fun v(tag: String, msg: String?) {
        Log.v(tag, msg)
    }

    override fun w(tag: String, msg: String?) {
        Log.w(tag, msg)
    }

    /**
     * When a throwable is given, Log.e appends its stack trace to the message.
     */
    override fun e(tag: String, msg: String?, throwable: Throwable?) {
        Log.e(tag, msg, throwable)
    }
}
