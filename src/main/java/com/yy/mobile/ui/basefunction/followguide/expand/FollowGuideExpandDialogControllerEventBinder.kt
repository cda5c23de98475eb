/*
 * Connects a FollowGuideExpandDialogController to the default RxBus. bindEvent registers five
 * event types, feeds them all to mProjectConsumer and keeps each subscription in
 * mSniperDisposableList. projectEventConsume then checks the runtime type of each event and calls
 * the matching controller handler. The invoke flag gates both steps, so registration happens at
 * most once per binder and events are handled only while the flag is set. A handler that throws is
 * reported through BusEventErrorHandler with the handler name and the event, and the error does
 * not propagate back to the bus.
 */
package com.yy.mobile.ui.basefunction.followguide.expand

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.livebizwrapper.guideview.followguide.UnionShowFollowDialogEvent
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class FollowGuideExpandDialogControllerEventBinder : EventProxy<FollowGuideExpandDialogController>() {
    override fun bindEvent(target: FollowGuideExpandDialogController) {
        // compareAndSet makes a second bindEvent call on the same binder a no-op, so the first
        // target stays in place.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(UnionShowFollowDialogEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onUnSubscribeResult_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    /**
     * Each type check runs in turn rather than as an else-if chain, so an object matching several
     * types would reach several handlers.
     */
    override fun projectEventConsume(o: Any?) {
        if (invoke.get()) {
            if (o is UnionShowFollowDialogEvent) {
                try {
                    // If target is null, the !! throws, and the catch below reports it like any
                    // other handler failure.
                    target!!.onUnionFollowDialogEvent(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onUnionFollowDialogEvent", o, e)
                }

            }
            if (o is ISubscribeClient_onSubscribeResult_EventArgs) {
                try {
                    target!!.onSubscribeResult(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onSubscribeResult", o, e)
                }

            }
            if (o is ISubscribeClient_onUnSubscribeResult_EventArgs) {
                try {
                    target!!.onUnSubscribeResult(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onUnSubscribeResult", o, e)
                }

            }
            if (o is IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
                try {
                    target!!.onUpdateCurrentChannelMicQueue(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onUpdateCurrentChannelMicQueue", o, e)
                }

            }
            if (o is IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) {
                try {
                    target!!.onQueryBookAnchorBatchResult(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onQueryBookAnchorBatchResult", o, e)
                }

            }
        }
    }
}
