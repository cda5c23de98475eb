/*
 * Subscribes a BaseGiftSendController to flower-send results on the "Live" plugin bus and forwards
 * each result to its onFlowerSendResult.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.send

import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerSendResult_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler

class BaseGiftSendControllerEventBinder : EventProxy<BaseGiftSendController>() {
    override fun bindEvent(target: BaseGiftSendController?) {
        // compareAndSet limits registration to one per binder, and nothing is registered unless
        // the Live plugin bus is an RxBus.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(
                        IFlowerClient_onFlowerSendResult_EventArgs::class.java, true).subscribe(mPluginConsumer))
            }
        }
    }

    override fun pluginEventConsume(event: Any?) {
        // Forwards only while bound and only flower-result events; exceptions from the handler are
        // reported, not rethrown.
        if (invoke.get() && event is IFlowerClient_onFlowerSendResult_EventArgs) {
            try {
                target.onFlowerSendResult(event)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "onFlowerSendResult", event, e)
            }
        }
    }
}
