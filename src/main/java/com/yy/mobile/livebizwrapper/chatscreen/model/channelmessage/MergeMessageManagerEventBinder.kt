/*
 * Bridges the RxBus EnterMessageShowEvent stream to MergeMessageManager.onMergeMessageShow,
 * subscribing once per binder.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.livebizwrapper.chatscreen.event.EnterMessageShowEvent
import com.yy.mobile.sniper.BusEventErrorHandler

open class MergeMessageManagerEventBinder : EventProxy<MergeMessageManager>() {

    override fun bindEvent(target: MergeMessageManager) {
        // compareAndSet makes repeated bindEvent calls register only one subscription and keep the
        // first target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                    RxBus.getDefault()
                            .register(EnterMessageShowEvent::class.java, true)
                            .subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(`object`: Any?) {
        // Events that arrive while unbound are dropped.
        if (!invoke.get()) {
            return
        }

        if (`object` is EnterMessageShowEvent) {
            // Exceptions from the handler are reported instead of propagating into the bus
            // subscription.
            try {
                target.onMergeMessageShow(`object`)
            } catch (throwable: Throwable) {
                BusEventErrorHandler.reportError(target, "onMergeMessageShow", `object`, throwable)
            }
        }
    }
}
