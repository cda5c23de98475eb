/*
 * Connects ShareCore to the RxBus login-success event. bindEvent registers one subscription and
 * stores the target, and projectEventConsume forwards matching events to ShareCore.onLoginSucceed
 * while the binder is bound.
 */
package com.yy.mobile.ui.share

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.event.OnLoginSucceedForRequestCode_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class ShareCoreEventBinder : EventProxy<ShareCore>() {
    override fun bindEvent(target: ShareCore?) {
        // The compare-and-set lets only the first bind register a subscription, and later calls
        // are ignored.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            this.mSniperDisposableList.add(RxBus.getDefault().register(OnLoginSucceedForRequestCode_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(any: Any?) {
        // Events that arrive once the flag is false are dropped.
        if (!invoke.get()) return
        if (any is OnLoginSucceedForRequestCode_EventArgs) {
            try {
                // A failure in the handler is reported with its event and the name
                // "onLoginSuccess" and is not thrown back into the bus subscription.
                target.onLoginSucceed(any)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "onLoginSuccess", any, e)
            }
        }
    }
}
