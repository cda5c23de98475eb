/*
 * Holds the state of a masked PK session (anchors, status, video rects and ids) and decides
 * whether the multi-player gift tab should list this session's anchors. Status arrives as a
 * MaskedPkStatusEvent over RxBus, subscribed through an EventProxy that is bound in init, and
 * anchors arrive through the anchors setter. After setAnchorList, receiveStatus and clear,
 * changeGiftTabMode recomputes the need on the main thread. It adds or removes the private
 * supplier with IMultiPlayerSendGiftCore only when that result differs from the last one it
 * recorded. Joining a channel sets pkEnabled to true.
 */
package com.yy.live.module.maskedparty

import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.liveapi.gift.multigift.IMultiPlayerSendGiftCore
import com.yy.mobile.liveapi.maskedking.bean.Anchor
import com.yy.mobile.liveapi.maskedking.event.MaskedPkStatusEvent
import com.yy.mobile.liveapi.maskedking.pk.IMaskedPKCore
import com.yy.mobile.liveapi.maskedking.pk.MaskedState
import com.yy.mobile.liveapi.maskedking.pk.MaskedVideoRect
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

class MaskedPkCoreImpl : AbstractBaseCore(), IMaskedPKCore {

    companion object {
        const val TAG = "MaskedPkCoreImpl"
    }

    /**
     * Created once in onEventBind and reused on later binds.
     */
    private var eventBinder: EventBinder<MaskedPkCoreImpl>? = null
    /**
     * Comes from MaskedPkStatusEvent.enabled, is exposed as pkRunning and is reset by clear.
     */
    private var pkActive = false
    private var pkId = 0L
    private var pkCount = 0
    /**
     * 是否显示多人礼物
     */
    private var multiGiftShown = false
    private val anchorList = mutableListOf<Anchor>()
    /**
     * Status is kept as a MaskedState ordinal, not as the enum itself.
     */
    private var pkStatus = MaskedState.IDLE.ordinal
    private val videoRectList: MutableList<MaskedVideoRect> = mutableListOf()
    /**
     * Starts true, and a joined channel sets it true again.
     */
    private var enabledFlag = true
    private val supplier = MaskedPkSupplier()

    /**
     * Binding in init means status events are received as soon as the core is constructed.
     */
    init {
        onEventBind()
    }


    /**
     * The getter returns a fresh copy, so callers cannot change anchorList through it.
     */
    override var anchors: List<Anchor>?
        get() {
            val copyAnchors: MutableList<Anchor> = mutableListOf()
            copyAnchors.addAll(anchorList)
            return copyAnchors
        }
        set(mAnchors) = setAnchorList(mAnchors)

    override var anchorUid: Long
        get() = pkId
        set(pkId) {
            this.pkId = pkId
        }

    override val anchorPos: Int
        get() = pkCount

    /**
     * Linear scan returning the first anchor with that uid, or null for an empty list or no match.
     */
    override fun getAnchorByUid(uid: Long): Anchor? {
        for (anchor in anchorList) {
            if (anchor.uid == uid) {
                return anchor
            }
        }
        return null
    }

    /**
     * The setter's parameter is named pkCount but it writes pkStatus, and unlike receiveStatus it
     * does not recompute the gift tab.
     */
    override var status: Int
        get() = pkStatus
        set(pkCount) {
            this.pkStatus = pkCount
        }

    /**
     * A null input leaves the list empty; the supplier is refreshed before the tab is recomputed
     * so a newly added supplier already holds the new players.
     */
    private fun setAnchorList(mAnchors: List<Anchor>?) {
        MLog.info(TAG, "setMaskedAnchors() inputAnchors=$mAnchors")
        anchorList.clear()
        if (mAnchors != null) {
            this.anchorList.addAll(mAnchors)
        }
        // 更新多人礼物 supplier 中的玩家信息
        supplier.updatePlayerInfos(anchorList)
        // 改多人礼物（send gift list tab）
        changeGiftTabMode()
    }


    /**
     * Status and running flag are replaced together before the recompute.
     */
    fun receiveStatus(event: MaskedPkStatusEvent) {
        MLog.info(TAG, "receiveStatus() inputAnchors=$event")
        pkActive = event.enabled
        this.pkStatus = event.status
        changeGiftTabMode()
    }

    /**
     * The getter hands out the backing list itself; the setter clears and copies, and null leaves
     * it empty.
     */
    override var videoRects: List<MaskedVideoRect>?
        get() = videoRectList
        set(videoRectList) {
            this.videoRectList.clear()
            videoRectList?.let { this.videoRectList.addAll(it) }
        }

