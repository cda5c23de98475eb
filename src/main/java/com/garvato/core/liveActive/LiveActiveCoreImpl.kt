/*
 * Turns activity sign-up notices from the ent protocol layer into LiveActComSignupEvent posts on
 * RxBus. Construction registers the notice class with ProtosMapper and binds this core to its max
 * type. As a result, protocol callbacks for that type reach onProtocolSuccess and onProtocolError.
 */
package com.garvato.core.liveActive

import com.yy.mobile.RxBus
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.event.IEntClient_onError_EventArgs
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs
import com.garvato.core.liveActive.event.LiveActComSignupEvent

class LiveActiveCoreImpl : AbstractBaseCore(), ILiveActiveCore {

    private val logTag = "LiveActiveCoreImpl"

    init {
        onEventBind()
        LiveActiveProtocol.registerProtocols()
        ProtosMapper.bindCore(LiveActiveProtocol.MsgMaxType.value.toLong(), this)
    }

    override fun onProtocolError(busEventArgs: IEntClient_onError_EventArgs) {
        val protocol = busEventArgs.protocol
        // Only errors whose min type matches the notice are logged, and only when they carry a
        // message.
        if (protocol.minType == LiveActiveProtocol.MsgMinType.value) {
            var e = busEventArgs.error
            if (e.message != null) {
                MLog.error(logTag, e.message)
            }
        }
    }

    override fun onProtocolSuccess(args: IEntClient_onReceive_EventArgs) {
        val protocol = args.protocol
        MLog.info(logTag, protocol.toString())

        // Both types must match before the cast, because that pair is the one registered for
        // PActivityComSignupNotice.
        if (protocol.maxType == LiveActiveProtocol.MsgMaxType.value &&
            protocol.minType == LiveActiveProtocol.MsgMinType.value) {
            var notice = protocol as LiveActiveProtocol.PActivityComSignupNotice
            var event =
                LiveActComSignupEvent()
            event.signupTip = notice.channelInfoStr
            event.signupStatus = notice.actOpen.toInt()
            event.uint32Extras = notice.intInfo
            event.stringExtras = notice.urlMap
            event.extraParams = notice.data
            RxBus.getDefault().post(event)
        }

    }
}
