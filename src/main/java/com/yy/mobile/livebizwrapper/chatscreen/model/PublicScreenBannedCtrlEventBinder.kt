/*
 * Routes bus events to PublicScreenBannedCtrl. bindEvent subscribes one shared consumer to six
 * event types, and projectEventConsume hands each delivered event to the matching controller
 * handler. The invoke flag gates both steps: binding happens only once per flag change, and events
 * are ignored while the flag is false. Each handler call is wrapped so that an exception is
 * reported together with the handler name and the event, instead of reaching the bus consumer.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model

import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onRealNameCertificate_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onDisableAllText_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onDisableText_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onForbiddenUserText_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class PublicScreenBannedCtrlEventBinder : EventProxy<PublicScreenBannedCtrl>() {

    override fun bindEvent(target: PublicScreenBannedCtrl) {
        // compareAndSet lets only the first call made while unbound store the target and add
        // subscriptions. Repeated bindEvent calls therefore cannot duplicate deliveries.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target

            // All six subscriptions feed the same mProjectConsumer, so telling the events apart is
            // left to projectEventConsume.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onDisableText_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onDisableAllText_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onForbiddenUserText_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onRealNameCertificate_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(event: Any?) {
        // Events that arrive while the flag is false, for example before bindEvent has run, are
        // dropped.
        if (this.invoke.get()) {
            // The checks are independent if blocks rather than else-if. An event has a single
            // type, so only one branch runs for it.
            if (event is IChannelLinkClient_onDisableText_EventArgs) {
                val disableTextArgs = event

                try {
                    this.target.onDisableText(disableTextArgs)
                } catch (e: Throwable) {
                    // The Throwable is reported and not rethrown, so one failing handler does not
                    // propagate into the consumer that later events pass through.
                    BusEventErrorHandler.reportError(this.target, "onDisableText", disableTextArgs, e)
                }

            }

            if (event is IChannelLinkClient_onDisableAllText_EventArgs) {
                val disableAllTextArgs = event

                try {
                    this.target.onDisableAllText(disableAllTextArgs)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "onDisableAllText", disableAllTextArgs, e)
                }

            }

            if (event is IChannelLinkClient_onForbiddenUserText_EventArgs) {
                val forbiddenUserTextArgs = event

                try {
                    this.target.onForbiddenUserText(forbiddenUserTextArgs)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "onForbiddenUserText", forbiddenUserTextArgs, e)
                }

            }

            // Detail-user events are forwarded for every uid. The controller itself filters for
            // uids it has parked in forbiddenTextInfos.
            if (event is IUserClient_onRequestDetailUserInfo_EventArgs) {
                val detailUserInfoArgs = event

                try {
                    this.target.onRequestDetailUserInfo(detailUserInfoArgs)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "onRequestDetailUserInfo", detailUserInfoArgs, e)
                }

            }

            // Forwarded for every real-name event. The controller decides from the cached profile
            // whether to post anything.
            if (event is IChatEmotionClient_onRealNameCertificate_EventArgs) {
                val realNameArgs = event

                try {
                    this.target.onRealNameCertificate(realNameArgs)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "onRealNameCertificate", realNameArgs, e)
                }

            }

            // Channel-info updates are forwarded on every change. The template check and field
            // comparisons happen in onUpdateCurrentChannelInfo.
            if (event is IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
                val channelInfoArgs = event

                try {
                    this.target.onUpdateCurrentChannelInfo(channelInfoArgs)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "updateCurrentChannelInfo", channelInfoArgs, e)
                }

            }

        }
    }
}
