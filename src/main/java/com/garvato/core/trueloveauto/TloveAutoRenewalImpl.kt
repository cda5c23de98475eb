/*
 * Sends true-love auto-renewal and signed-anchor-count requests and turns the server's replies
 * into bus events. Both send methods only build a request and hand it to sendEntRequest; results
 * arrive later through onProtocolSuccess, which filters on this protocol's maxType, casts by
 * minType and posts a matching event on PluginBus. Failures reach onProtocolError and are only
 * logged. The init block does the wiring that ties this core to the protocol's maxType.
 */
package com.garvato.core.trueloveauto

import com.duowan.mobile.entlive.PluginBus
import com.yy.mobile.plugin.main.events.PTLoveNewFansCallNotifyMobRspEvent
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.AbstractBaseCore
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.event.IEntClient_onError_EventArgs
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs

import java.util.HashMap

class TloveAutoRenewalImpl : AbstractBaseCore(), ITloveAutoRenewal {

    /**
     * Binds events, registers the protocol classes, then binds this instance to the maxType in
     * ProtosMapper; every instance constructed repeats this registration.
     */
    init {
        onEventBind()
        TloveAutoRenewalProtocol.registerProtos()
        ProtosMapper.bindCore(TloveAutoRenewalProtocol.MsgMaxType.maxType.toLong(), this)
    }

    override fun sendAutoRenewalRequest(
        type: Int,
        fileMap: HashMap<String, String>,
        extend: HashMap<String, String>
    ) {
        // fileMap is sent as params and extend as extras; type is wrapped in Uint32.
        val req = TloveAutoRenewalProtocol.TloveAutoRenewalReq().apply {
            this.type = Uint32(type)
            params = fileMap
            extras = extend
        }
        // Only type and params are logged; extras are left out.
        MLog.info(TAG, "type:$type${req.params}")
        sendEntRequest(req)
    }

    override fun querySignedAnchorNum() {
        val req = TloveAutoRenewalProtocol.TloveQrySignedAnchorNumReq()
        MLog.info(TAG, "queryTloveSignedAnchorNum")
        sendEntRequest(req)
    }

    override fun onProtocolError(busEventArgs: IEntClient_onError_EventArgs) {
        val protocol = busEventArgs.protocol
        val e = busEventArgs.error
        // Only the two request minTypes are logged; others are ignored, no maxType check is made,
        // and no event is posted on failure.
        when (protocol.minType) {
            TloveAutoRenewalProtocol.MsgMinType.autoRenewalReqType -> {
                if (e.message != null) {
                    MLog.error(TAG, e.message)
                }
            }
            TloveAutoRenewalProtocol.MsgMinType.qrySignedAnchorNumReqType -> {
                if (e.message != null) {
                    MLog.error(TAG, e.message)
                }
            }
        }
    }

    override fun onProtocolSuccess(busEventArgs: IEntClient_onReceive_EventArgs) {
        val protocol = busEventArgs.protocol
        if (protocol.maxType == TloveAutoRenewalProtocol.MsgMaxType.maxType) {
            when (protocol.minType) {
                TloveAutoRenewalProtocol.MsgMinType.autoRenewalRspType -> {
                    // The cast throws ClassCastException if a reply with this minType is another
                    // class; the same holds for the casts below.
                    protocol as TloveAutoRenewalProtocol.TloveAutoRenewalRsp
                    val event = protocol.run {
                        // A missing type gives a null result field.
                        TloveAutoRenewalRspEvent(type?.toInt(), retMsg, params, extras)
                    }
                    MLog.info(TAG, event.toString())
                    PluginBus.INSTANCE.get().post(event)
                }
                TloveAutoRenewalProtocol.MsgMinType.autoRenewalNoticeType -> {
                    protocol as TloveAutoRenewalProtocol.PTLoveAutoRenewalNotice
                    val event = protocol.run {
                        TloveAutoRenewalNoticeEvent(type?.toInt(), params, extras)
                    }
                    MLog.info(TAG, event.toString())
                    PluginBus.INSTANCE.get().post(event)
                }
                TloveAutoRenewalProtocol.MsgMinType.qrySignedAnchorNumRspType -> {
                    protocol as TloveAutoRenewalProtocol.PTLoveQrySignedAnchorNumRsp
                    val event = protocol.run {
                        TloveSignNumRspEvent(type?.toInt(), params, extras)
                    }
                    MLog.info(TAG, event.toString())
                    PluginBus.INSTANCE.get().post(event)
                }
                TloveAutoRenewalProtocol.MsgMinType.newFansCallNotifyType -> {
                    protocol as TloveAutoRenewalProtocol.PTLoveNewFansCallNotifyMob
                    val event = protocol.run {
                        // Unlike the other branches, this one converts type to Long and carries
                        // msg instead of params.
                        PTLoveNewFansCallNotifyMobRspEvent(type?.toLong(), msg, extras)
                    }
                    MLog.info(TAG, event.toString())
                    PluginBus.INSTANCE.get().post(event)
                }
            }
        }
    }

    companion object {
        var TAG = "TloveAutoRenewalImpl"
    }
}
