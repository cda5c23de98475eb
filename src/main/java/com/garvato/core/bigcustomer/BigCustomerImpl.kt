/*
 * Reports a user's online state with a uuid and turns server pushes (min type 9 under max type
 * 9601) into BigCustomerTipRspEvent posts on RxBus. The init block registers the protocol classes,
 * binds event handling, fetches the broadcast receiver instance without keeping it, and binds this
 * core under 9601. status stays null until initStatus runs, so setPersonalCenterVisible does
 * nothing before then.
 */
package com.garvato.core.bigcustomer

import com.yy.mobile.RxBus
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.AbstractBaseCore
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs

class BigCustomerImpl : AbstractBaseCore(), IBigCustomerCore {
    private var status: BigCustomerStatus? = null
    private var uid: Long = 0

    init {
        BigCustomerProtocol.registerProtocols()
        onEventBind()
        // 广播监听
        BigCustomerBroadcastReceiver.getInstance()
        ProtosMapper.bindCore(BigCustomerProtocol.MsgMaxType.value.toLong(), this)
        MLog.info("BigCustomerImpl", "zy constructor()")
    }

    fun initStatus() {
        // Defaults: uid 0, vipLevel 1, and all three flags true.
        status = BigCustomerStatus(0L,1,true,true,true)
    }

    override fun setPersonalCenterVisible(visible: Boolean) {
        status?.isPersonalCenter = visible
    }

    override fun reportBigCustomerOnlineStatus(uid: Long, uuid: String) {
        val req = BigCustomerProtocol.ReportBigCoustomerOnlineReq()
        req.uid = Uint32.toUInt(uid)
        req.uuid = uuid
        MLog.info("BigCustomerImpl", "reportBigCustomerOnlineStatus uid:$uid , uuid:$uuid")
        sendEntRequest(req)
    }

    override fun onProtocolSuccess(busEventArgs: IEntClient_onReceive_EventArgs?) {
        val packet = busEventArgs?.protocol
        // The constant is written first, so a null packet or minType gives false instead of
        // throwing.
        if (BigCustomerProtocol.MsgMinType.pushType == packet?.minType) {
            val rsp = packet as BigCustomerProtocol.BigCoustomerPushRsp
            val tip = rsp.tip
            val uuid = rsp.uuid
            MLog.info("BigCustomerImpl", "zy BigCustomerTipRspEvent tip:$tip uuid :$uuid")
            val rspEvent = BigCustomerTipRspEvent()
            rspEvent.tip = tip!!
            rspEvent.uuid = uuid!!
            RxBus.getDefault().post(rspEvent)
        }
    }

    companion object {

        const val logTag = "BigCustomerImpl"
    }
}
