/*
 * Connects PayEntrance to kick-off events on RxBus. The first bindEvent stores the target and adds
 * one subscription to the disposable list; later calls do nothing while the invoke flag stays set.
 * Each kick-off event delivered while the flag is set calls onKickOff, and any throwable is
 * reported instead of escaping to the bus.
 */
package com.yy.mobile.ycloud.unionimpl.pay

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class PayEntranceEventBinder: EventProxy<PayEntrance>() {
    override fun bindEvent(target: PayEntrance) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs::class.java, true)
                    .subscribe(this.mProjectConsumer))
        }
    }

    override fun projectEventConsume(args: Any?) {
        if (invoke.get() && args is IAuthClient_onKickOff_EventArgs) {
            try {
                target.onKickOff(args)
            } catch (th: Throwable) {
                BusEventErrorHandler.reportError(target, "onKickOff", args, th)
            }
        }
    }
}
