/*
 * Connects a FakeLoginFragment to the login-succeed, login-state-change and kick-off streams on
 * the default RxBus. bindEvent stores the target and adds the three subscriptions to
 * mSniperDisposableList, all feeding mProjectConsumer. projectEventConsume checks each object's
 * type and calls the matching fragment method. Any throwable from a handler is passed to
 * BusEventErrorHandler instead of reaching the bus.
 */
package com.yy.mobile.plugin.ycloud.login

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginStateChange_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

/**
 * 把登录相关的总线事件分发给 FakeLoginFragment
 */
class FakeLoginFragmentEventBinder : EventProxy<FakeLoginFragment>() {

    override fun bindEvent(target: FakeLoginFragment) {
        // compareAndSet lets only the first call register while invoke is true, so repeated
        // bindEvent calls do not add duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, true)
                .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginStateChange_EventArgs::class.java, true)
                .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs::class.java, true)
                .subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(o: Any?) {
        // Events are dropped unless the binder is currently marked as bound.
        if ((invoke.get())) {
            if (o is IAuthClient_onLoginSucceed_EventArgs) {
                try {
                    target.onLoginSucceed(o)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLoginSucceed", o, t)
                }
            }
            if (o is IAuthClient_onLoginStateChange_EventArgs) {
                try {
                    target.onLoginStateChange(o)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLoginStateChange", o, t)
                }
            }
            if (o is IAuthClient_onKickOff_EventArgs) {
                try {
                    target.onKickOff(o)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onKickOff", o, t)
                }
            }
        }
    }


}
