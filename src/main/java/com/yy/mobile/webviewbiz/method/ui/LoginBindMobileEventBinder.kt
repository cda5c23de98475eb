/*
 * Connects a LoginBindMobile to RxBus login-succeed events and forwards each one to onLoginSucceed
 * while the proxy is marked bound.
 */
package com.yy.mobile.webviewbiz.method.ui

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs

/**
 * @Description: EventBinder
 *
 *
 */
class LoginBindMobileEventBinder : EventProxy<LoginBindMobile>() {

    override fun bindEvent(target: LoginBindMobile?) {
        // compareAndSet lets only the first bind register, so repeated binds add no duplicate
        // subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
        }
    }

    override fun projectEventConsume(event: Any?) {
        // Events that arrive while invoke is false are dropped.
        if (!invoke.get()) return
        if (event is IAuthClient_onLoginSucceed_EventArgs) {
            target.onLoginSucceed(event)
        }
    }
}
