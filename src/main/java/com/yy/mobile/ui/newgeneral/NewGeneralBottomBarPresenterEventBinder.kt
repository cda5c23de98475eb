/*
 * Bridges the private-chat request event on the default RxBus to
 * NewGeneralBottomBarPresenter.showPrivateChatFragment while the binder is bound.
 */
package com.yy.mobile.ui.newgeneral

import com.duowan.mobile.livebasebiz.event.IProfileBasicClient_showPrivateChatFragment_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler

class NewGeneralBottomBarPresenterEventBinder :
        EventProxy<NewGeneralBottomBarPresenter>() {
    override fun bindEvent(target: NewGeneralBottomBarPresenter) {
        // compareAndSet lets only the first bind register the subscription, so repeated binds add
        // no duplicate subscribers.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                    RxBus.getDefault().register(IProfileBasicClient_showPrivateChatFragment_EventArgs::class.java, true)
                            .subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(arg: Any) {
        // Events that arrive while invoke is false are ignored.
        if (invoke.get()) {
            when (arg) {
                is IProfileBasicClient_showPrivateChatFragment_EventArgs -> {
                    // A throw from the presenter is caught and reported through
                    // BusEventErrorHandler with the handler name, so it does not escape into the
                    // bus subscription.
                    try {
                        target.showPrivateChatFragment(arg)
                    } catch (e: Throwable) {
                        BusEventErrorHandler.reportError(target, "showPrivateChatFragment", arg, e)
                    }
                }
            }
        }
    }
}
