/*
 * Connects SmallVideoFragment to RxBus deletion events. bindEvent subscribes once for
 * IShenquClient_onPlayVideoDeleted_EventArgs, and projectEventConsume hands each matching event to
 * the fragment's onPlayVideoDeleted.
 */
package com.yy.mobile.ui.profile.view

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IShenquClient_onPlayVideoDeleted_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class `SmallVideoFragment$$EventBinder` : EventProxy<SmallVideoFragment>() {
    override fun bindEvent(target: SmallVideoFragment) {
        // The invoke flag turns repeated bindEvent calls into no-ops, so the fragment can call it
        // on every bind without stacking subscriptions.
        if (invoke.compareAndSet(false, true)) {//仅绑定一次
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(
                        IShenquClient_onPlayVideoDeleted_EventArgs::class.java as Class<out Any>,
                        true
                    )
                    .subscribe(
                        mProjectConsumer
                    ))
        }
    }

    override fun projectEventConsume(`object`: Any) {
        // Events are dropped while invoke is false, and objects of any other type are ignored.
        if (invoke.get()) {
            if (`object` is IShenquClient_onPlayVideoDeleted_EventArgs) {
                try {
                    target.onPlayVideoDeleted(
                        `object`
                    )
                } catch (throwable: Throwable) {
                    // If the handler throws, the error is reported together with the method name
                    // and the event instead of escaping into the bus subscriber.
                    BusEventErrorHandler.reportError(
                        target,
                        "onPlayVideoDeleted",
                        `object`,
                        throwable
                    )
                }
                return
            }
        }
    }

}
