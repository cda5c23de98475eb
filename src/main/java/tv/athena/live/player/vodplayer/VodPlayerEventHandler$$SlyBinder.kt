/*
 * Routes SlyBridge messages to a VodPlayerEventHandler held only weakly. messages() declares
 * GslbStatusEvent as the one handled type, and handlerMessage calls onGslbStatusEvent when a
 * message's obj is that event; it drops the message once the handler has been collected.
 */
package tv.athena.live.player.vodplayer

import android.os.Message

import java.lang.ref.WeakReference

import tv.athena.core.sly.SlyBridge

class `VodPlayerEventHandler$$SlyBinder`(handler: VodPlayerEventHandler, msgDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    var messageDispatcher: SlyBridge =  msgDispatcher
    var target: WeakReference<VodPlayerEventHandler> = WeakReference(handler)

    override fun handlerMessage(msg: Message) {
        val realTarget = target.get() ?: return

        val body = msg.obj
        when (body) {
            is GslbStatusEvent -> {
                realTarget.onGslbStatusEvent(body)
            }
        }
    }

    override fun messages(): ArrayList<SlyBridge.IMessage> {
        val list = ArrayList<SlyBridge.IMessage>()
        list.add(SlyBridge.IMessage(GslbStatusEvent::class.java,true,false, 0))
        return list
    }
}
