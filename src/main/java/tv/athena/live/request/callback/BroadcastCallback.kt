/*
 * Receiver for broadcast messages decoded into T, with an optional raw unpack hook.
 */
package tv.athena.live.request.callback

import com.google.protobuf.nano.MessageNano
import tv.athena.live.streambase.services.core.Unpack

interface BroadcastCallback<T : MessageNano> {
    fun onSuccess(body: SuccessBody<T>)

    /**
     * Returns false unless an implementation overrides it.
     */
    fun handleUnpack(unpack: Unpack): Boolean = false
}
