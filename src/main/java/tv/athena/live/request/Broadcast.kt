/*
 * Contract for a push channel whose messages decode to a nano protobuf type; the id returned by
 * subscribe is what unsubscribe takes.
 */
package tv.athena.live.request

import com.google.protobuf.nano.MessageNano
import tv.athena.live.request.callback.BroadcastCallback

interface Broadcast<RSP : MessageNano> {

    /**
     * 订阅广播
     * @return broadcastId, for unSubscribe broadcast.
     */
    fun subscribe(callback: BroadcastCallback<RSP>): String

    fun unsubscribe(broadcastId: String)
}
