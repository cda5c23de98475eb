/*
 * Schedules one timeout per key on the given looper and calls onTimeout when it expires, unless
 * removeTick or reset cancelled it first. pending maps each key to its latest Message. Ticking a
 * key again replaces that entry, so an older message for the key is ignored when it is delivered.
 */
package tv.athena.easysignal.utils

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.util.concurrent.ConcurrentHashMap
import tv.athena.easysignal.log.LogUtil

abstract class TimeoutCalculator<T>(tickLooper: Looper) {

    private val pending = ConcurrentHashMap<T, Message>()

    private val tickHandler = object : Handler(tickLooper) {
        override fun handleMessage(msg: Message?) {
            // The two-argument remove succeeds only if this exact Message is still the key's
            // latest, and it claims the entry so a later removeTick has nothing to cancel.
            if (msg != null && !pending.remove(msg.obj as T, msg)) return
            onTimeout(msg?.obj as T)
        }
    }

    fun removeTick(o: T) {
        LogUtil.info("TimeoutCalculator", "removeTick: $o")
        pending[o]?.let {
            pending.remove(o)
            // what is 0 from obtainMessage; this removes every queued message carrying this key
            // object, stale ones included.
            tickHandler.removeMessages(it.what, it.obj)
        }
    }

    fun tick(obj: T, delay: Long) {
        LogUtil.info("TimeoutCalculator", "tick: $obj")
        val message = tickHandler.obtainMessage()
        // Registered before sending, so the handler never sees the message without its entry.
        pending[obj] = message
        message.obj = obj
        tickHandler.sendMessageDelayed(message, delay)
    }

    fun reset() {
        LogUtil.info("TimeoutCalculator", "reset")
        tickHandler.removeCallbacksAndMessages(null)
        pending.clear()
    }

    abstract fun onTimeout(signal: T)
}
