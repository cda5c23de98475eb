/*
 * Callback for requests handled as raw Pack and Unpack objects rather than decoded messages, plus
 * a failure hook.
 */
package tv.athena.live.request.callback

import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.services.core.Pack
import tv.athena.live.streambase.services.core.Unpack

interface PackUnpackCallback {
    fun onPack(pack: Pack)

    fun onUnpack(unpack: Unpack)

    fun onFailure(body: FailureBody)

    /**
     * Returns null unless an implementation supplies a channel.
     */
    fun getChannel(): Channel? {
        return null
    }
}
