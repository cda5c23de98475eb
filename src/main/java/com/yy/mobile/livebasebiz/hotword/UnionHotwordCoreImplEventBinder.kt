/*
 * Subscribes to four RxBus event types and forwards each to the matching UnionHotwordCoreImpl
 * handler. The invoke flag keeps binding to a single time and gates delivery, and each handler's
 * errors are caught and reported.
 */
package com.yy.mobile.livebasebiz.hotword

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.livebizwrapper.guideview.event.OutsideSwitchButtonStatusEvent
import com.yy.mobile.livebizwrapper.guideview.event.ScreenPortraitChangeEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class UnionHotwordCoreImplEventBinder : EventProxy<UnionHotwordCoreImpl>() {

    override fun bindEvent(target: UnionHotwordCoreImpl) {
        // compareAndSet makes binding happen once; a second bindEvent while bound adds no
        // duplicate subscriptions and keeps the first target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().toObservable(OutsideSwitchButtonStatusEvent::class.java, true).subscribe(this.mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(this.mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().toObservable(ScreenPortraitChangeEvent::class.java,true).subscribe(this.mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(this.mProjectConsumer))
        }
    }

    /**
     * Each event is checked against all four types in turn; a thrown handler error is caught and
     * reported, so it does not end the RxBus subscription.
     */
    override fun projectEventConsume(event: Any?) {
        // Events arriving while invoke is false are dropped.
        if (invoke.get()) {
            if (event is OutsideSwitchButtonStatusEvent) {
                try {
                    target.onOutsideSwitchStatus(event)
                } catch (t: Throwable) {
                    // The report labels are fixed strings that do not all match the handler names,
                    // e.g. this one for onOutsideSwitchStatus.
                    BusEventErrorHandler.reportError(target, "onOutsideHotwordIsOpen", event ,t)
                }
            }
            if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess(event)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event ,t)
                }
            }
            if (event is ScreenPortraitChangeEvent) {
                try {
                    target.onScreenPortraitChange(event)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "isScreenPortraitEvent", event ,t)
                }
            }
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveCurrentChannel(event)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", event ,t)
                }
            }
        }
    }
}
