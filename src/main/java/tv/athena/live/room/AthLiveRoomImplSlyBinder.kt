/*
 * Connects the Sly bus to AthLiveRoomImpl. messages() registers interest only in
 * BzChannelStatusEvent, and handlerMessage forwards each such event to onChannelStatusEvent.
 */
package tv.athena.live.room

import android.os.Message
import tv.athena.core.sly.SlyBridge
import tv.athena.live.status.BzChannelStatusEvent
import java.lang.ref.WeakReference

internal class `AthLiveRoomImpl$$SlyBinder`(athLiveRoomImpl: AthLiveRoomImpl, var messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    var target = WeakReference<AthLiveRoomImpl>(athLiveRoomImpl)

    override fun handlerMessage(message: Message) {
        // The room is held weakly; once it has been collected, incoming messages are dropped.
        val liveRoomImpl: AthLiveRoomImpl = target.get() ?: return
        val messageObj = message.obj

        when (messageObj) {
            is BzChannelStatusEvent -> {
                liveRoomImpl.onChannelStatusEvent(messageObj)
            }
        }
    }

    override fun messages(): ArrayList<SlyBridge.IMessage> {
        val listener = ArrayList<SlyBridge.IMessage>()
        listener.add(SlyBridge.IMessage(BzChannelStatusEvent::class.java, true, false, 0L))
        return listener
    }
}
