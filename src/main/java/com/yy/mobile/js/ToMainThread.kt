/*
 * Delegates to a runner made by the current factory on first use, so later factory changes do not
 * affect it.
 */
package com.yy.mobile.js

class ToMainThread : IToMainThread {
    private val toMainThread: IToMainThread by lazy {
        toMainThreadGenerator()
    }

    override fun clear() {
        toMainThread.clear()
    }

    override fun remove(runnable: Runnable) {
        toMainThread.remove(runnable)
    }

    override fun run(runnable: Runnable) {
        toMainThread.run(runnable)
    }
}
