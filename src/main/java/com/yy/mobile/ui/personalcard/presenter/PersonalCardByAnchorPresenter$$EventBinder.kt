/*
 * Forwards four lianmai event types from RxBus to a PersonalCardByAnchorPresenter. bindEvent
 * stores the target and subscribes one shared consumer to each event class, and
 * projectEventConsume then routes each delivered object to the matching presenter handler. The
 * invoke flag links the two methods: it lets only one binding take place, and events are passed on
 * only while it is set.
 */
package com.yy.mobile.ui.personalcard.presenter

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onCheckLianMaiAuth_EventArgs
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onInviteeLianMaiStateChanged_EventArgs
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onInviteeRespondLianMai_EventArgs
import com.yy.mobile.livebasebiz.event.ILianmaiApplyRequestResultEvent
import com.yy.mobile.sniper.BusEventErrorHandler

public class `PersonalCardByAnchorPresenter$$EventBinder` : EventProxy<PersonalCardByAnchorPresenter>() {
    /**
     * Only the call that flips invoke from false to true stores the target and subscribes, so
     * repeated binds add no duplicate subscriptions. All four disposables go into
     * mSniperDisposableList.
     */
    public override fun bindEvent(target: PersonalCardByAnchorPresenter) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(ILianMaiClient_onCheckLianMaiAuth_EventArgs::class.java,
            true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ILianMaiClient_onInviteeLianMaiStateChanged_EventArgs::class.java,
            true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ILianMaiClient_onInviteeRespondLianMai_EventArgs::class.java,
            true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ILianmaiApplyRequestResultEvent::class.java,
            true).subscribe(mProjectConsumer))
        }
    }

    /**
     * Each type check stands on its own rather than in an else-if chain, so an object matching
     * several event types reaches every matching handler.
     */
    public override fun projectEventConsume(o: Any?) {
        if (invoke.get()) {
            if (o is ILianMaiClient_onCheckLianMaiAuth_EventArgs) {
                // A throwing handler is caught and reported with the handler name, so the
                // exception does not propagate into the bus subscription or skip the remaining
                // checks.
                try {
                    target.onCheckLianMaiAuth(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onCheckLianMaiAuth", o, e)
                }
            }
            if (o is ILianMaiClient_onInviteeLianMaiStateChanged_EventArgs) {
                try {
                    target.onInviteeLianMaiStateChanged(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onInviteeLianMaiStateChanged", o, e)
                }
            }
            if (o is ILianMaiClient_onInviteeRespondLianMai_EventArgs) {
                try {
                    target.onInviteeRespondLianMai(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onInviteeRespondLianMai", o, e)
                }
            }
            if (o is ILianmaiApplyRequestResultEvent) {
                try {
                    target.onApplyLianmaiResult(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onApplyLianmaiResult", o, e)
                }
            }
        }
    }
}
