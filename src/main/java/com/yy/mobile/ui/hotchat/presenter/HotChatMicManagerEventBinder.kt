/*
 * Routes three bus event types to a HotChatMicManager. bindEvent takes effect only on its first
 * call, when the compareAndSet on invoke succeeds. That call stores the target and subscribes to
 * the background-to-foreground, foreground-to-background and mic-closed events. All three
 * subscriptions feed mProjectConsumer, which leads to projectEventConsume. That method ignores
 * events while invoke is false and then dispatches each event by its type to the matching manager
 * method. Any error a handler throws is reported through BusEventErrorHandler instead of escaping.
 */
package com.yy.mobile.ui.hotchat.presenter

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisColse_EventArgs
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onBack2foreground_EventArgs
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onFore2background_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

open class HotChatMicManagerEventBinder : EventProxy<HotChatMicManager>() {
    override fun bindEvent(`object`: HotChatMicManager) {
        // A second bind while already bound does nothing, so the subscriptions are never
        // duplicated.
        if (invoke.compareAndSet(false, true)) {
            target = `object`
            // Each subscription is added to mSniperDisposableList so that all three can be
            // released together.
            mSniperDisposableList.add(RxBus.getDefault().register(IForeBackgroundClient_onBack2foreground_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IForeBackgroundClient_onFore2background_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateisColse_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(`object`: Any) {
        if (!invoke.get()) {
            return
        }
        if (`object` is IForeBackgroundClient_onBack2foreground_EventArgs) {
            // A throw in one handler is reported with the handler name and the event, and it does
            // not stop later events from being delivered.
            try {
                target.onBackgroundToForeground(`object`)
            } catch (throwable: Throwable) {
                BusEventErrorHandler.reportError(target, "onBackgroundToForeground", `object`, throwable)
            }

        }
        if (`object` is IForeBackgroundClient_onFore2background_EventArgs) {
            try {
                target.onForegroundToBackground(`object`)
            } catch (throwable: Throwable) {
                BusEventErrorHandler.reportError(target, "onForegroundToBackGround", `object`, throwable)
            }

        }
        if (`object` is IChannelMicStateClient_channelMicStateisColse_EventArgs) {
            try {
                target.onMicClosed(`object`)
            } catch (throwable: Throwable) {
                BusEventErrorHandler.reportError(target, "onMicClose", `object`, throwable)
            }

        }
    }
}
