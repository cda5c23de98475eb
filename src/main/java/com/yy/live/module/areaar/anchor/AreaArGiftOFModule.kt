/*
 * Plays area-AR gifts sent by the logged-in user one at a time through IAreaArGiftApi.
 * sendGiftNotify keeps only broadcasts from the current uid whose gift config is an
 * AreaArGiftConfigItem with a non-empty localized name. It queues them and calls checkAndExecute,
 * which starts the next item only when nothing is playing. The operator listener is added in init
 * and removed in onDispose. On status -10 or 12 it clears currentData and pulls the next item.
 * queue and currentData form the shared playback state.
 */
package com.yy.live.module.areaar.anchor

import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs
import com.google.gson.Gson
import com.yy.android.sniper.api.event.EventBinder
import com.yy.live.basic.ELBasicModule
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.areaar.AreaOfMessage
import com.yy.mobile.liveapi.areaar.IAreaArGiftApi
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.gift.config.GiftConfigParserNew
import com.garvato.core.gift.config.IGiftConfigApi
import java.util.LinkedList
import java.util.Queue

/**
 * 按顺序逐个播放当前用户送出的区域AR礼物
 *
 * see AreaArGiftOFModule$$ModuleProxy
 * @see IAreaArGiftApi
 * see AreaArGiftOFModule$$EventBinder
 */
class AreaArGiftOFModule : ELBasicModule<Any>() {
    companion object {
        const val TAG = "AreaArGiftOFModule"

        private fun fetchGiftConfigApi(): IGiftConfigApi = GiftConfigParserNew.getInstance()
    }

    /**
     * ofUrl is filled with the localized gift name looked up from the config item's ofUrl, not
     * with the config URL itself.
     */
    data class QueueData(
        val giftId: Int,
        val ofUrl: String,
        val ofMsg: String
    )

    /**
     * Not null while a gift is playing. It is cleared by status -10 or 12, or by disposal.
     */
    private var currentData: QueueData? = null

    private var eventBinder: EventBinder<AreaArGiftOFModule>? = null

    private val queue: Queue<QueueData> = LinkedList()

    private val operatorListener = object : IAreaArGiftApi.OperatorListener {
        override fun onOperatorState(status: Int) {
            MLog.info(TAG, "#onGesturesGiftPlayStatus status=$status")
            // Statuses other than -10 and 12 are only logged and leave the current gift in place.
            when (status) {
                -10 -> finishCurrent()
                12 -> finishCurrent()
            }
        }

        private fun finishCurrent() {
            // This must be cleared first, because checkAndExecute returns at once while
            // currentData is set.
            currentData = null

            checkAndExecute()
        }
    }

    init {
        val api = CoreFactory.getCore(IAreaArGiftApi::class.java)
        // Each module instance registers its own listener, and onDispose removes that same
        // listener.
        api.addOperatorListener(operatorListener)
    }

    /**
     * Runs under the instance lock. For example, with queue [A, B] and nothing playing, A is
     * polled and sent while B waits. When status 12 arrives, B is sent. On an empty queue, poll
     * returns null and currentData stays null.
     */
    private fun checkAndExecute(): Unit = synchronized(this) {
        if (currentData != null) {
            return
        }

        currentData = queue.poll()
        currentData?.let {
            MLog.info(TAG, "#checkAndExecute ready to play:$it")
            MLog.info(TAG, "#checkAndExecute remaining length=${queue.size}")
            CoreFactory.getCore(IAreaArGiftApi::class.java).sendMessage(it.ofUrl, it.ofMsg)
        }
    }

    override fun onStateChanged(value: Boolean) {
    }

    override fun onEventBind() {
        super.onEventBind()

        if (eventBinder == null) {
            // The binder is created once and reused across later bind and unbind cycles.
            eventBinder = `AreaArGiftOFModule$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    override fun onDispose() {
        super.onDispose()

        CoreFactory.getCore(IAreaArGiftApi::class.java).removeOperatorListener(operatorListener)

        // Queued gifts that have not played yet are dropped without being sent.
        queue.clear()
        currentData = null
    }

    fun sendGiftNotify(e: IGiftClient_onPaidGiftSendBroadcast_EventArgs) {
        val metaData = e.broadcast
            ?.let {
                // A null broadcast, or one whose fromId differs from the current uid, returns
                // early.
                if (it.fromId.toLong() == LoginUtil.getCurrentUid())
                    it
                else null
            }
            ?: return

        // A null type aborts, so no gift id is queued.
        val giftId = metaData.type?.toInt() ?: return

        fetchGiftConfigApi().getGiftItem(giftId)
            ?.let {
                // This return leaves sendGiftNotify entirely, so gifts that are not area-AR are
                // ignored.
                if (it !is GiftConfigParser.AreaArGiftConfigItem) return

                MLog.info("AreaArGiftOFModule", "#sendGiftNotify e=$e")
                val giftName = fetchGiftConfigApi().getLocalizedGiftName(it.ofUrl)
                // A null or empty localized name means the gift is not queued.
                if (!giftName.isNullOrEmpty()) {
                    // Without an "area_of_send_message" entry, a default AreaOfMessage(0f, 0f, 1f)
                    // serialized by Gson is used.
                    val ofMsg = metaData.extend?.get("area_of_send_message") ?: Gson().toJson(
                        AreaOfMessage(0f, 0f, 1f)
                    )
                    queue.offer(QueueData(giftId, giftName, ofMsg))

                    checkAndExecute()
                }
            }
    }
}
