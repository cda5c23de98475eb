/*
 * Routes bus events to a ChannelInfoComponent. bindEvent subscribes the proxy's shared consumers
 * to two event types on the default RxBus. When a "Live" plugin bus exists and is an RxBus, it
 * also subscribes to a close event there. Incoming events reach projectEventConsume or
 * pluginEventConsume, which check the bound flag, match the event type and call the matching
 * component method. Any Throwable is reported through BusEventErrorHandler instead of propagating
 * into the bus.
 */
package com.yy.mobile.ui.channelofficialInfo;

import com.duowan.mobile.basemedia.api.event.OfficialInfoNoticeEvent;
import com.duowan.mobile.entlive.events.IChannelInfoOfficialUIClient_closeChannelInfoComponent_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWindowClient_onWindowFocusChangedCall_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class ChannelInfoComponent$$EventBinder extends EventProxy<ChannelInfoComponent> {
	@Override
	public void bindEvent(ChannelInfoComponent target) {
		// The compare-and-set lets only a call that finds the flag false store the target and
		// subscribe, so a repeated bind adds no duplicate subscriptions.
		if (!invoke.compareAndSet(false, true)) {
			return;
		}
		this.target = target;
		
		mSniperDisposableList.add(RxBus.getDefault().register(IWindowClient_onWindowFocusChangedCall_EventArgs.class, true).subscribe(mProjectConsumer));
		mSniperDisposableList.add(RxBus.getDefault().register(OfficialInfoNoticeEvent.class, true).subscribe(mProjectConsumer));
		// If the plugin bus is absent or is not an RxBus, the close event is never delivered to
		// this component.
		if (EventApi.getPluginBus("Live") != null
                && EventApi.getPluginBus("Live") instanceof RxBus) {
		    mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IChannelInfoOfficialUIClient_closeChannelInfoComponent_EventArgs.class,true).subscribe(mPluginConsumer));
         }
	}

	@Override
	public void projectEventConsume(Object arg) {
		// Events arriving while the flag is false are dropped, so nothing reaches a target that is
		// not bound.
		if (!invoke.get()){
			return;
		}
		// These are separate ifs, not else-if, so an object of both types would reach both
		// handlers.
		if (arg instanceof IWindowClient_onWindowFocusChangedCall_EventArgs) {
			try {
				target.onWindowFocusChangedCall((IWindowClient_onWindowFocusChangedCall_EventArgs) arg);
			} catch (Throwable e) {
				BusEventErrorHandler.reportError(target, "onWindowFocusChangedCall", arg, e);
			}
		}
		if (arg instanceof OfficialInfoNoticeEvent) {
			try {
				target.onTimestamp((OfficialInfoNoticeEvent) arg);
			} catch (Throwable e) {
				BusEventErrorHandler.reportError(target, "onTimestamp", arg, e);
			}
		}
	}

	@Override
    public void pluginEventConsume(Object o) {
	    if (!invoke.get()){
            return;
        }
        if (o instanceof IChannelInfoOfficialUIClient_closeChannelInfoComponent_EventArgs) {
            try {
                target.closeChannelInfoComponent((IChannelInfoOfficialUIClient_closeChannelInfoComponent_EventArgs)o);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "closeChannelInfoComponent", o, e);
            }
        }
    }
}
