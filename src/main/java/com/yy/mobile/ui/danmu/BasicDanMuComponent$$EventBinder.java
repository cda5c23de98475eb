/*
 * Routes bus events to a BasicDanMuComponent. bindEvent subscribes to channel join and leave
 * events on the default RxBus, and to danmaku show and alpha events on the "Live" plugin bus. The
 * two consume methods cast each event and call the matching target method. The invoke flag gates
 * both binding and delivery, so binding happens once and events arriving while the flag is false
 * are dropped. A handler's exception is caught and passed to BusEventErrorHandler with the event
 * name, so it does not escape into the bus.
 */
package com.yy.mobile.ui.danmu;

import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_setDanMuAlpha_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.events.IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class BasicDanMuComponent$$EventBinder extends EventProxy<BasicDanMuComponent> {
    @Override
    public void bindEvent(BasicDanMuComponent target) {
        // compareAndSet lets only the call that flips invoke from false to true set the target and
        // subscribe, so repeated calls add no duplicate subscriptions.
        if(invoke.compareAndSet(false,true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
            // The plugin bus is looked up at bind time. If it is absent or not an RxBus, the show
            // and alpha events are not subscribed for this binding, while the channel events still
            // are.
            if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(IDanmuViewBasicClient_setDanMuAlpha_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object eventArgs) {
        // Checked for each event, so nothing reaches the target while invoke is false.
        if(invoke.get()){
            if(eventArgs instanceof IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs) {
                try {
                    target.onSwitchShowDanmuStatus( (IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs)eventArgs);
                } catch(Throwable e) {
                    BusEventErrorHandler.reportError(target, "switchShowDanmuStatus", eventArgs, e);
                }
            }
            if(eventArgs instanceof IDanmuViewBasicClient_setDanMuAlpha_EventArgs) {
                try {
                    target.setDanMuAlphaFromNoty( (IDanmuViewBasicClient_setDanMuAlpha_EventArgs)eventArgs);
                } catch(Throwable e) {
                    BusEventErrorHandler.reportError(target, "setDanMuAlpha", eventArgs, e);
                }
            }
        }
    }

    @Override
    public void projectEventConsume(Object eventArgs) {
        // Same gate as the plugin side; join and leave reach the target only while bound.
        if(invoke.get()){
            if(eventArgs instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess( (IChannelLinkClient_onJoinChannelSuccess_EventArgs)eventArgs);
                } catch(Throwable e) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", eventArgs, e);
                }
            }
            if(eventArgs instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.leaveCurrentChannel( (IChannelLinkClient_leaveCurrentChannel_EventArgs)eventArgs);
                } catch(Throwable e) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", eventArgs, e);
                }
            }
        }
    }
}
