/*
 * Connects YYThreadTracer to the RxBus. bindEvent subscribes to ThreadBugReportEvent, and each
 * delivered event reaches handleBugReport only while the binder is still marked as invoked. Any
 * throwable from the handler is caught and reported rather than passed back to the subscription.
 */
package com.yy.mobile.common

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.ThreadBugReportEvent
import com.yy.mobile.sniper.BusEventErrorHandler

class YYThreadTracerEventBinder  : EventProxy<YYThreadTracer>() {

    override fun bindEvent(target: YYThreadTracer) {
        // compareAndSet ensures that repeated bindEvent calls add no second subscription while the
        // binder is already bound.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault().register(ThreadBugReportEvent::class.java, true)
                    .subscribe(mProjectConsumer)
            )
        }
    }


    override fun projectEventConsume(o: Any?) {
        if (invoke.get()) {
            if (o is ThreadBugReportEvent) {
                try {
                    target.handleBugReport(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "receiveShowDialog", o, e);
                }
            }
        }
    }
}
