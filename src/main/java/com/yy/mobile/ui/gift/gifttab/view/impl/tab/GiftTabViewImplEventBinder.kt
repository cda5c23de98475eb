/*
 * Connects GiftTabViewImpl to two event buses: the project RxBus delivers gift configuration
 * events, and the "Live" plugin bus, only when it is an RxBus, delivers free gift toast events.
 * Each consumer forwards a matching event to the host and reports any exception through
 * BusEventErrorHandler instead of letting it escape into the stream.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.tab

import com.duowan.mobile.entlive.events.IGiftClient_onFreeGift_Toast_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.event.gift.OnGiftConfigReceiveEvent

/**
 * Routes bus events to GiftTabViewImpl
 */
class GiftTabViewImplEventBinder : EventProxy<GiftTabViewImpl>() {

    override fun bindEvent(host: GiftTabViewImpl) {
        // The compare-and-set keeps a repeated bind from adding a second set of subscriptions
        // while already bound.
        if (!invoke.compareAndSet(false, true)) return
        target = host
        mSniperDisposableList?.add(RxBus.getDefault().toObservable(OnGiftConfigReceiveEvent::class.java, true)?.subscribe(mProjectConsumer))
        EventApi.getPluginBus<Any>("Live")?.also {
            if (it is RxBus) {
                mSniperDisposableList?.add(it.toObservable(IGiftClient_onFreeGift_Toast_EventArgs::class.java, true)?.subscribe(mPluginConsumer))
            }
        }

    }

	override fun pluginEventConsume(event: Any?) {
        // Events arriving while invoke is false are dropped before reaching the host.
        if (!invoke.get()) return
        when (event) {
            is IGiftClient_onFreeGift_Toast_EventArgs -> {
                try {
                    target?.onGiftPacketToastReceived(event)
                } catch (e : Throwable) {
                    BusEventErrorHandler.reportError(target,"onGiftPacketToastReceived",event,e)
                }
            }

        }
    }

	override fun projectEventConsume(event: Any?) {
        if (!invoke.get()) return
        when (event) {
            is OnGiftConfigReceiveEvent -> {
                try {
                    target?.onGiftConfigReceive(event)
                } catch (e : Throwable) {
                    BusEventErrorHandler.reportError(target,"onGiftConfigReceiveEvent",event,e)
                }
            }

        }
    }

}
