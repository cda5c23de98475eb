/*
 * Routes bus events to AnchorFirstSendTipsController. bindEvent subscribes only on the first call
 * while the atomic flag is false. It listens for leave-channel events on the default RxBus and for
 * free-gift broadcasts on the "Live" plugin bus. Both consumer methods drop events while the flag
 * is false, cast the event and call the matching target method. Any Throwable from the target goes
 * to BusEventErrorHandler instead of propagating into the bus.
 */
package com.yy.mobile.ui.gift.guid;

import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftSendBroadcast_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class AnchorFirstSendTipsController$$EventBinder extends EventProxy<AnchorFirstSendTipsController> {
	@Override
	public void bindEvent(AnchorFirstSendTipsController target) {
		if (invoke.compareAndSet(false, true)) {
			this.target = target;
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
			// If the "Live" plugin bus is absent or is not an RxBus, the free-gift subscription is
			// skipped and the target never receives onFreeGiftSendBroadcast.
			if (null != EventApi.getPluginBus("Live") && EventApi.getPluginBus("Live") instanceof RxBus) {
				mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IGiftClient_onFreeGiftSendBroadcast_EventArgs.class, true).subscribe(mPluginConsumer));
			}
		}
	}

	@Override
	public void pluginEventConsume(Object eventArgs) {
		if(invoke.get()){
			// Plugin-bus events of any other type are ignored here.
			if (eventArgs instanceof IGiftClient_onFreeGiftSendBroadcast_EventArgs) {
				try {
					target.onFreeGiftSendBroadcast((IGiftClient_onFreeGiftSendBroadcast_EventArgs) eventArgs);
				} catch (Throwable e) {
					BusEventErrorHandler.reportError(target,"onFreeGiftSendBroadcast", eventArgs,e);
				}
			}
		}
	}

	@Override
	public void projectEventConsume(Object eventArgs) {
		if(invoke.get()){
			if (eventArgs instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
				try {
					target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) eventArgs);
				} catch (Throwable e) {
					BusEventErrorHandler.reportError(target,"leaveCurrentChannel", eventArgs,e);
				}
			}
		}
	}
}
