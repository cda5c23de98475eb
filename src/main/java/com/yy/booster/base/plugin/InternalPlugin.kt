/*
 * Plugin that, while running, keeps a background thread polling every 500 ms for an attached
 * debugger and logs when one is found. Stop clears the flag, so the loop ends after its current
 * sleep.
 */
package com.yy.booster.base.plugin

import android.os.Debug
import com.yy.booster.base.log.BoosterLog
import java.util.concurrent.atomic.AtomicBoolean

class InternalPlugin : BasePlugin<InternalConfig>() {
    private val running: AtomicBoolean = AtomicBoolean(false)

    override fun start() {
        super.start()
        // getAndSet lets only one polling thread exist at a time. This check runs whatever
        // super.start did to the state, so start after stop launches a new thread even though the
        // state stays STOP.
        if (!running.getAndSet(true)) {
            Thread(Runnable {
                while (running.get()) {
                    Thread.sleep(500)
                    if (Debug.isDebuggerConnected()) {
                        BoosterLog.debug("", "debugger is connected")
                    }
                }
            }, "Booster-InternalPlugin").start()
        }
    }

    override fun stop() {
        super.stop()
        running.set(false)
        BoosterLog.debug(getTag(), "stop")
    }
}
