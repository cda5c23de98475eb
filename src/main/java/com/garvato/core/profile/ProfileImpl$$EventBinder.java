/*
 * Connects ProfileImpl to the RxBus logout and kick-off events and hands each delivered event to
 * the matching handler on it. bindEvent subscribes once per binder, and projectEventConsume
 * dispatches by event class.
 */
package com.garvato.core.profile;

import com.yy.android.sniper.api.event.EventProxy;

public class ProfileImpl$$EventBinder extends EventProxy<ProfileImpl> {
	@Override
	public void bindEvent(ProfileImpl target) {
		// compareAndSet lets only the first call subscribe, so repeated binds never register
		// duplicate subscriptions.
		if (!invoke.compareAndSet(false, true)) return;
		this.target = target;
		mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs.class, true).subscribe(mProjectConsumer));
		mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs.class, true).subscribe(mProjectConsumer));
		}

	@Override
	public void projectEventConsume(Object arg) {
       // Events are handled only while the binder is bound; a Throwable from a handler goes to
       // BusEventErrorHandler with the handler name, so it does not reach the bus.
       if (invoke.get()) {
      if (arg instanceof com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs) {
          try {
              target.onLogout(((com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs)arg));
          }catch (Throwable e){
              com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onLogout",arg, e);
          }
          }
          if (arg instanceof com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs) {
              try {
                  target.onKickOff(((com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs)arg));
              }catch (Throwable e){
                  com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onKickOff",arg, e);
              }
          }
          }
	}
}