    override var pkEnabled: Boolean
        get() = enabledFlag
        set(enabled) {
            this.enabledFlag = enabled
        }

    override val pkRunning: Boolean
        get() = pkActive

    /**
     * pkEnabled and the supplier's player list are not reset here.
     */
    override fun clear() {
        pkId = 0L
        pkActive = false
        pkStatus = MaskedState.IDLE.ordinal
        anchorList.clear()
        videoRectList.clear()
        changeGiftTabMode()
    }

    private fun changeGiftTabMode() {
        // subscribeOn(mainThread) posts the action, so it runs later on the main thread and reads
        // the field values current at that time.
        Completable.fromAction{
            // For example, two anchors with status MATCHED gives true, while an empty anchor list
            // gives false whatever the status.
            val nowNeedShowMultiGift = anchorList.isNotEmpty() &&
                    (
                            pkStatus == MaskedState.MIC_OPENED.ordinal
                            || pkStatus == MaskedState.MATCHED.ordinal
                            || pkStatus == MaskedState.SWITCH_ANCHOR.ordinal
                            || pkStatus == MaskedState.CALLBACK.ordinal
                    )

            // Example: if it was false and is now true, the supplier is added once, and further
            // calls returning true add nothing.
            if (multiGiftShown != nowNeedShowMultiGift) {
                MLog.info(TAG, "changeGiftTabMode nowNeedShowMultiGift=$nowNeedShowMultiGift")
                if (nowNeedShowMultiGift) {
                    CoreFactory.getCore(IMultiPlayerSendGiftCore::class.java).addSupplier(supplier)
                } else {
                    CoreFactory.getCore(IMultiPlayerSendGiftCore::class.java).removeSupplier(supplier)
                }
            }
            multiGiftShown = nowNeedShowMultiGift
        }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread()).subscribe()
    }

    private class MaskedPkSupplier : IMultiPlayerSendGiftCore.Supplier {

        override fun getPriority(): IMultiPlayerSendGiftCore.Priority {
            return IMultiPlayerSendGiftCore.Priority.SCENE_TYPE_MASKED
        }
        // 多人礼物每个玩家的信息
        private val playerInfos: MutableList<IMultiPlayerSendGiftCore.PlayerInfo> = mutableListOf()

        /**
         * The players are the list last built by updatePlayerInfos.
         */
        override fun get(): IMultiPlayerSendGiftCore.MultiPlayerSendGiftInfo {
            return IMultiPlayerSendGiftCore.MultiPlayerSendGiftInfo(
                players = playerInfos
            )
        }

        /**
         * Each anchor maps to a PlayerInfo with its uid and nick, an empty string and 0 for the
         * other two fields.
         */
        fun updatePlayerInfos(input: List<Anchor>) {
            playerInfos.clear()
            for (i: Anchor in input) {
                playerInfos.add(
                    IMultiPlayerSendGiftCore.PlayerInfo(i.uid, i.nick,"", 0)
                )
            }
        }

    }

    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = object : EventProxy<MaskedPkCoreImpl>() {
                override fun bindEvent(target: MaskedPkCoreImpl) {
                    // Only the first bindEvent subscribes while invoke stays true, so repeated
                    // onEventBind calls do not subscribe twice.
                    if (!invoke.compareAndSet(false, true)) {
                        return
                    }
                    this.target = target
                    // Both event types feed mProjectConsumer, which routes them to
                    // projectEventConsume.
                    mSniperDisposableList.add(RxBus.getDefault().toObservable(MaskedPkStatusEvent::class.java,true).subscribe(mProjectConsumer))
                    mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java,true).subscribe(mProjectConsumer))
                }

                // A handler's exception goes to BusEventErrorHandler instead of being thrown on,
                // so a failure in one event does not end the subscription.
                override fun projectEventConsume(any: Any) {
                    // Once invoke is false, incoming events are ignored.
                    if (invoke.get()) {
                        if (any is MaskedPkStatusEvent) {
                            try {
                                target.receiveStatus(any)
                            } catch (e: Throwable) {
                                BusEventErrorHandler.reportError(target, "receiveStatus", any, e)
                            }
                        }
                        if (any is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                            try {
                                target.onJoinChannelSuccess(any)
                            } catch (e: Throwable) {
                                BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", any, e)
                            }
                        }
                    }
                }
            }
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    /**
     * The event arguments are not read; any successful join enables PK.
     */
    fun onJoinChannelSuccess(eventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        this.pkEnabled = true
    }
}
