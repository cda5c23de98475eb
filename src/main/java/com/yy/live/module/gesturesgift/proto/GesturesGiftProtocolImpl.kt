/*
 * Sends the gesture status request and turns incoming guide-info messages into bus events. The
 * init block registers the message classes and binds this core to their shared max type.
 * pushGesturesStatus builds a GesturesStatusReq and hands it to the ent core, which returns the
 * GesturesStatusRsp stream. For each guide-info message, onProtocolSuccess posts a
 * GesturesGuideInfoRspEvent. For types 0, 1 and 2 it also posts a CenterTipsEvent, whose kind
 * depends on the mobile live connection state.
 */
package com.yy.live.module.gesturesgift.proto

import com.yy.live.module.gesturesgift.bean.CenterTipsBean
import com.yy.live.module.gesturesgift.event.CenterTipsEvent
import com.yy.live.module.gesturesgift.proto.event.GesturesGuideInfoRspEvent
import com.yy.mobile.RxBus
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs
import com.garvato.core.mobilelive.IMobileLiveCore

import io.reactivex.Flowable

class GesturesGiftProtocolImpl : AbstractBaseCore(), GesturesGiftProtocolApi {

    companion object {
        const val TAG = "GesturesGiftProtocolImpl"
    }

    init {
        GesturesGiftProtocol.registerProtocols()
        ProtosMapper.bindCore(GesturesGiftProtocol.Companion.MsgMaxType.value.toLong(), this@GesturesGiftProtocolImpl)
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////// 上行
    ////////////////////////////////////////////////////////////////////////////////////////////////

    override fun pushGesturesStatus(type: Int, bizOrder: String): Flowable<GesturesGiftProtocol.GesturesStatusRsp> {
        MLog.info(TAG, "#pushGesturesStatus type=$type, bizOrder$bizOrder")
        val req = GesturesGiftProtocol.GesturesStatusReq()
        req.type = Uint32(type)
        req.bizOrder = bizOrder
        // Passing the response class tells the ent core which reply type to emit on the returned
        // Flowable.
        return CoreFactory.getEntCore().sendRequest(GesturesGiftProtocol.GesturesStatusRsp::class.java, req)
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////// 下行
    ////////////////////////////////////////////////////////////////////////////////////////////////

    override fun onProtocolSuccess(busEventArgs: IEntClient_onReceive_EventArgs) {
        val protocol = busEventArgs.protocol
        when {
            // Both max and min type must match; any other message falls into the empty else
            // branch.
            protocol != null && protocol.maxType == GesturesGiftProtocol.Companion.MsgMaxType.value && protocol.minType == GesturesGiftProtocol.Companion.MsgMinType.first -> {
                (protocol as? GesturesGiftProtocol.GesturesGuideInfoRsp)?.let {
                    MLog.info(TAG, "#onProtocolSuccess GesturesGuideInfoRsp=$protocol")
                    // Null Uint32 fields become 0 and a null userNick becomes an empty string.
                    // This event is posted whatever the dialog branch below decides.
                    RxBus.getDefault().post(GesturesGuideInfoRspEvent(it.giftId?.toInt() ?: 0, it.type?.toInt() ?: 0, it.timestamp?.toInt() ?: 0, it.guideToast, it.popToast
                            , it.userIcon, it.userNick ?: ""))
                    // 直接发弹窗
                    var dialogEvent: CenterTipsEvent? = null
                    // When IMobileLiveCore is connected, the first set of tip types is used;
                    // otherwise the second.
                    val isOwner = ICoreManagerBase.getCore(IMobileLiveCore::class.java).isConnected()
                    val type: Int = it.type?.toInt() ?: 0
                    val id: Int = it.giftId?.toInt() ?: 0
                    val time: Int = it.timestamp?.toInt() ?: 0
                    // Types 0 and 1 use a fixed countdown of 3, and type 2 uses the timestamp. For
                    // example, connected with type 2 and timestamp 10 gives TYPE_4 with
                    // countDownTime 10.
                    if (isOwner) {
                        when (type) {
                            0 -> dialogEvent = CenterTipsEvent(CenterTipsBean.TYPE_1, id, 3, it.guideToast, it.popToast, it.userIcon, it.userNick)
                            1 -> dialogEvent = CenterTipsEvent(CenterTipsBean.TYPE_0, id, 3, it.guideToast, it.popToast, it.userIcon, it.userNick)
                            2 -> dialogEvent = CenterTipsEvent(CenterTipsBean.TYPE_4, id, time, it.guideToast, it.popToast, it.userIcon, it.userNick)
                        }
                    } else {
                        when (type) {
                            0 -> dialogEvent = CenterTipsEvent(CenterTipsBean.TYPE_3, id, 3, it.guideToast, it.popToast, it.userIcon, it.userNick)
                            1 -> dialogEvent = CenterTipsEvent(CenterTipsBean.TYPE_2, id, 3, it.guideToast, it.popToast, it.userIcon, it.userNick)
                            2 -> dialogEvent = CenterTipsEvent(CenterTipsBean.TYPE_5, id, time, it.guideToast, it.popToast, it.userIcon, it.userNick)
                        }
                    }
                    // A type outside 0 to 2 leaves dialogEvent null, so only the guide-info event
                    // is posted.
                    if (dialogEvent != null) {
                        RxBus.getDefault().post(dialogEvent)
                    }
                }
            }
            else -> {
            }
        }
    }
}
