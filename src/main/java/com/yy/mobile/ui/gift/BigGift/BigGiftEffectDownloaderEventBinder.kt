/*
 * Forwards gift-config events from the Live plugin bus to a BigGiftEffectDownloader's
 * onGiftConfigGet. bindEvent subscribes once, and pluginEventConsume drops events while unbound.
 */
package com.yy.mobile.ui.gift.BigGift

import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigGet_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler

class BigGiftEffectDownloaderEventBinder : EventProxy<BigGiftEffectDownloader>() {
    override fun bindEvent(targ: BigGiftEffectDownloader) {
        // compareAndSet lets only the first call register; without an RxBus it returns with no
        // subscription.
        if (invoke.compareAndSet(false, true)) {
            target = targ
            val bus = EventApi.getPluginBus<Any>("Live")
            if (bus == null || bus !is RxBus) {
                return
            }
            mSniperDisposableList.add(bus.register(IGiftClient_onGiftConfigGet_EventArgs::class.java,true).subscribe(mPluginConsumer))

        }
    }

    override fun pluginEventConsume(args: Any?) {
        if (!invoke.get()) {
            return
        }
        when (args) {
            is IGiftClient_onGiftConfigGet_EventArgs -> {
                // A failure in the handler is reported, not thrown back into the bus subscription.
                try {
                    target.onGiftConfigGet(args)
                } catch(e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onGiftConfigGet", args, e)
                }
            }
        }
    }
}
