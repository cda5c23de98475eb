/*
 * Requests the neighbor entrance and turns the response into a URL string, which is empty when the
 * entrance should stay hidden. On construction it registers the protocol messages and subscribes
 * to activity notifications. Each notification is turned into a NeighborTipsInfo and posted on
 * RxBus on the main thread.
 */
package com.garvato.core.neighbor

import com.yy.mobile.RxBus
import com.yy.mobile.util.RxUtils
import com.garvato.core.AbstractBaseCore
import com.garvato.core.neighbor.NeighborProtocol.PMobNeighborEntranceReq
import com.garvato.core.neighbor.NeighborProtocol.PMobNeighborEntranceRsp
import com.garvato.core.neighbor.NeighborProtocol.PNeighborActNotify

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

import tv.athena.klog.api.KLog
import tv.athena.util.FP

public class NeighborCoreImpl: AbstractBaseCore(), INeighborCore {
    companion object {
        private const val LOG_TAG: String = "NeighborCoreImpl"
        private const val CLIENT_BIZ_TYPE : String = "client_biz_type"

        private const val NEIGHBOR_TYPE: String = "neighbor"
        private const val ENTRANCE_LABEL: String = "通过友邻"
    }


    public override fun queryNeighborEntrance() : Flowable<String>{
        val request = PMobNeighborEntranceReq()
        return sendEntRequest(PMobNeighborEntranceRsp::class.java, request)
            .map { rsp ->
                KLog.i(LOG_TAG, "queryNeighborEntrance " + rsp)
                // The URL passes only when isShow is 1 and the URL is non-empty. For example,
                // isShow 1 with an empty url, or isShow 0 with any url, both give an empty string.
                if(rsp.isShow.toInt() == 1 && !FP.empty(rsp.url)){
                    rsp.url
                }else{
                    ""
                }
            }
    }

    /**
     * registerMessages runs first, so the three message classes are registered with ProtosMapper
     * before the notify broadcast is subscribed.
     */
    init {
        NeighborProtocol.registerMessages()
        registerActNotify()
    }

    private fun registerActNotify() {
        registerBroadcast(PNeighborActNotify::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { notify ->
                    val info = NeighborTipsInfo(notify.type.toInt(), notify.priority.toInt(), notify.mobText!!, notify.extendInfo)
                    // This posts on the main thread because of the observeOn above. If mobText is
                    // null, the !! throws, and RxJava hands that to the error consumer, which ends
                    // the subscription.
                    RxBus.getDefault().post(info)
                },
                RxUtils.errorConsumer("NeighborCoreImpl", "registerNotifyWinnerResultResp error")
            )

    }

}
