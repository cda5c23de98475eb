/*
 * Guards start and stop with the running flag, so onStart and onStop run once per transition and
 * repeated calls do nothing.
 */
package tv.athena.live.room

import tv.athena.live.room.api.IEngine

/**
 * 代表基于实时房间的>>基本的<<引擎。
 */
internal abstract class AthEngine : IEngine {
    var running = false

    fun start() {
        if (!running) {
            running = true
            onStart()
        }
    }

    fun stop() {
        if (running) {
            running = false
            onStop()
        }
    }

    abstract fun onStart()

    abstract fun onStop()
}
