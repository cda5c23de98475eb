package tv.athena.live.request

import com.google.protobuf.nano.MessageNano
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.PackUnpackCallback
import tv.athena.live.request.callback.PbCallback

/**
 * One protobuf service call made by a PbRequest proxy: send it, or listen for its broadcasts
 * (an API method returning Broadcast gets the same call object).
 */
interface Call<RSP : MessageNano> : Broadcast<RSP> {
    fun enqueue(callback: PbCallback<RSP>)

    fun enqueue(callback: PackUnpackCallback)

    /**
     * Returns the key to pass to removeBroadcast.
     */
    fun registerBroadcast(callback: BroadcastCallback<RSP>): String

    fun removeBroadcast(key: String)

    override fun subscribe(callback: BroadcastCallback<RSP>): String = registerBroadcast(callback)

    override fun unsubscribe(broadcastId: String) = removeBroadcast(broadcastId)
}
