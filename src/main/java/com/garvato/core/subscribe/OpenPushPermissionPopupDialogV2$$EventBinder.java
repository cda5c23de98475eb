/*
 * Delivers bus events to an OpenPushPermissionPopupDialogV2. bindEvent registers the inherited
 * consumer with RxBus for kick-off and detail-user-info events. projectEventConsume then sends
 * each event to the dialog method that matches its type. A throwable from a handler is reported
 * through BusEventErrorHandler instead of being rethrown.
 */
package com.garvato.core.subscribe;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class OpenPushPermissionPopupDialogV2$$EventBinder extends EventProxy<OpenPushPermissionPopupDialogV2> {

	public OpenPushPermissionPopupDialogV2$$EventBinder() {
	}

	public void bindEvent(OpenPushPermissionPopupDialogV2 target) {
		// The compare-and-set binds a target and its subscriptions only once. Later calls do
		// nothing while the flag stays true, even if they pass a different target.
		if(invoke.compareAndSet(false, true)) {
			this.target = target;
			mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));
		}
	}

	public void projectEventConsume(Object arg) {
			// Events that arrive after the flag is cleared are dropped without a call.
			if(invoke.get()) {
				if(arg instanceof IAuthClient_onKickOff_EventArgs ) {
					try {
						target.onKickOff(((IAuthClient_onKickOff_EventArgs)arg));
					}catch(Throwable throwable) {
						// A handler's throwable is reported with the method name and the event
						// here, so it never reaches the bus consumer.
						BusEventErrorHandler.reportError(target, "onKickOff", arg, throwable);
					}
				}
				if(arg instanceof IUserClient_onRequestDetailUserInfo_EventArgs ) {
					try {
						target.onRequestDetailUserInfo(((IUserClient_onRequestDetailUserInfo_EventArgs)arg));
					}catch(Throwable throwable) {
						BusEventErrorHandler.reportError(target, "onRequestDetailUserInfo", arg, throwable);
					}
				}
		}
	}
}
