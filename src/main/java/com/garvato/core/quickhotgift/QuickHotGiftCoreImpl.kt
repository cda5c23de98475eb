/*
 * Keeps the latest quick hot gift info for the current channel and publishes it on RxBus. Data
 * arrives either as a server broadcast, subscribed to at construction, or as the reply to
 * queryQuickHotGiftInfo. Both are observed on the main thread and go into handleInfoRsp, which
 * drops null, failed or stale replies, turns the raw maps into a QuickHotGiftInfo, caches it and
 * posts a QuickHotGiftQueryNotifyEventArgs. The cached info backs getGiftInfo and isComboEffect,
 * while the location rectangle is only stored and returned.
 */
package com.garvato.core.quickhotgift

import android.graphics.RectF
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.mobile.RxBus
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore
import io.reactivex.android.schedulers.AndroidSchedulers

class QuickHotGiftCoreImpl : AbstractBaseCore(), IQuickHotGiftCore {


    /**
     * Last accepted response, kept only so its timestamp can be compared with the next one.
     */
    private var infoRsp: QuickHotGiftProtocol.QuickHotGiftInfoRsp? = null

    private var giftInfo: QuickHotGiftInfo? = null

    /**
     * Stays an empty rectangle until setLocation is called.
     */
    private var location:RectF = RectF(0f,0f,0f,0f)

    init {
        QuickHotGiftProtocol.registerProtocols()
        registerInfoNotify()
    }

    // Fixed combo configuration; not invoked.
    private fun addDefaultConfig(){
        giftInfo?.config?.set("critThreshold", "10")
        giftInfo?.config?.set("comboUrl", "http://cdn.example/3fa09fc2-c423-4c62-aaa8-a52633df7189.y2a")
        giftInfo?.config?.set("comboEffect", "1")
    }

    fun registerInfoNotify() {
        registerBroadcast(QuickHotGiftProtocol.QuickHotGiftInfoRsp::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({infoRsp: QuickHotGiftProtocol.QuickHotGiftInfoRsp ->
                handleInfoRsp(infoRsp)
            }, RxUtils.errorConsumer(TAG, "registerQuickHotGiftNotify error"))
    }

    override fun queryQuickHotGiftInfo(isExpire: Boolean) {
        MLog.info(TAG, "queryQuickHotGiftInfo")
        val infoReq = QuickHotGiftProtocol.QuickHotGiftInfoReq()
        infoReq.params["clientType"] = "android"
        var anchorUid = ChannelApi.Factory.get().currentTopMicId
        infoReq.params["anchorUid"] = anchorUid.toString()
        // isExpire is only ever sent as "1"; when false the key is left out of the request.
        if (isExpire) {
            infoReq.params["isExpire"] = "1"
        }

        sendEntRequest(QuickHotGiftProtocol.QuickHotGiftInfoRsp::class.java, infoReq)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleInfoRsp(it)
                }, {
                    MLog.error(TAG, "queryQuickHotGiftInfo $it")
                })
    }

    override fun getGiftInfo() = giftInfo

    override fun isComboEffect() = giftInfo?.isComboEffect() ?: false

    override fun setLocation(location: RectF) {
        this.location = location
    }

    override fun getLocation() = this.location

    private fun handleInfoRsp(rsp: QuickHotGiftProtocol.QuickHotGiftInfoRsp?){
        if (rsp == null) {
            MLog.info(TAG, "queryQuickHotGiftInfo =null")
            return
        }
        // A non-zero result still posts an event, with info left null, so listeners must allow for
        // null; the cached giftInfo and infoRsp are kept.
        if (rsp.result.toInt() != 0) {
            MLog.info(TAG, "queryQuickHotGiftInfo result:${rsp.result.toInt()}")
            RxBus.getDefault().post(QuickHotGiftQueryNotifyEventArgs())
            return
        }

        infoRsp?.let {
            // Elvis binds tighter than <, so a stored null timestamp counts as 0. For example,
            // with a stored 100 a reply stamped 99 is dropped and one stamped 100 is accepted.
            if (rsp.timestamp.toLong() < it.timestamp?.toLong() ?: 0L){
                MLog.info(TAG, "timeStamp ignore")
                return
            }
        }
        infoRsp = rsp
        MLog.info(TAG, "receiveQuickHotGiftInfo success:$rsp")
        val eventArgs = QuickHotGiftQueryNotifyEventArgs()
        var info = QuickHotGiftInfo()
        val bizInfo: HashMap<String, String> = rsp.bizInfo
        // Copies giftAnimation from the gift map into the config map, using an empty string when
        // the gift map lacks it.
        bizInfo["giftAnimation"] = rsp.giftInfo["giftAnimation"] ?: ""
        info.config = bizInfo
        info.rawInfo = rsp.extendInfo
        info.gift = QuickHotGiftInfo.GiftInfo(rsp.giftInfo)
        info.tips = QuickHotGiftInfo.TipsInfo(rsp.tipsInfo)
        eventArgs.info = info
        giftInfo = info
        RxBus.getDefault().post(eventArgs)
    }

    companion object {
        const val TAG = "QuickHotGiftCoreImpl"
    }
}
