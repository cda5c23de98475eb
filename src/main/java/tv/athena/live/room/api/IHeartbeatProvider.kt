/*
 * Callbacks subscribe with a period in seconds and unsubscribe by passing the same callback
 * object.
 */
package tv.athena.live.room.api

interface IHeartbeatProvider {
    fun resetHeartbeatTime(targetTicker: OnHeartbeatCallback)

    fun subscribeHeartbeat(intervalSecond: Int, tickCallback: OnHeartbeatCallback)

    fun unSubscribeHeartbeat(tickCallback: OnHeartbeatCallback)

    interface OnHeartbeatCallback {
        fun onTick()
    }
}
