/*
 * Connects a PluginCenterContainer to the RxBus. bindEvent subscribes to join-channel success,
 * add-plugin-view and remove-plugin-view events and keeps each disposable in
 * mSniperDisposableList. Every event then reaches projectEventConsume, which routes it by type to
 * the matching container method.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.control;

import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_removePluginView_EventArgs;
import com.duowan.mobile.livebasebiz.events.IPluginCenterClient_addPluginView_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class PluginCenterContainer$$EventBinder extends EventProxy<PluginCenterContainer> {
	@Override
	public void bindEvent(PluginCenterContainer target) {
		// compareAndSet lets only a call made while the flag is false register and set the target,
		// so the three subscriptions are not duplicated by repeat calls.
		if (invoke.compareAndSet(false, true)) {
			this.target = target;
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_addPluginView_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_removePluginView_EventArgs.class, true).subscribe(mProjectConsumer));

		}
	}

	@Override
	public void projectEventConsume(Object event) {
		// Events that arrive while the invoke flag is false are dropped.
		if (!invoke.get()) {
			return;
		}
		if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
			// An exception from a handler is reported through BusEventErrorHandler with the
			// target, a method label and the event, instead of propagating into the bus
			// subscription.
			try {
				target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)event);
			} catch (Throwable e) {
				BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, e);
			}
		}
		if (event instanceof IPluginCenterClient_addPluginView_EventArgs) {
			try {
				target.onAddPluginView((IPluginCenterClient_addPluginView_EventArgs)event);
			} catch (Throwable e) {
				BusEventErrorHandler.reportError(target, "addPluginView", event, e);
			}
		}
		if (event instanceof IPluginCenterClient_removePluginView_EventArgs) {
			try {
				target.onRemovePluginView((IPluginCenterClient_removePluginView_EventArgs)event);
			} catch (Throwable e) {
				BusEventErrorHandler.reportError(target, "removePluginView", event, e);
			}
		}
	}
}
