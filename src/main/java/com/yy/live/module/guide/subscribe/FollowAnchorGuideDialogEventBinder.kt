/*
 * Routes login success, failure and cancel events from RxBus to the matching handlers on
 * FollowAnchorGuideDialog. bindEvent subscribes the three event types once, keeps each Disposable
 * in mSniperDisposableList and stores the dialog as target. All three subscriptions feed one
 * consumer, which goes through projectEventConsume and picks the handler by event type. Each
 * handler call is wrapped so that a throwable is reported rather than escaping into the bus
 * subscription.
 */
package com.yy.live.module.guide.subscribe

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginCancel_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import io.reactivex.disposables.Disposable

class FollowAnchorGuideDialogEventBinder : EventProxy<FollowAnchorGuideDialog>() {

    override fun bindEvent(target: FollowAnchorGuideDialog) {
        // compareAndSet makes a second bindEvent a no-op while already bound, so the events are
        // never subscribed twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            var d: Disposable
            d = RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, true)
                .subscribe(mProjectConsumer)
            mSniperDisposableList.add(d)
            d = RxBus.getDefault().register(IAuthClient_onLoginFail_EventArgs::class.java, true)
                .subscribe(mProjectConsumer)
            mSniperDisposableList.add(d)
            d = RxBus.getDefault().register(IAuthClient_onLoginCancel_EventArgs::class.java, true)
                .subscribe(mProjectConsumer)
            mSniperDisposableList.add(d)
        }
    }

    override fun projectEventConsume(o: Any?) {
        // Events are dropped once invoke is false, even if one arrives after unbinding.
        if (invoke.get()) {
            if (o is IAuthClient_onLoginSucceed_EventArgs) {
                // Catching here keeps one failing handler from breaking the subscription for later
                // events.
                try {
                    target.onLoginSucceed(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLoginSucceed", o, e)
                }
            }
            if (o is IAuthClient_onLoginFail_EventArgs) {
                try {
                    target.onLoginFail(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLoginFail", o, e)
                }
            }
            if (o is IAuthClient_onLoginCancel_EventArgs) {
                try {
                    target.onLoginCancel(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLoginCancel", o, e)
                }
            }
        }
    }
}
