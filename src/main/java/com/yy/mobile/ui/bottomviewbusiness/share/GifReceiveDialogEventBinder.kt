/*
 * Routes login-success events from RxBus to a GifReceiveDialog's onLoginSucceed while bound. Any
 * exception is handed to BusEventErrorHandler instead of reaching the stream.
 */
package com.yy.mobile.ui.bottomviewbusiness.share

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class GifReceiveDialogEventBinder : EventProxy<GifReceiveDialog>() {
    override fun bindEvent(target: GifReceiveDialog?) {
        // compareAndSet makes binding happen only once, so a second bindEvent adds no second
        // subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                    RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, true)
                            .subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(it: Any?) {
        // Events are delivered only while the invoke flag is still set.
        if (invoke.get()) {
            when (it) {
                is IAuthClient_onLoginSucceed_EventArgs -> {
                    try {
                        this.target.onLoginSucceed(it)
                    } catch (e: Throwable) {
                        BusEventErrorHandler.reportError(this.target, "onLoginSucceed", it, e)
                    }
                }
            }
        }
    }
}
