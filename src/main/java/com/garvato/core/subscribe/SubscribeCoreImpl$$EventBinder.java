/*
 * Connects a SubscribeCoreImpl to the RxBus logout and kick-off events. bindEvent is guarded by
 * the invoke flag, so it stores the target and registers both event types with mProjectConsumer
 * only while that flag was false. projectEventConsume then routes each event to onLogout or
 * onKickOff, and anything the handler throws is passed to BusEventErrorHandler instead of escaping
 * to the bus.
 */
package com.garvato.core.subscribe;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class SubscribeCoreImpl$$EventBinder extends EventProxy<SubscribeCoreImpl> {
	@Override public void bindEvent(SubscribeCoreImpl source) {
		if (invoke.compareAndSet(false, true)) {
			this.target = source;
			mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLogout_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true).subscribe(mProjectConsumer));
		}
	}

	@Override public void projectEventConsume(Object event) {
		// Drops every event while the flag is false, that is, before bindEvent has taken effect.
		if(!invoke.get()){
			return;
		}
		if (event instanceof IAuthClient_onLogout_EventArgs) {
			try {
				target.onLogout((IAuthClient_onLogout_EventArgs)event);
			} catch (Throwable throwable) {
				BusEventErrorHandler.reportError(target, "onLogout", event, throwable);
			}
		}
		if (event instanceof IAuthClient_onKickOff_EventArgs) {
			try {
				target.onKickOff((IAuthClient_onKickOff_EventArgs)event);
			} catch (Throwable throwable) {
				BusEventErrorHandler.reportError(target, "onKickOff", event, throwable);
			}
		}
	}
}
