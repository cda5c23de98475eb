/*
 * Routes connect-state bus events to AnnualFestivalConfigCoreImpl.onSvcConnectChange. bindEvent
 * subscribes once to RxBus, and projectEventConsume forwards matching events while bound,
 * reporting thrown errors instead of propagating them.
 */
package com.duowan.mobile.basemedia.channel.annualfestival

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.ent.event.IEntClient_onSvcConnectChange_EventArgs

class AnnualFestivalConfigCoreImplEventBinder : EventProxy<AnnualFestivalConfigCoreImpl>() {

    override fun bindEvent(target: AnnualFestivalConfigCoreImpl) {
        // Only the first bind call subscribes; later calls do nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault().register(IEntClient_onSvcConnectChange_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
        }
    }

    public override fun projectEventConsume(event: Any?) {
        // Events arriving after the flag is cleared are dropped.
        if (!invoke.get()) return
        if (event is IEntClient_onSvcConnectChange_EventArgs) {
            try {
                target.onSvcConnectChange(event)
            } catch (throwable: Throwable) {
                BusEventErrorHandler.reportError(target, "onSvcConnectChange", event, throwable)
            }
        }
    }
}
