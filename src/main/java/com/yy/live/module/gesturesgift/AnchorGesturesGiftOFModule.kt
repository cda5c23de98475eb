/*
 * Plays gesture gifts on the anchor side, one at a time. Paid-gift broadcasts reach
 * sendGiftNotify, which keeps a gift only if it is addressed to the logged-in user, is configured
 * as a gesture gift, has a resolved resource and carries a bizInfo extension. Each kept gift has
 * its alert backgrounds preloaded and is queued. checkAndExecute hands the queue head to the
 * gesture gift player through setGiftSource whenever nothing is playing. The player's status
 * callbacks report progress with the current bizInfo, and on the finish codes they clear
 * currentData so the next queued gift starts.
 */
package com.yy.live.module.gesturesgift

import android.text.TextUtils
import com.bumptech.glide.Glide
import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs
import com.yy.android.sniper.api.event.EventBinder
import com.yy.live.basic.ELBasicModule
import com.yy.live.module.gesturesgift.proto.GesturesGiftProtocolApi
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.gesturesgift.IGesturesGiftApi
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.gift.GiftProtocol
import com.garvato.core.gift.config.GiftConfigParserNew
import com.garvato.core.gift.config.IGiftConfigApi
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.LinkedList
import java.util.Queue

/**
 * 主播端手势礼物播放模块
 */
class AnchorGesturesGiftOFModule : ELBasicModule<Any>() {

    /**
     * Created once in onEventBind and reused on later binds.
     */
    private var eventBinder: EventBinder<AnchorGesturesGiftOFModule>? = null

    /**
     * The entry now handed to the player. While it is non-null the module counts as busy, so new
     * gifts wait in pendingQueue.
     */
    private var currentData: QueueData? = null
    /**
     * Gifts waiting to play, in arrival order.
     */
    private val pendingQueue: Queue<QueueData> = LinkedList()

    private val operatorListener = object :IGesturesGiftApi.OperatorListener{
        // Frees the playing slot, then starts the next queued gift if there is one.
        fun onPlayFinished() {
            currentData = null
            checkAndExecute()
        }

        //播放器状态
        override fun onOperatorAction(status: Int) {
            MLog.info(TAG, "#onGesturesGiftPlayStatus status=$status")
            // Falls back to an empty string when nothing is playing, so a status push is still
            // sent.
            val bizInfo = currentData?.getBizInfoValue() ?: ""
            // Statuses 9, 10 and 11 (logged as begin, successful and timeout) push codes 2, 0 and
            // 1. Statuses 13 and -10 both end playback, and any other status is ignored.
            when(status){
                // The response and any error are only logged on the main thread; a failed push is
                // not retried.
                9 -> CoreFactory.getCore(GesturesGiftProtocolApi::class.java).pushGesturesStatus(2, bizInfo).observeOn(AndroidSchedulers.mainThread()).subscribe({
                    rsp-> MLog.info(TAG, "#onGesturesGiftPlayStatus STATUS_GESTURES_BEGIN rsp=$rsp")
                }, { err -> MLog.info(TAG, "#onGesturesGiftPlayStatus STATUS_GESTURES_BEGIN error=$err") })
                10 -> CoreFactory.getCore(GesturesGiftProtocolApi::class.java).pushGesturesStatus(0, bizInfo).observeOn(AndroidSchedulers.mainThread()).subscribe({ rsp-> MLog.info(TAG, "#onGesturesGiftPlayStatus STATUS_GESTURES_SUCCESSFUL rsp=$rsp") }, { err -> MLog.info(TAG, "#onGesturesGiftPlayStatus STATUS_GESTURES_SUCCESSFUL error=$err") })
                11 -> CoreFactory.getCore(GesturesGiftProtocolApi::class.java).pushGesturesStatus(1, bizInfo).observeOn(AndroidSchedulers.mainThread()).subscribe({ rsp-> MLog.info(TAG, "#onGesturesGiftPlayStatus STATUS_GESTURES_TIMEOUT rsp=$rsp") }, { err -> MLog.info(TAG, "#onGesturesGiftPlayStatus STATUS_GESTURES_TIMEOUT error=$err") })
                13 -> onPlayFinished()
                -10 -> onPlayFinished()
                else -> {
                }
            }
        }
    }

    init {
        // Registered for the module's lifetime and removed again in onDispose.
        CoreFactory.getCore(IGesturesGiftApi::class.java).addOperatorListener(operatorListener)
        CoreFactory.getCore(GesturesGiftProtocolApi::class.java)
    }

    override fun onDispose() {
        super.onDispose()
        CoreFactory.getCore(IGesturesGiftApi::class.java).removeOperatorListener(operatorListener)
        // After this, late status callbacks find no bizInfo and no next gift to start.
        pendingQueue.clear()
        currentData = null
    }

