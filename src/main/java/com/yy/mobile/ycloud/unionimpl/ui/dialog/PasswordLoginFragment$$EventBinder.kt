/*
 * Forwards login-success, login-failure and logout events from RxBus to a PasswordLoginFragment.
 * bindEvent subscribes the inherited consumer to the three event types and keeps each subscription
 * in the inherited disposable list. projectEventConsume matches each event by type and calls the
 * matching fragment method. Anything a handler throws is reported through BusEventErrorHandler
 * instead of propagating into the bus.
 */
package com.yy.mobile.ycloud.unionimpl.ui.dialog

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class `PasswordLoginFragment$$EventBinder` : EventProxy<PasswordLoginFragment>() {

    override fun bindEvent(target: PasswordLoginFragment) {
        // compareAndSet turns every call after the first into a no-op. When the fragment rebinds
        // after its view is recreated, no duplicate subscriptions are made and target stays the
        // first fragment passed in.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(IAuthClient_onLoginFail_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(IAuthClient_onLogout_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
        }
    }

    override fun projectEventConsume(evt: Any?) {
        // Events are dispatched only while the bind flag is set; any that arrive otherwise are
        // dropped.
        if (invoke.get()) {
            // The three checks are independent ifs, so each event is tested against all types, and
            // any handler's failure is caught separately.
            if (evt is IAuthClient_onLoginSucceed_EventArgs) {
                try {
                    target.onLoginSucceed(evt)
                } catch (ex: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLoginSucceed", evt, ex)
                }
            }

            if (evt is IAuthClient_onLoginFail_EventArgs) {
                try {
                    target.onLoginFailed(evt)
                } catch (ex: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLoginFail", evt, ex)
                }
            }

            if (evt is IAuthClient_onLogout_EventArgs) {
                try {
                    target.handleLogout(evt)
                } catch (ex: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLogout", evt, ex)
                }
            }
        }
    }
}
