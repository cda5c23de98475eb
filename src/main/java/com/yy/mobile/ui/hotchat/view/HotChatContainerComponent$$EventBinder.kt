/*
 * Routes three bus event types to HotChatContainerComponent. bindEvent stores the target and
 * subscribes the shared consumer to each type once. projectEventConsume then sends each delivered
 * object to the handler that matches its type and reports any exception that handler throws.
 */
package com.yy.mobile.ui.hotchat.view

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus.AudienceVideoPlayStatusEvent
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.hotchat.presenter.HotChatOpenMicEvent

class `HotChatContainerComponent$$EventBinder` : EventProxy<HotChatContainerComponent>() {
    override fun bindEvent(target: HotChatContainerComponent?) {
        // compareAndSet lets only the first call, while invoke is still false, register anything,
        // so binding again adds no duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList
                .add(RxBus.getDefault().register(HotChatOpenMicEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList
                .add(RxBus.getDefault().register(AudienceVideoPlayStatusEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList
                .add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(o: Any?) {
        // Events reach the target only while invoke is true.
        if (invoke.get()) {
            if (o is HotChatOpenMicEvent) {
                // If a handler throws, the error is reported with the method name and the event,
                // and the remaining type checks still run.
                try {
                    target.onHotChatOpenMic(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onHotChatOpenMic", o, e)
                }
            }
            if (o is AudienceVideoPlayStatusEvent) {
                try {
                    target.onVideoPlaying(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onVideoPlaying", o, e)
                }
            }
            if (o is IAuthClient_onKickOff_EventArgs) {
                try {
                    target.onKickOff(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onKickOff", o, e)
                }
            }
        }
    }
}
