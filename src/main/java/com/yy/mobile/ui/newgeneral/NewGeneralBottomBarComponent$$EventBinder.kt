/*
 * Connects a NewGeneralBottomBarComponent to two event buses. bindEvent stores the component as
 * target and subscribes it to eight event types on the default RxBus and one on the "Live" plugin
 * bus. Incoming events reach projectEventConsume or pluginEventConsume. Both check the shared
 * invoke flag, match the event by type and call the component handler of the same name. Exceptions
 * thrown by a handler are reported rather than rethrown, so one failing handler does not break
 * delivery of later events.
 */
package com.yy.mobile.ui.newgeneral

import com.duowan.mobile.basemedia.api.event.FindPlayerEvent
import com.duowan.mobile.livebasebiz.events.IPrivateChatClient_updateUnReadMessageCount_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.event.IEntLiveClient_onShareClick_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisColse_EventArgs
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisOpen_EventArgs
import com.yy.mobile.plugin.main.events.IChannelVoiceClient_disableVoice_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class `NewGeneralBottomBarComponent$$EventBinder` : EventProxy<NewGeneralBottomBarComponent?>() {
    override fun bindEvent(target: NewGeneralBottomBarComponent?) {
        // compareAndSet lets only the first call made while invoke is false store the target and
        // subscribe. A repeated bindEvent on an already bound proxy does nothing, so subscriptions
        // are not doubled.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // Each subscription's disposable is kept in mSniperDisposableList from the base class
            // instead of being dropped. All eight default-bus types share mProjectConsumer.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(FindPlayerEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateisOpen_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateisColse_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelVoiceClient_disableVoice_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IEntLiveClient_onShareClick_EventArgs::class.java, true).subscribe(mProjectConsumer))
            // The plugin bus is looked up three times and used only when it exists and is an
            // RxBus. Otherwise unread private-chat counts are never subscribed to, and
            // onRedDotShowForPrivateChat is never reached through this binder.
            if (EventApi.getPluginBus<Any>("Live") != null) {
                if (EventApi.getPluginBus<Any>("Live") is RxBus) {
                    mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(IPrivateChatClient_updateUnReadMessageCount_EventArgs::class.java, true).subscribe(mPluginConsumer))
                }
            }
        }
    }

    override fun pluginEventConsume(busEventArgs: Any?) {
        // While invoke is false, events are dropped, so handlers run only after bindEvent has set
        // the target.
        if (!invoke.get()) {
            return
        }
        if (busEventArgs is IPrivateChatClient_updateUnReadMessageCount_EventArgs) {
            try {
                target!!.onRedDotShowForPrivateChat(busEventArgs)
            } catch (throwable: Throwable) {
                // The handler name and the event go to reportError with the throwable, so the
                // exception stops here instead of reaching the bus subscriber.
                BusEventErrorHandler.reportError(target, "onRedDotShowForPrivateChat", busEventArgs, throwable)
            }
        }
    }

    override fun projectEventConsume(busEventArgs: Any?) {
        if (!invoke.get()) {
            return
        }
        // Each type is tested with its own if, not else-if. An object matching several listed
        // types would therefore reach every matching handler, in this order.
        if (busEventArgs is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            try {
                target!!.onJoinChannelSuccess(busEventArgs)
            } catch (throwable: Throwable) {
                BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", busEventArgs, throwable)
            }
        }
        if (busEventArgs is FindPlayerEvent) {
            try {
                // The component ignores FindPlayerEvents whose source is "2", which is the source
                // it stamps on the events it posts itself.
                target!!.getFindPlayerFromNewIntent(busEventArgs)
            } catch (throwable: Throwable) {
                BusEventErrorHandler.reportError(target, "getFindPlayerFromNewIntent", busEventArgs, throwable)
            }
        }
        if (busEventArgs is IChannelMicStateClient_channelMicStateisOpen_EventArgs) {
            try {
                target!!.onChannelMicOpen(busEventArgs)
            } catch (throwable: Throwable) {
                BusEventErrorHandler.reportError(target, "onChannelMicOpen", busEventArgs, throwable)
            }
        }
        if (busEventArgs is IChannelMicStateClient_channelMicStateisColse_EventArgs) {
            try {
                target!!.onChannelMicClose(busEventArgs)
            } catch (throwable: Throwable) {
                BusEventErrorHandler.reportError(target, "onChannelMicClose", busEventArgs, throwable)
            }
        }
        if (busEventArgs is IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
            try {
                // When the mic is open and the component's permission check fails, this handler
                // closes the mic.
                target!!.updateCurrentChannelInfo(busEventArgs)
            } catch (throwable: Throwable) {
                BusEventErrorHandler.reportError(target, "updateCurrentChannelInfo", busEventArgs, throwable)
            }
        }
        if (busEventArgs is IChannelVoiceClient_disableVoice_EventArgs) {
            try {
                target!!.disableVoice(busEventArgs)
            } catch (throwable: Throwable) {
                BusEventErrorHandler.reportError(target, "disableVoice", busEventArgs, throwable)
            }
        }
        if (busEventArgs is IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs) {
            try {
                // The component keeps the new power info only while the channel state is
                // In_Channel.
                target!!.onChannelCurrentLoginRolers(busEventArgs)
            } catch (throwable: Throwable) {
                BusEventErrorHandler.reportError(target, "onChannelCurrentLoginRolers", busEventArgs, throwable)
            }
        }
        if (busEventArgs is IEntLiveClient_onShareClick_EventArgs) {
            try {
                target!!.onShareClick(busEventArgs)
            } catch (throwable: Throwable) {
                BusEventErrorHandler.reportError(target, "onShareClick", busEventArgs, throwable)
            }
        }
    }
}
