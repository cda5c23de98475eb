/*
 * Handles hour-rank broadcasts. On construction it registers the protocol class and binds this
 * core under the broadcast's max type. Success callbacks log every protocol, then republish
 * matching broadcasts on RxBus as HourRankEffectEvent. Error callbacks only log.
 */
package com.garvato.core.hourrank

import com.yy.mobile.RxBus
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.event.IEntClient_onError_EventArgs
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs
import com.garvato.core.hourrank.event.HourRankEffectEvent

class HourRankCoreImpl : AbstractBaseCore(), IHourRankCore {

    private val logTag = "HourRankCoreImpl"

    init {
        HourRankProtocol.register()
        ProtosMapper.bindCore(HourRankProtocol.MsgMaxType.value.toLong(), this)
    }

    override fun onProtocolError(busEventArgs: IEntClient_onError_EventArgs) {
        val protocol = busEventArgs.protocol
        val e = busEventArgs.error
        // Both max and min types must match, so errors for other protocols are ignored; a null
        // error message logs nothing.
        if (protocol.maxType == (HourRankProtocol.MsgMaxType.value)
                && protocol.minType == (HourRankProtocol.MsgMinType.value)) {
            e.message?.let {
                MLog.error(logTag, it)
            }
        }
    }

    override fun onProtocolSuccess(busEventArgs: IEntClient_onReceive_EventArgs) {
        val protocol = busEventArgs.protocol
        MLog.info(logTag, protocol.toString())
        if (protocol.maxType == (HourRankProtocol.MsgMaxType.value)
                && protocol.minType == (HourRankProtocol.MsgMinType.value)) {
            // The cast relies on the type check above. playedTimes is narrowed from Uint32 to Int
            // for the event.
            protocol as HourRankProtocol.HourRankEffectBC
            RxBus.getDefault().post(HourRankEffectEvent(protocol.url, protocol.playedTimes.toInt(), protocol.extend))
        }
    }
}
