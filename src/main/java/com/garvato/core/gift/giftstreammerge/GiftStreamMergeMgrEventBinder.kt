/*
 * Connects GiftStreamMergeMgr to the event buses. Channel join and leave events from the default
 * RxBus go to the project consumer, and combo-finish events from the "Live" plugin bus go to the
 * plugin consumer. Each consumer dispatches by event type to the matching manager method, and only
 * while the invoke flag is set.
 */
package com.garvato.core.gift.giftstreammerge

import com.duowan.mobile.entlive.events.IGiftComboClient_onComboFinish_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class GiftStreamMergeMgrEventBinder : EventProxy<GiftStreamMergeMgr>() {
    override fun bindEvent(target: GiftStreamMergeMgr) {
        // compareAndSet lets only the first bind subscribe, so repeat binds add no duplicate
        // subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java,true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java,true).subscribe(mProjectConsumer))
            // Combo-finish is subscribed only when the plugin bus exists and is an RxBus;
            // otherwise onComboFinish is never reached from here.
            if (EventApi.getPluginBus<Any>("Live") != null && (EventApi.getPluginBus<Any>("Live") is RxBus)) {
                mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(IGiftComboClient_onComboFinish_EventArgs::class.java,true).subscribe(mPluginConsumer))
            }
        }
    }
    override fun pluginEventConsume(`object`: Any?) {
        if (invoke.get() && `object` is IGiftComboClient_onComboFinish_EventArgs) {
            // Exceptions from the handler are reported rather than rethrown to the bus.
            try { target.onComboFinish(`object`) } catch (e: Throwable) { BusEventErrorHandler.reportError(target, "onComboFinish", `object`, e) }
        }
    }
    override fun projectEventConsume(`object`: Any?) {
        if(invoke.get()) {
            if (`object` is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try { target.onJoinChannelSuccess(`object`) } catch (e: Throwable) { BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", `object`, e) }
            }
            if (`object` is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try { target.onLeaveChannel(`object`) } catch (e: Throwable) { BusEventErrorHandler.reportError(target, "onLeaveChannel", `object`, e) }
            }
        }
    }
}
