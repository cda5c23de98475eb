/*
 * Routes bus events to a BaseHiidoStatisticCoreImpl. bindEvent subscribes one shared consumer to
 * three login-related event types, and projectEventConsume dispatches each arrival by its class to
 * the matching target handler. The invoke flag gates both methods, so binding happens once and
 * events are delivered only while the flag stays set.
 */
package com.yy.mobile.homeapi.unionhomeapi.impl

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.AutoLoginEventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

open class `BaseHiidoStatisticCoreImpl$$EventBinder` : EventProxy<BaseHiidoStatisticCoreImpl>() {
    override fun bindEvent(target: BaseHiidoStatisticCoreImpl?) {
        // compareAndSet lets only the first call store the target and subscribe. Later calls, even
        // with a different target, change nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(AutoLoginEventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, true)
                .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginFail_EventArgs::class.java, true)
                .subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(arg: Any?) {
        if (invoke.get()) {
            if (arg is AutoLoginEventArgs) {
                // Each handler call is wrapped so that any throwable, including the
                // NullPointerException from a null target, goes to BusEventErrorHandler instead of
                // reaching the bus consumer.
                try {
                    target!!.onAutoLoginEventArgs(arg)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onAutoLoginEventArgs", arg, e)
                }
            }
            if (arg is IAuthClient_onLoginSucceed_EventArgs) {
                try {
                    target!!.onLoginSucceed(arg)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLoginSucceed", arg, e)
                }
            }
            if (arg is IAuthClient_onLoginFail_EventArgs) {
                try {
                    target!!.onLoginFail(arg)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLoginFail", arg, e)
                }
            }
        }
    }
}
