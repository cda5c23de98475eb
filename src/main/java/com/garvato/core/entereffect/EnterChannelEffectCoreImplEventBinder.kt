/*
 * Routes RxBus join-success events to EnterChannelEffectCoreImpl.onJoinChannelSuccess. bindEvent
 * subscribes only on its first call and keeps the disposable in mSniperDisposableList. Once invoke
 * turns false, events are dropped, and any throwable from the handler is reported instead of being
 * thrown back into the stream.
 */
package com.garvato.core.entereffect

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class EnterChannelEffectCoreImplEventBinder : EventProxy<EnterChannelEffectCoreImpl>() {

    override fun bindEvent(target: EnterChannelEffectCoreImpl) {
        // compareAndSet makes the target assignment and the subscription happen once, even when
        // calls run concurrently.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(projectEvent: Any?) {
        if (!invoke.get()) return
        if (projectEvent is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            try {
                val busEventArgs = projectEvent
                target.onJoinChannelSuccess(busEventArgs)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", projectEvent, e)
            }
        }
    }
}
