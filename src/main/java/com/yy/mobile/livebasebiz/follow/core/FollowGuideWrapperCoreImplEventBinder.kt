/*
 * Routes bus events to the matching handlers of FollowGuideWrapperCoreImpl. bindEvent subscribes
 * mProjectConsumer to eight event types on the default RxBus and keeps each subscription in
 * mSniperDisposableList. projectEventConsume then checks each event's runtime type and calls the
 * matching handler on target, but only while the invoke flag that bindEvent sets is true.
 */
package com.yy.mobile.livebasebiz.follow.core

import com.duowan.mobile.basemedia.watchlive.event.BaseViewingChangeSceneEventV2
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.livebizwrapper.guideview.event.ScreenPortraitChangeEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.ITouchClearScreen_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.follow.UnionTouchEvent

/**
 * Each event type has one handler and one error label. A new handler needs both a branch in
 * projectEventConsume and a register call in bindEvent, or no events of that type reach it.
 */
class FollowGuideWrapperCoreImplEventBinder : EventProxy<FollowGuideWrapperCoreImpl>() {

    /**
     * The checks are separate ifs rather than else-ifs, so an event matching several types would
     * reach each matching handler in turn.
     */
    override fun projectEventConsume(event: Any?) {
        // Events that arrive while invoke is false are dropped without calling the target.
        if (invoke.get()) {
            if (event is BaseViewingChangeSceneEventV2) {
                // Each call is wrapped so that a throwing handler is reported with its label and
                // the exception does not leave the consumer.
                try {
                    target.onViewingChangeScene(event)
                } catch (t: Throwable) {
                    // reportError records the label string, and several labels differ from the
                    // handler names, e.g. isScreenPortraitEvent for onScreenPortraitChange.
                    BusEventErrorHandler.reportError(target, "baseViewingChangeSceneEvent", event, t)
                }

            }
            if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess(event)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, t)
                }

            }
            if (event is ScreenPortraitChangeEvent) {
                try {
                    target.onScreenPortraitChange(event)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "isScreenPortraitEvent", event, t)
                }

            }
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveChannel(event)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", event, t)
                }

            }
            if (event is UnionTouchEvent) {
                try {
                    target.onUnionTouch(event)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onTouchScreenEvent", event, t)
                }

            }
            if (event is HasVideoStreamEvent) {
                try {
                    target.onHasVideoStream(event)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "hasVideoStreamNotify", event, t)
                }

            }
            if (event is NoVideoStreamEvent) {
                try {
                    target.onNoVideoStream(event)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onNoVideoStreamNotify", event, t)
                }

            }
            if (event is ITouchClearScreen_EventArgs) {
                try {
                    target.onTouchClearScreen(event)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onClearScreen", event, t)
                }

            }
        }
    }

    /**
     * compareAndSet makes binding happen once: a second call while invoke is true neither replaces
     * target nor adds duplicate subscriptions.
     */
    override fun bindEvent(target: FollowGuideWrapperCoreImpl?) {
        if (invoke.compareAndSet(false, true)) {
            // target is assigned only on the call that wins the compareAndSet.
            this.target = target
            // Each registration feeds the shared mProjectConsumer, and its Disposable goes into
            // mSniperDisposableList, which this class only adds to.
            mSniperDisposableList.add(RxBus.getDefault().register(BaseViewingChangeSceneEventV2::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ScreenPortraitChangeEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(UnionTouchEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(HasVideoStreamEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(NoVideoStreamEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ITouchClearScreen_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
