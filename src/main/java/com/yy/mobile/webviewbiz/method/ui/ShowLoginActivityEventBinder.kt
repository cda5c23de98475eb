/*
 * Subscribes a ShowLoginActivity to the three login events on RxBus. Each event is routed to the
 * handler for its type. bindEvent must run before any event is delivered, and every subscription
 * goes into mSniperDisposableList.
 */
package com.yy.mobile.webviewbiz.method.ui

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginCancel_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs

/**
 * @desc：登录成功、失败、取消事件注册
 */
class ShowLoginActivityEventBinder:EventProxy<ShowLoginActivity>() {

    override fun bindEvent(target: ShowLoginActivity?) {
        // compareAndSet lets only the first bindEvent call set the target and add subscriptions,
        // so repeated binds do not stack duplicate listeners.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // All three subscriptions share mProjectConsumer, which passes each event to
            // projectEventConsume.
            mSniperDisposableList.add(
                RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(IAuthClient_onLoginFail_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(IAuthClient_onLoginCancel_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
        }
    }

    /**
     * Events are routed only while invoke is true.
     */
    override fun projectEventConsume(arg: Any?) {
        if (invoke.get()) {
            // Each type is tested in turn, and a match calls the handler of the same name on the
            // target.
            if (arg is IAuthClient_onLoginSucceed_EventArgs) {
                (target as ShowLoginActivity).onLoginSucceed(arg)
            }
            if (arg is IAuthClient_onLoginFail_EventArgs) {
                (target as ShowLoginActivity).onLoginFail(arg)
            }
            if (arg is IAuthClient_onLoginCancel_EventArgs) {
                (target as ShowLoginActivity).onLoginCancel(arg)
            }
        }
    }
}
