/*
 * Routes bus events to a UserActionTrackReportImpl. Login-success and ent-receive events from the
 * default RxBus go through the project consumer, and block-touch events from the Live plugin bus
 * go through the plugin consumer. Each consumer checks the invoke flag and the event's type, then
 * calls the matching handler on the target. It catches any Throwable, so a failing handler is
 * reported to BusEventErrorHandler with the handler's name instead of breaking the subscription.
 */
package com.garvato.core.useraction

import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs

class `UserActionTrackReportImpl$$EventBinder` : EventProxy<UserActionTrackReportImpl>() {

    override fun bindEvent(target: UserActionTrackReportImpl) {
        // compareAndSet lets only the first call bind. A repeat call returns before adding a
        // second set of subscriptions.
        if (!invoke.compareAndSet(false, true)) return
        this.target = target
        mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, true).subscribe(mProjectConsumer))
        mSniperDisposableList.add(RxBus.getDefault().register(IEntClient_onReceive_EventArgs::class.java, true).subscribe(mProjectConsumer))

        // Block-touch events are subscribed only when the Live plugin bus exists and is an RxBus.
        // Otherwise onBlockTouch is never called through this binder.
        if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
            mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(IUserAction_OnBlockTouch_EventArgs::class.java, true).subscribe(mPluginConsumer))
        }
    }

    override fun projectEventConsume(realCallbackO: Any?) {
        // Events that arrive while invoke is false are dropped without calling the target.
        if (invoke.get()) {
            if (realCallbackO is IAuthClient_onLoginSucceed_EventArgs) {
                try {
                    target.onLoginSucceed(realCallbackO)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLoginSucceed", realCallbackO, e)
                }
            }

            if (realCallbackO is IEntClient_onReceive_EventArgs) {
                try {
                    target.onEntReceive(realCallbackO)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onReceive", realCallbackO, e)
                }
            }
        }
    }

    override fun pluginEventConsume(realCallbackO: Any?) {
        // Same guard as the project consumer: only block-touch events are forwarded, and only
        // while invoke is true.
        if (invoke.get()) {
            if (realCallbackO is IUserAction_OnBlockTouch_EventArgs) {
                try {
                    target.onBlockTouch(realCallbackO)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onBlockTouch", realCallbackO, e)
                }
            }
        }
    }

}
