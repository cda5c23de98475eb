/*
 * Routes RxBus events to FollowSendGiftCoreImpl's handlers. bindEvent registers one subscription
 * per event type, all feeding mProjectConsumer, and projectEventConsume dispatches each event by
 * its type to the matching handler. Each handler call is wrapped so that a thrown exception goes
 * to BusEventErrorHandler with a label instead of reaching the bus subscription.
 */
package com.yy.mobile.livebasebiz.follow.core

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.livebizwrapper.guideview.event.ScreenPortraitChangeEvent
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.ITouchClearScreen_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent
import com.yy.mobile.sniper.BusEventErrorHandler

/**
 * 事件绑定类
 */
class FollowSendGiftCoreImplEventBinder : EventProxy<FollowSendGiftCoreImpl>() {

    /**
     * compareAndSet lets only the first call register while invoke is false, so repeated
     * onEventBind calls add no duplicate subscriptions. All eight disposables are collected in
     * mSniperDisposableList for unbinding.
     */
    override fun bindEvent(target: FollowSendGiftCoreImpl) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(AttentionGuideConfigEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ScreenPortraitChangeEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(HasVideoStreamEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(NoVideoStreamEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ITouchClearScreen_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))
        }
    }

    /**
     * Events are ignored once invoke is false. The type checks are separate ifs rather than
     * else-if, so every matching branch runs. Labels passed to reportError identify the handler in
     * error reports, and some differ from the method name, for example "isScreenPortraitEvent" for
     * onScreenPortraitChange.
     */
    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            // Config updates replace the target's timing values and gift config used by the
            // ticker.
            if (event is AttentionGuideConfigEvent) {
                try {
                    target.receiveAttentionGuideConfig(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "receiveAttentionGuideConfig", event, e)
                }
            }
            // Join success is what starts the target's one-second guide ticker.
            if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, e)
                }
            }
            if (event is ScreenPortraitChangeEvent) {
                try {
                    target.onScreenPortraitChange(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "isScreenPortraitEvent", event, e)
                }
            }
            // Leaving stops the ticker and persists the guided-anchor list, so an exception here
            // is reported and the bus stays subscribed.
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveChannel(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", event, e)
                }
            }
            if (event is HasVideoStreamEvent) {
                try {
                    target.onHasVideoStream(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "hasVideoStreamNotify", event, e)
                }
            }
            if (event is NoVideoStreamEvent) {
                try {
                    target.onNoVideoStream(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onNoVideoStreamNotify", event, e)
                }
            }
            if (event is ITouchClearScreen_EventArgs) {
                try {
                    target.onClearScreen(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onClearScreen", event, e)
                }
            }
            // Login success may trigger the follow plus gift claim for the current top-mic anchor.
            if (event is IAuthClient_onLoginSucceed_EventArgs) {
                try {
                    target.onLoginSucceed(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLoginSucceed", event, e)
                }
            }
        }
    }
}
