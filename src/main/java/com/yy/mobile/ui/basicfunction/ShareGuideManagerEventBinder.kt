/*
 * Connects ShareGuideManager to RxBus: bindEvent subscribes it to eight event types, and
 * projectEventConsume routes each incoming object to the matching handler.
 * ShareGuideManager.onEventBind calls bindEvent, and its onEventUnBind calls the inherited
 * unBindEvent. All subscriptions share mProjectConsumer and are collected in
 * mSniperDisposableList. Delivery is gated by the invoke flag that bindEvent sets.
 */
package com.yy.mobile.ui.basicfunction

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onGetUserLiveContext_EventArgs
import com.yy.mobile.livebizwrapper.events.SendMessageTriggerShareEvent
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent
import com.yy.mobile.sniper.BusEventErrorHandler

class ShareGuideManagerEventBinder : EventProxy<ShareGuideManager>() {
    override fun bindEvent(target: ShareGuideManager?) {
        // compareAndSet lets only the first bind register. Later calls made while invoke is true,
        // such as a second init, add no duplicate subscriptions and keep the first target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // Every registration feeds the same consumer, so the event type is sorted out in
            // projectEventConsume.
            mSniperDisposableList.add(RxBus.getDefault().register(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(SendMessageTriggerShareEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(HasVideoStreamEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(NoVideoStreamEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onGetUserLiveContext_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(o: Any?) {
        // Events that arrive while invoke is false are dropped.
        if (invoke.get()) {
            // Each type check stands alone, and each handler runs in its own try/catch. A throwing
            // handler is reported through BusEventErrorHandler with a label and the event, instead
            // of propagating into the bus subscription.
            if (o is IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) {
                try {
                    target.onQueryBookAnchorBatchResult(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onQueryBookAnchorBatchResult", o, e)
                }
            }
            if (o is SendMessageTriggerShareEvent) {
                try {
                    target.onSendMessageTriggerShare(o)
                } catch (e: Throwable) {
                    // Labels such as this one, leaveCurrentChannel and onNoVideoStreamEvent differ
                    // from the called method names, so error reports carry these strings.
                    BusEventErrorHandler.reportError(target, "sendMessageTriggerShare", o, e)
                }
            }
            if (o is ISubscribeClient_onSubscribeResult_EventArgs) {
                try {
                    target.onSubscribeResult(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onSubscribeResult", o, e)
                }
            }
            if (o is HasVideoStreamEvent) {
                try {
                    target.hasVideoStreamNotify(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "hasVideoStreamNotify", o, e)
                }
            }
            if (o is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", o, e)
                }
            }
            if (o is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveCurrentChannel(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", o, e)
                }
            }
            if (o is NoVideoStreamEvent) {
                try {
                    target.onNoVideoStream(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onNoVideoStreamEvent", o, e)
                }
            }
            if (o is IMobileLiveClient_onGetUserLiveContext_EventArgs) {
                try {
                    // onGetUserLiveContext re-runs init, whose onEventBind calls bindEvent again;
                    // the compareAndSet guard keeps that from re-registering.
                    target.onGetUserLiveContext(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onGetUserLiveContext", o, e)
                }
            }
        }
    }
}
