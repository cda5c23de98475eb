/*
 * Routes SlyBridge messages to a RoomInfoViewModel. messages() lists ApplicationStatus as the only
 * message type, and handlerMessage passes each such payload to appStatus.
 */
package tv.athena.live.component.roominfo

import android.os.Message
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge
import tv.athena.live.status.ApplicationStatus

open class `RoomInfoViewModel$$SlyBinder`(
    model: RoomInfoViewModel,
    var messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {
    var target: WeakReference<RoomInfoViewModel>

    init {
        target = WeakReference<RoomInfoViewModel>(model)
    }

    override fun handlerMessage(msg: Message) {
        // The model is held weakly, so once it is collected, messages are dropped and the binder
        // does not keep it alive.
        val model = target.get() ?: return
        val msgObj = msg.obj
        // Payloads of any other type are ignored.
        if (msgObj is ApplicationStatus) {
            model.appStatus(msgObj)
        }
    }

    override fun messages(): ArrayList<SlyBridge.IMessage> {
        return ArrayList<SlyBridge.IMessage>().apply {
            add(
                SlyBridge.IMessage(
                    ApplicationStatus::class.java, true,
                    false, 0L
                )
            )
        }
    }
}
