/*
 * Subscribes an AdvertModule to login-success events on RxBus. compareAndSet makes repeat
 * bindEvent calls register only once. While bound, projectEventConsume passes each matching event
 * to onLoginSuccess and reports any error thrown, so it does not propagate into the bus.
 */
package com.yy.live.module.advert

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class AdvertModuleEventBinder : EventProxy<AdvertModule>() {
    override fun bindEvent(obj: AdvertModule?) {
        if (invoke.compareAndSet(false, true)) {
            target = obj
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, true).subscribe(mProjectConsumer));
        }
    }

    override fun projectEventConsume(o: Any?) {
        if (invoke.get()) {
            if (o is IAuthClient_onLoginSucceed_EventArgs) {
                try { target.onLoginSuccess(o) } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLoginSuccess", o, t)
                }
            }
        }
    }

}
