/*
 * The final unmarshal always runs reset before readFields, so a reused instance keeps no stale
 * values.
 */
package tv.athena.live.oldyyp

import tv.athena.live.streambase.services.core.Unpack

abstract class RepeatableUnicast : YYPUnicast {
    final override fun unmarshal(unpack: Unpack) {
        reset()
        readFields(unpack)
    }

    abstract fun reset()

    abstract fun readFields(unpack: Unpack)
}
