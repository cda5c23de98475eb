/*
 * Connects a ShowImChat instance to RxBus login-success events and hands each one to its
 * onLoginSucceed. Any throwable is reported through BusEventErrorHandler instead of reaching the
 * subscriber.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.event.OnLoginSucceedForRequestCode_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class `ShowImChat$$EventBinder` : EventProxy<ShowImChat>() {
    override fun bindEvent(target: ShowImChat) {
        // Only the first bindEvent subscribes; later calls do nothing while the flag stays true.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            val mSniperDisposable = RxBus.getDefault().register(
                OnLoginSucceedForRequestCode_EventArgs::class.java, true)
                .subscribe(mProjectConsumer)
            mSniperDisposableList.add(mSniperDisposable)
        }
    }

    override fun projectEventConsume(arg: Any?) {
        // Events that arrive while the flag is false are dropped.
        if (!invoke.get()) return
        when (arg) {
            is OnLoginSucceedForRequestCode_EventArgs -> {
                try {
                    target.onLoginSucceed(arg);
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLoginSucceed", arg, e)
                }
            }

        }
    }
}
