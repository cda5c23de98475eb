/*
 * Event proxy that routes two RxBus event types to an AnchorPersonalCardPresenter. bindEvent
 * subscribes both types to the shared mProjectConsumer. projectEventConsume sends each event on to
 * the matching presenter method. Both steps check the invoke flag, so only the first bind
 * registers and events are dropped while the proxy is unbound.
 */
package com.yy.mobile.ui.personalcard.presenter

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinishDelayTips_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.anchorInfoCard.AnchorCardDialogEvent

class AnchorPersonalCardPresenterEventBinder : EventProxy<AnchorPersonalCardPresenter>() {
    override fun bindEvent(target: AnchorPersonalCardPresenter) {
        // compareAndSet lets only one bind through until the flag is cleared; a second call while
        // bound keeps the first target and adds no subscriptions.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target
            this.mSniperDisposableList.add(RxBus.getDefault()
                    .register(ICavalierClient_onTaskFinishDelayTips_EventArgs::class.java, true)
                    .subscribe(this.mProjectConsumer))
            this.mSniperDisposableList.add(RxBus.getDefault()
                    .register(AnchorCardDialogEvent::class.java, true)
                    .subscribe(this.mProjectConsumer))
        }
    }

    /**
     * 任务事件内部消息转发区
     */
    override fun projectEventConsume(event: Any?) {
        // Events that arrive after invoke is cleared are ignored.
        if (this.invoke.get()) {
            if (event is ICavalierClient_onTaskFinishDelayTips_EventArgs) {
                // Each handler call is wrapped, so a Throwable goes to BusEventErrorHandler
                // instead of out through the RxBus subscription.
                try {
                    this.target.onTaskFinishDelayTips(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "onTaskFinishDelayTips", event, e)
                }
            }
            if (event is AnchorCardDialogEvent) {
                try {
                    this.target.onCloseEvent(event)
                } catch (e: Throwable) {
                    // The close handler is reported under the label onReceiveCloseEvent.
                    BusEventErrorHandler.reportError(this.target, "onReceiveCloseEvent", event, e)
                }
            }
        }
    }
}
