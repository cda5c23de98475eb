/*
 * Connects FollowHighlightGuideCoreImpl to RxBus. Binding registers one subscription per handled
 * event type, and all of them feed the same consumer. projectEventConsume then routes each event
 * to the matching public method on the core.
 */
package com.yy.mobile.livebasebiz.follow.core

import com.duowan.mobile.livebasebiz.events.IChannelLinkClient_onAppendChannelMsg_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.livebizwrapper.guideview.event.CurrentChannelEventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

/**
 * Created by the core's onEventBind; target, invoke, mSniperDisposableList and mProjectConsumer
 * come from EventProxy.
 */
internal class FollowHighlightGuideCoreImplEventBinder : EventProxy<FollowHighlightGuideCoreImpl>() {


    override fun bindEvent(target: FollowHighlightGuideCoreImpl) {
        // compareAndSet lets only the first bindEvent call register; later calls leave the
        // existing subscriptions as they are.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // Every registration feeds mProjectConsumer, so each event type ends in
            // projectEventConsume, and each subscription's disposable is kept in the list.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onAppendChannelMsg_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(CurrentChannelEventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }


    /**
     * Dispatches by runtime type, and only while invoke is true.
     */
    override fun projectEventConsume(o: Any?) {
        if (invoke.get()) {
            if (o is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                // Each handler call is wrapped so that a throwing handler is reported through
                // BusEventErrorHandler, with its method name and event, instead of reaching the
                // bus subscription.
                try {
                    target.onJoinChannelSuccess(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", o, e)
                }

            }
            if (o is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.leaveCurrentChannel(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", o, e)
                }

            }
            // Every appended channel message is routed here; onSubscribeChannel itself filters for
            // SubscribeMessage.
            if (o is IChannelLinkClient_onAppendChannelMsg_EventArgs) {
                try {
                    target.onSubscribeChannel(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onSubscribeChannel", o, e)
                }

            }
            if (o is ISubscribeClient_onSubscribeResult_EventArgs) {
                try {
                    target.onSubscribeResult(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onSubscribeResult", o, e)
                }

            }
            // CurrentChannelEventArgs goes to receivedOngoingEvents, where the events wait for the
            // configs.
            if (o is CurrentChannelEventArgs) {
                try {
                    target.receivedOngoingEvents(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "receivedOngoingEvents", o, e)
                }

            }
            if (o is IUserClient_onRequestDetailUserInfo_EventArgs) {
                try {
                    target.onRequestDetailUserInfo(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onRequestDetailUserInfo", o, e)
                }

            }
        }
    }
}
