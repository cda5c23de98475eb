/*
 * Implementers fill their own fields from the given Unpack in unmarshal.
 */
package tv.athena.live.oldyyp

import tv.athena.live.streambase.services.core.Unpack

interface YYPUnicast {
    fun unmarshal(unpack: Unpack)
}
