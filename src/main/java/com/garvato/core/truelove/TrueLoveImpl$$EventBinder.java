/*
 * Routes three RxBus events to a TrueLoveImpl: leaving the channel goes to onLeaveChannel, logout
 * to onLogout and a successful login to onLoginSucceed. bindEvent stores the target and subscribes
 * the shared consumer to each event class. projectEventConsume dispatches by runtime type and
 * reports any Throwable from a handler to BusEventErrorHandler instead of letting it escape.
 */
package com.garvato.core.truelove;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class TrueLoveImpl$$EventBinder extends EventProxy<TrueLoveImpl> {
  @Override public void bindEvent(TrueLoveImpl target) {
    // The compare-and-set binds only once, so a second bindEvent call neither replaces the target
    // nor adds duplicate subscriptions.
    if(invoke.compareAndSet(false, true)){
      this.target = target;
      mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLogout_EventArgs.class, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(mProjectConsumer));
    }

  }

  /**
   * Events that arrive while the invoke flag is false are dropped. The type checks are separate
   * ifs, so each matching handler runs.
   */
  @Override public void projectEventConsume(Object event) {
    if(invoke.get()){
      if(event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs){
        try{
          target.onLeaveChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
        }catch (Throwable throwable){
          BusEventErrorHandler.reportError(target, "leaveCurrentChannel", event, throwable);
        }
      }
      if(event instanceof IAuthClient_onLogout_EventArgs){
        try{
          target.onLogout((IAuthClient_onLogout_EventArgs) event);
        }catch (Throwable throwable){
          BusEventErrorHandler.reportError(target, "onLogout", event, throwable);
        }
      }
      if(event instanceof IAuthClient_onLoginSucceed_EventArgs){
        try{
          target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) event);
        }catch (Throwable throwable){
          BusEventErrorHandler.reportError(target, "onLoginSucceed", event, throwable);
        }
      }
    }
  }


}
