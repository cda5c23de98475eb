/*
 * Routes six event types from the RxBus to the matching handler methods of a PreviewFragment.
 * bindEvent opens one subscription per event class, all feeding the inherited mProjectConsumer,
 * and keeps each disposable in mSniperDisposableList. projectEventConsume then dispatches each
 * incoming object by instanceof. The inherited invoke flag gates both steps: binding happens once,
 * and events are ignored unless the flag is set. A Throwable thrown by a handler is reported
 * through BusEventErrorHandler and is not passed back to the bus.
 */
package com.yy.mobile.ui.home.navto;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.ILiveCoreClient_onPreviewInfo_EventArgs;
import com.yy.mobile.plugin.main.events.ILiveCoreClient_onReservationProgramReq_EventArgs;
import com.yy.mobile.plugin.main.events.ILiveCoreClient_onReservationProgramResult_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class PreviewFragment$$EventBinder extends EventProxy<PreviewFragment>
{

	@Override
	public void bindEvent(PreviewFragment target)
	{
		// compareAndSet makes every bindEvent call after the first a no-op while bound, so target
		// is stored and the six subscriptions are opened only once.
		if (invoke.compareAndSet(false, true))
		{
			this.target = target;
			// All six registrations share one consumer, so projectEventConsume sees every type and
			// must sort them itself.
			mSniperDisposableList.add(RxBus.getDefault().register(ILiveCoreClient_onPreviewInfo_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(ILiveCoreClient_onReservationProgramReq_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLogout_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(ILiveCoreClient_onReservationProgramResult_EventArgs.class, true).subscribe(mProjectConsumer));
		}
	}

	@Override
	public void projectEventConsume(Object o)
	{
		// Objects delivered while invoke is false are dropped without reaching the fragment.
		if (invoke.get())
		{
			// These are independent ifs, each with its own try, so one handler's failure never
			// stops a later check from running.
			if (o instanceof ILiveCoreClient_onPreviewInfo_EventArgs) {
				try {
					target.onPreviewInfo(((ILiveCoreClient_onPreviewInfo_EventArgs) o));
				} catch (Throwable t) {
					// Reporting replaces rethrowing, so the exception never reaches the RxBus
					// subscriber.
					BusEventErrorHandler.reportError(target, "onPreviewInfo", o, t);
				}
			}
			if (o instanceof ILiveCoreClient_onReservationProgramReq_EventArgs) {
				try {
					target.onReservationProgramReq(((ILiveCoreClient_onReservationProgramReq_EventArgs) o));
				} catch (Throwable t) {
					BusEventErrorHandler.reportError(target, "onReservationProgramReq", o, t);
				}
			}
			if (o instanceof IAuthClient_onLoginSucceed_EventArgs) {
				try {
					target.onLoginSucceed(((IAuthClient_onLoginSucceed_EventArgs) o));
				} catch (Throwable t) {
					BusEventErrorHandler.reportError(target, "onLoginSucceed", o, t);
				}
			}
			if (o instanceof IAuthClient_onLogout_EventArgs) {
				try {
					target.onLogout(((IAuthClient_onLogout_EventArgs) o));
				} catch (Throwable t) {
					BusEventErrorHandler.reportError(target, "onLogout", o, t);
				}
			}
			if (o instanceof IAuthClient_onKickOff_EventArgs) {
				try {
					target.onKickOff(((IAuthClient_onKickOff_EventArgs) o));
				} catch (Throwable t) {
					BusEventErrorHandler.reportError(target, "onKickOff", o, t);
				}
			}
			if (o instanceof ILiveCoreClient_onReservationProgramResult_EventArgs) {
				try {
					target.onReservationProgramResult(((ILiveCoreClient_onReservationProgramResult_EventArgs) o));
				} catch (Throwable t) {
					BusEventErrorHandler.reportError(target, "onReservationProgramResult", o, t);
				}
			}
		}
	}
}
