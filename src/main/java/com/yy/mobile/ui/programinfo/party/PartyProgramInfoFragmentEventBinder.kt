/*
 * Routes bus events to the fragment's handlers. bindEvent subscribes to seven event types on the
 * default RxBus through mProjectConsumer, plus UpdateViewEventArgs on the "Live" plugin bus
 * through mPluginConsumer. The two consume methods check the event's type and call the matching
 * fragment method. Each call is wrapped so that a handler's exception is reported through
 * BusEventErrorHandler instead of escaping into the bus. The invoke flag gates both binding and
 * delivery.
 */
package com.yy.mobile.ui.programinfo.party

import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent
import com.yy.mobile.livebizwrapper.events.UpdateViewEventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs
import com.yy.mobile.plugin.main.events.IWindowClient_onWindowFocusChangedCall_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.annualfestival.YearCeremonyConfigEvent

public open class `PartyProgramInfoFragment$$EventBinder` : EventProxy<PartyProgramInfoFragment>() {
    override fun bindEvent(target: PartyProgramInfoFragment) {
        // compareAndSet lets only the first bind go through while invoke is true, so target is set
        // and the subscriptions are made once.
        if (invoke.compareAndSet(false, true)) {
            this.target = target

            // Each subscription's disposable goes into mSniperDisposableList so that all of them
            // can be disposed together.
            mSniperDisposableList.add(
                RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(IWindowClient_onWindowFocusChangedCall_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(YearCeremonyConfigEvent::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(MediaVideoViewSiteChangeEvent::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            // If the "Live" plugin bus is missing or is not an RxBus, updateOtherBizView receives
            // no events at all.
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add(
                    (EventApi.getPluginBus<Any>("Live") as RxBus).register(UpdateViewEventArgs::class.java, true).subscribe(
                        mPluginConsumer
                    )
                )
            }

        }
    }

    override fun pluginEventConsume(o: Any?) {
        // Events arriving while invoke is false are dropped, so nothing reaches the fragment when
        // it is not bound.
        if (!invoke.get()) return
        if (o is UpdateViewEventArgs) { 
                try {
                    target.updateOtherBizView(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "updateOtherBiz", o, e)
                }
        }
     }

    /**
     * The checks are separate ifs rather than an else chain, and a caught exception does not stop
     * the checks that follow. The reported name is the event name, which can differ from the
     * method name, as with "updateCurrentChannelOnlineCount" for updateOnlineCount.
     */
    override fun projectEventConsume(o: Any?) {
        if (!invoke.get()) return
        if (o is IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs) { 
                try {
                    target.updateOnlineCount(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "updateCurrentChannelOnlineCount", o, e)
                }
        }
        if (o is IChannelLinkClient_updateCurrentChannelInfo_EventArgs) { 
                try {
                    target.updateChannelInfo(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "updateCurrentChannelInfo", o, e)
                }
        }
        if (o is IChannelLinkClient_onJoinChannelSuccess_EventArgs) { 
                try {
                    target.onJoinChannelSuccess(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", o, e)
                }
        }
        if (o is IWindowClient_onWindowFocusChangedCall_EventArgs) { 
                try {
                    target.onWindowFocusChanged(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onWindowFocusChangedCall", o, e)
                }
        }
        if (o is IChannelLinkClient_leaveCurrentChannel_EventArgs) { 
                try {
                    target.leaveCurrentChannel(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", o, e)
                }
        }
        if (o is YearCeremonyConfigEvent) { 
                try {
                    target.onAnnualFestivalDataChanged(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onAnnualFestivalDataChanged", o, e)
                }
        }
        if (o is MediaVideoViewSiteChangeEvent) { 
                try {
                    target.onMediaVideoViewSiteChange(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onMediaVideoViewSiteChange", o, e)
                }
        }
     }
}
