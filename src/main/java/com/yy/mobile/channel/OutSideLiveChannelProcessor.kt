/*
 * Handles SubscribeChannelMessageAction dispatched through YYStore: it subscribes to or
 * unsubscribes from broadcast channel messages for lists of ssids and records which ssids are
 * subscribed. The constructor registers the processor, so the lazy singleton must be accessed
 * before such actions are handled. subscribedSsids is shared across actions. A subscribe replaces
 * it, a partial unsubscribe removes the matched ids, and an unsubscribe without ids clears it.
 * Subscribing attaches the barrage bus to LiveProtocol before calling ServiceProtocol, and
 * unsubscribing can detach it.
 */
package com.yy.mobile.channel

import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.barrage.BarrageRxBus
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.model.Processor
import com.yy.mobile.sdkwrapper.servicespi.ServiceProtocol
import com.yy.mobile.sdkwrapper.valrelin.LiveProtocol
import com.yy.mobile.util.FP
import com.yy.mobile.util.log.MLog
import com.garvato.core.reqaction.SubscribeChannelMessageAction

class OutSideLiveChannelProcessor : EventCompat {
    /**
     * Replaced rather than merged on each subscribe, so ids from an earlier subscribe are
     * forgotten.
     */
    private var subscribedSsids: MutableList<Long> = mutableListOf()

    constructor() {
        registerProcessor()
        onEventBind()
    }

    companion object {
        private const val TAG = "OutSideLiveChannelProcessor"

        val instance: OutSideLiveChannelProcessor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OutSideLiveChannelProcessor() }
    }

    override
    fun onEventBind() {
    }

    override fun onEventUnBind() {
    }

    private fun registerProcessor() {
        MLog.info(TAG, "registerProcessor")
        YYStore.INSTANCE.registerProcessor(object : Processor<SubscribeChannelMessageAction, Void> {
            override fun getActionClass(): Class<SubscribeChannelMessageAction> {
                return SubscribeChannelMessageAction::class.java
            }

            override fun process(action: SubscribeChannelMessageAction): Void? {
                val uidList: MutableList<Long>? = action.ssids
                // 订阅的广播通道类型
                val channelTypes = intArrayOf(
                    31
                )
                // A subscribe with a null or empty list logs an error and leaves both
                // subscribedSsids and the service untouched.
                if (action.subscribe) {
                    if (FP.isNullOrEmpty(uidList)) {
                        MLog.error(TAG, "subscribeChannelMessage uidList is empty")
                        return null
                    }
                    subscribedSsids = uidList!!
                    MLog.info(
                        TAG,
                        "subscribeChannelMessage mSubscrbedSsidList : $subscribedSsids"
                    )
                    subscribeChannels(channelTypes, uidList)
                } else { //取消订阅
                    // With nothing recorded, an unsubscribe returns before reaching
                    // ServiceProtocol, even when ids are given.
                    if (FP.isNullOrEmpty(subscribedSsids)) {
                        MLog.error(TAG, "unsubscribeChannelMessage uidList is empty")
                        return null
                    }
                    if (FP.isNullOrEmpty(uidList)) {
                        MLog.info(
                            TAG,
                            "all unsubscribeChannelMessage mSubscrbedSsidList : $subscribedSsids"
                        )
                        // The recorded list itself is passed here, so it must be cleared only
                        // after this call; clearing it first would send an empty list.
                        unsubscribeChannels(channelTypes, subscribedSsids)
                        subscribedSsids.clear()
                    } else {
                        // Only ids recorded as subscribed are forwarded. For example, recorded [1,
                        // 2] with request [2, 3] forwards [2] and leaves [1] recorded.
                        val needUnsubscribedSsids: MutableList<Long> = mutableListOf()
                        for (tmp in uidList!!) {
                            val uid = tmp.toLong()
                            if (subscribedSsids.contains(uid)) {
                                subscribedSsids.remove(uid)
                                needUnsubscribedSsids.add(uid)
                                MLog.info(TAG, "unsubscribeChannelMessage $uid")
                            }
                        }
                        unsubscribeChannels(channelTypes, needUnsubscribedSsids)
                    }
                }
                return null
            }
        })
    }

    private fun subscribeChannels(channelTypes: IntArray, ssids: List<Long>) {
        LiveProtocol.Factory.getInstance().initEventHandler(BarrageRxBus.getBus())
        ServiceProtocol.Factory.getInstance().subscribeMultiChannelMessage(channelTypes, ssids)
    }

    private fun unsubscribeChannels(channelTypes: IntArray, ssids: List<Long>) {
        // The barrage bus is removed only when no recorded ssid stays subscribed.
        if (subscribedSsids.all { ssids.contains(it) }) {
            LiveProtocol.Factory.getInstance().removeBus(BarrageRxBus.getBus())
        }
        ServiceProtocol.Factory.getInstance()
            .unSubscribeMultiChannelMessageInChannel(channelTypes, ssids)
    }
}
