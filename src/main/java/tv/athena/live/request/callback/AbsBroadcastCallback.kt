/*
 * Base class for broadcast callbacks that keeps the interface's unpack default and adds a
 * broadcast id subclasses may supply.
 */
package tv.athena.live.request.callback

import com.google.protobuf.nano.MessageNano
import tv.athena.live.streambase.services.core.Unpack

abstract class AbsBroadcastCallback<T : MessageNano> : BroadcastCallback<T> {
    /**
     * Calls the interface default, which returns false.
     */
    override fun handleUnpack(unpack: Unpack): Boolean {
        return super.handleUnpack(unpack)
    }

    /**
     * Null unless a subclass overrides it.
     */
    open fun getBroadcastId(): Int? = null
}
