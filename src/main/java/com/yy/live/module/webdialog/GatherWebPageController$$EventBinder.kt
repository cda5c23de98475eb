/*
 * Forwards OpenGatherWebPageEventArgs from the bus to GatherWebPageController.showGatherPage.
 * Binding registers the subscription once through compareAndSet, events are handled only while
 * bound, and exceptions thrown by the handler are reported through BusEventErrorHandler instead of
 * reaching the bus.
 */
package com.yy.live.module.webdialog

import com.duowan.mobile.entlive.events.OpenGatherWebPageEventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler

class `GatherWebPageController$$EventBinder` : EventProxy<GatherWebPageController>() {

    public override fun bindEvent(target: GatherWebPageController) {
        if (this.`invoke`.compareAndSet(false, true)) {
            this.target = target
            this.mSniperDisposableList.add(RxBus.getDefault().register(OpenGatherWebPageEventArgs::class.java, true).subscribe(this.mProjectConsumer))
        }
    }

    public override fun projectEventConsume(event: Any) {
        // Events of any other type are ignored.
        if (this.`invoke`.get() && event is OpenGatherWebPageEventArgs) {
            try {
                (this.target as GatherWebPageController).showGatherPage(event)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(this.target as Any, "showGatherPage", event, e)
            }
        }

    }
}
