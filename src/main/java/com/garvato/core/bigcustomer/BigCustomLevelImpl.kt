/*
 * Sends the title-power query for a user and turns the reply into a
 * BigCustomLevelTitlePowerReqEvent posted on RxBus. The init block registers the request and
 * response classes, binds event handling and binds this core under max type 9604. Packets handed
 * to onProtocolSuccess are filtered by min type, and only min type 2 leads to an event.
 */
package com.garvato.core.bigcustomer

import com.yy.mobile.RxBus
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.AbstractBaseCore
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs
import com.garvato.core.ent.protos.IEntProtocol

class BigCustomLevelImpl : AbstractBaseCore(), IBigCustomLevelCore {
    init {
        BigCustomLevelProtocol.registerProtocols()
        onEventBind()
        ProtosMapper.bindCore(BigCustomLevelProtocol.MsgMaxType.value.toLong(), this)
    }

    override fun queryBigCustomLevelTitlePower(uid: Long) {
        val req = BigCustomLevelProtocol.BigCustomLevelTitlePowerReq()
        req.uid = Uint32(uid)
        MLog.info(tag, "queryBigCustomLevelTitlePower uid:$uid")
        sendEntRequest(req)
    }

    override fun onProtocolSuccess(busEventArgs: IEntClient_onReceive_EventArgs) {
        val packet: IEntProtocol = busEventArgs.protocol
        // Only min type 2, the title-power response, is handled. The cast assumes that any packet
        // with that min type arriving here is a BigCustomLevelTitlePowerRsp.
        if (packet.minType == BigCustomLevelProtocol.MsgMinType.typeTwo) {
            val rsp: BigCustomLevelProtocol.BigCustomLevelTitlePowerRsp =
                packet as BigCustomLevelProtocol.BigCustomLevelTitlePowerRsp
            // uid and result stay null in the event when the response left them unset. The
            // extension map is passed by reference, so the event reads the same map instance.
            val uid = rsp.uid?.toLong()
            val result = rsp.result?.toInt()
            RxBus.getDefault().post(
                BigCustomLevelTitlePowerReqEvent(
                    uid,
                    result,
                    rsp.extendInfo
                )
            )
        }
    }

    companion object {
        val tag: String = "BigCustomLevelImpl"
    }
}
