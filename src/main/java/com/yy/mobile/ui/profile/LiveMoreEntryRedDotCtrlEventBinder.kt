/*
 * Subscribes the red-dot controller to up to six event types and forwards each arriving event to
 * its matching controller method. bindEvent registers five types on the default RxBus with
 * mProjectConsumer. It registers the private-chat unread count on the "Live" plugin bus with
 * mPluginConsumer. Every subscription is collected in mSniperDisposableList. Both consume methods
 * act only while invoke is true, and each handler call is wrapped so a thrown error goes to
 * BusEventErrorHandler instead of propagating.
 */
package com.yy.mobile.ui.profile

import com.duowan.mobile.livebasebiz.events.IPrivateChatClient_updateUnReadMessageCount_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.livebasebiz.BdBigCustomerUnReadMessageEvent
import com.yy.mobile.livebizwrapper.slidefunction.events.MoreEntryRedDotEvent
import com.yy.mobile.livebizwrapper.slidefunction.events.MoreEntryRedDotStatusChangeEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

// Routes bus events to the handlers of LiveMoreEntryRedDotCtrl
class LiveMoreEntryRedDotCtrlEventBinder : EventProxy<LiveMoreEntryRedDotCtrl>() {
    override fun bindEvent(target: LiveMoreEntryRedDotCtrl) {
        // compareAndSet lets only a call made while invoke is false register, so a repeated bind
        // adds no duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            // The target is set before any subscription exists, since the consume methods call
            // into it.
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(MoreEntryRedDotStatusChangeEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(MoreEntryRedDotEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(BdBigCustomerUnReadMessageEvent::class.java, true).subscribe(mProjectConsumer))
            // If the plugin bus is absent or is not an RxBus, the unread count is not subscribed
            // and onPrivateUnReadMessageCount never runs.
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus("Live") as RxBus).register(IPrivateChatClient_updateUnReadMessageCount_EventArgs::class.java, true).subscribe(mPluginConsumer))
            }
        }
    }

    override fun projectEventConsume(args: Any?) {
        // Events arriving while invoke is false are dropped.
        if (invoke.get()) {
            // These are separate ifs rather than else-ifs, so every type test runs for each event,
            // and an error in one handler does not stop the checks after it.
            if (args is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onChannelJoinSuccess(args)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onChannelJoinSuccess", args, e)
                }
            }
            if (args is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveCurrentChannel(args)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", args, e)
                }
            }
            if (args is MoreEntryRedDotStatusChangeEvent) {
                try {
                    target.onRedDotStatusChange(args)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onRedDotStatusChange", args, e)
                }
            }
            if (args is MoreEntryRedDotEvent) {
                try {
                    target.onMoreEntryRedDotEvent(args)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onMoreEntryRedDotEvent", args, e)
                }
            }

            if (args is BdBigCustomerUnReadMessageEvent) {
                try {
                    target.onBdBigCustomerUnReadMessage(args)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onBdBigCustomerUnReadMessageEvent", args, e)
                }
            }
        }
    }

    override fun pluginEventConsume(args: Any?) {
        // Only the unread-count type is handled from the plugin bus; any other argument is
        // ignored.
        if (invoke.get() && args is IPrivateChatClient_updateUnReadMessageCount_EventArgs) {
            try {
                target.onPrivateUnReadMessageCount(args)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "onRedDotShowForPrivateChat", args, e)
            }
        }
    }
}
