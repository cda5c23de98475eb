/*
 * Forwards IEntClient_onBroadcast_EventArgs events posted on RxBus to
 * YYPService.onBroadcastReceived.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.ent.event.IEntClient_onBroadcast_EventArgs

class YYPServiceEventBinder : EventProxy<YYPService>() {
    override fun projectEventConsume(`object`: Any?) {
        // Events are dropped unless the binder is bound. An exception from the target goes to
        // BusEventErrorHandler instead of breaking the subscription.
        if (invoke.get() && `object` is IEntClient_onBroadcast_EventArgs) {
            try {
                target.onBroadcastReceived(`object`)
            } catch (t: Throwable) {
                BusEventErrorHandler.reportError(target, "onBroadcastReceived", `object`, t)
            }
        }
    }

    override fun bindEvent(target: YYPService) {
        // compareAndSet turns a second bindEvent into a no-op while bound, so subscribeServerApi
        // can bind repeatedly without duplicate RxBus registrations.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IEntClient_onBroadcast_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
