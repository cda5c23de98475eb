/*
 * Subscribes the fragment to hide events on the "Live" plugin bus and forwards each event to it.
 * bindEvent subscribes at most once, guarded by invoke. pluginEventConsume delivers only while
 * invoke is set, and reports any exception thrown by the handler instead of letting it reach the
 * bus.
 */
package com.yy.mobile.ui.richtop.ui;

import com.duowan.mobile.entlive.events.IRichTopClient_onHideRichTopFragment_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class RichTopFragment$$EventBinder extends EventProxy<RichTopFragment> {
	@Override
	public void bindEvent(RichTopFragment target) {
		// compareAndSet makes a repeated bind on the same binder return early, without adding a
		// second subscription.
		if(!invoke.compareAndSet(false, true)) {
			return;
		}
		this.target = target;
		if (EventApi.getPluginBus("Live") != null) {
			if (EventApi.getPluginBus("Live") instanceof RxBus) {
				mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IRichTopClient_onHideRichTopFragment_EventArgs.class, true).subscribe(mPluginConsumer));
			}
		}
	}

	@Override
	public void pluginEventConsume(Object o) {
		if(!invoke.get()) {
			return;
		}
		if (o instanceof IRichTopClient_onHideRichTopFragment_EventArgs) {
			try {
				this.target.onHideEvent((IRichTopClient_onHideRichTopFragment_EventArgs)o);
			} catch (Throwable e) {
				BusEventErrorHandler.reportError(this.target, "onHideRichTopFragment", o, e);
			}
		}
	}
}
