/*
 * Event proxy that routes four lianmai RxBus event types to a NormalPersonalCardPresenter.
 * bindEvent registers each type against the shared mProjectConsumer, but only on the call that
 * flips the invoke flag from false to true. projectEventConsume checks the flag again, then tests
 * the event against each type in turn and calls the matching handler. Each call is wrapped, so a
 * Throwable is passed with the handler name to BusEventErrorHandler and does not leave the
 * subscription.
 */
package com.yy.mobile.ui.personalcard.presenter

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onCheckLianMaiAuth_EventArgs
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onInviteeLianMaiStateChanged_EventArgs
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onInviteeRespondLianMai_EventArgs
import com.yy.mobile.livebasebiz.event.ILianmaiApplyRequestResultEvent
import com.yy.mobile.sniper.BusEventErrorHandler

class NormalPersonalCardPresenterEventBinder : EventProxy<NormalPersonalCardPresenter>() {
    override fun bindEvent(target: NormalPersonalCardPresenter) {
        // The flag flip prevents double registration, and the target is set before any
        // subscription so the consumer finds it.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target
            // Each subscription's disposable is kept in mSniperDisposableList.
            this.mSniperDisposableList.add(RxBus.getDefault()
                    .register(ILianmaiApplyRequestResultEvent::class.java, true)
                    .subscribe(this.mProjectConsumer))
            this.mSniperDisposableList.add(RxBus.getDefault()
                    .register(ILianMaiClient_onCheckLianMaiAuth_EventArgs::class.java, true)
                    .subscribe(this.mProjectConsumer))
            this.mSniperDisposableList.add(RxBus.getDefault()
                    .register(ILianMaiClient_onInviteeLianMaiStateChanged_EventArgs::class.java, true)
                    .subscribe(this.mProjectConsumer))
            this.mSniperDisposableList.add(RxBus.getDefault()
                    .register(ILianMaiClient_onInviteeRespondLianMai_EventArgs::class.java, true)
                    .subscribe(this.mProjectConsumer))
        }
    }

    /**
     * 任务事件内部消息转发区
     */
    override fun projectEventConsume(event: Any?) {
        // Events delivered after the flag is cleared are dropped.
        if (this.invoke.get()) {
            // The checks are separate ifs, so an event that matches several types reaches every
            // matching handler, in this order.
            if (event is ILianmaiApplyRequestResultEvent) {
                try {
                    this.target.onApplyLianmaiResult(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "onApplyLianmaiResult", event, e)
                }
            }
            if (event is ILianMaiClient_onCheckLianMaiAuth_EventArgs) {
                try {
                    this.target.onCheckLianMaiAuth(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "onCheckLianMaiAuth", event, e)
                }
            }
            if (event is ILianMaiClient_onInviteeLianMaiStateChanged_EventArgs) {
                try {
                    this.target.onInviteeLianMaiStateChanged(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "onInviteeLianMaiStateChanged", event, e)
                }
            }
            // A throw caught in an earlier handler does not stop the later type checks for the
            // same event.
            if (event is ILianMaiClient_onInviteeRespondLianMai_EventArgs) {
                try {
                    this.target.onInviteeRespondLianMai(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "onInviteeRespondLianMai", event, e)
                }
            }
        }
    }
}