    /**
     * 预加载主播和观众弹窗的背景图
     */
    private fun preloadAlertBackgrounds(item: GiftConfigParser.GesturesGiftConfigItem){
        // Each background URL is resolved through the config parser. An empty result skips that
        // preload.
        val anchorBaKgUrl: String? = GiftConfigParserNew.getInstance().getLocalizedGiftName(item.anchorAlertBgUrl)
        if (!TextUtils.isEmpty(anchorBaKgUrl)) {
            Glide.with(getContext()).load(anchorBaKgUrl).preload()
        }
        val audienceBglogoUrl: String? = GiftConfigParserNew.getInstance().getLocalizedGiftName(item.audienceAlertBgUrl)
        if (!TextUtils.isEmpty(audienceBglogoUrl)) {
            Glide.with(getContext()).load(audienceBglogoUrl).preload()
        }
    }


    /**
     * 收到礼物通知，判断收礼人是不是当前主播，是就播放，放入队列里
     * cid 对应礼物id, 拿到资源，压入队列
     */
    fun sendGiftNotify(e: IGiftClient_onPaidGiftSendBroadcast_EventArgs){
        val broadcast: GiftProtocol.PPaidGiftBroadcastSingle? = e.broadcast
        //判断是不是自己
        if (broadcast != null){
            // Gifts sent to anyone other than the current user are ignored, and so is a missing
            // broadcast.
            if(broadcast.toId.toLong() != LoginUtil.getCurrentUid()) return
        }else{
            return
        }

        //礼物ID
        val cid = broadcast.type?.toInt() ?: return
        //礼物配置
        val item = loadGiftConfigApi().getGiftItem(cid)
        //过滤到非手势类型的礼物，手势类型才是GesturesGiftConfigItem
        if (item !is GiftConfigParser.GesturesGiftConfigItem){
            return
        }
        MLog.info(TAG, "#sendGiftNotify e=$e")
        val localizedGiftName = loadGiftConfigApi().getLocalizedGiftName(item.ofUrl)
        // Without a resolved resource there is nothing to give the player.
        if (localizedGiftName.isNullOrEmpty()) {
            return
        }
        // bizInfo is required because every status push sends it.
        val bizInfo = broadcast.extend?.get("propsSendGiftBizInfo")
        if (bizInfo.isNullOrEmpty()){
            return
        }
        //预加载背景
        preloadAlertBackgrounds(item)
        // Example: if gift A is playing and B and C arrive, they wait in that order. B starts
        // after A reports 13 or -10, and C starts after B does.
        checkAndExecute(QueueData(cid, localizedGiftName, bizInfo))
    }


    private fun checkAndExecute(){
        // The lock makes the busy check, the poll and the assignment one step, so two callers
        // cannot both start a gift.
        synchronized(this) {
            if (currentData == null){
                // On an empty queue poll returns null, so currentData stays null and the next
                // offered gift starts at once.
                val data = pendingQueue.poll()
                currentData = data
                if (data != null) {
                    MLog.info(TAG, "#checkAndExecute ready to play:$data")
                    MLog.info(TAG, "#checkAndExecute remaining length=${pendingQueue.size}")
                    CoreFactory.getCore(IGesturesGiftApi::class.java).setGiftSource(data.getOfUrlValue())
                }
            }
        }
    }

    private fun checkAndExecute(data: QueueData) {
        // Enqueued first, so a gift that arrives while another is playing waits rather than being
        // dropped.
        pendingQueue.offer(data)
        checkAndExecute()
    }


    companion object {
        private const val TAG: String = "AnchorGesturesGiftOFModule"
        private fun loadGiftConfigApi(): IGiftConfigApi {
            var giftConfigApi: IGiftConfigApi? = GiftConfigParserNew.getInstance()
            // The `!!` throws if the parser singleton is null.
            return giftConfigApi!!
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
    }

    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = `AnchorGesturesGiftOFModule$$EventBinder`()
        }
        // The binder ignores this call after its first successful bind.
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // The safe call makes an unbind before any bind a no-op.
        eventBinder?.unBindEvent()
    }


    /**
     * One queued play: the gift id, the resource URL passed to setGiftSource, and the bizInfo sent
     * with status pushes.
     */
    data class QueueData(
        private val giftId: Int,
        private val ofUrl: String,
        private val bizInfo: String
    ) {
        fun getBizInfoValue(): String {
            return this.bizInfo
        }

        fun getGiftIdValue(): Int {
            return this.giftId
        }

        fun getOfUrlValue(): String {
            return this.ofUrl
        }
    }

}
