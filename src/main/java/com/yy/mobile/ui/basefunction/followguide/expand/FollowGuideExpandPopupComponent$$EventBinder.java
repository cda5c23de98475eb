/*
 * Routes three bus event types to the popup component's handlers. bindEvent registers once per
 * binder, guarded by compareAndSet on invoke. It adds three subscriptions to
 * mSniperDisposableList, and each one feeds mProjectConsumer into projectEventConsume. Every
 * handler call is wrapped so that a thrown error is passed to BusEventErrorHandler and does not
 * reach the bus.
 */
package com.yy.mobile.ui.basefunction.followguide.expand;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class FollowGuideExpandPopupComponent$$EventBinder extends EventProxy<FollowGuideExpandPopupComponent> {



  @Override
  public void bindEvent(FollowGuideExpandPopupComponent target) {
    // A second bind on the same binder returns early and does not add duplicate subscriptions.
    if (!invoke.compareAndSet(false, true)) {
      return;
    }
    this.target = target;
    mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class,true).subscribe(mProjectConsumer));
    mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class,true).subscribe(mProjectConsumer));
    mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs.class,true).subscribe(mProjectConsumer));
  }


  @Override
  public void projectEventConsume(Object event) {
    // Events that arrive while invoke is false are dropped.
    if (!invoke.get()) {
      return;
    }
    // The checks are independent rather than else-if, so each matching type gets its own handler
    // call.
    if(event  instanceof  IUserClient_onRequestDetailUserInfo_EventArgs){
      try{
        target.onRequestDetailUserInfo(( IUserClient_onRequestDetailUserInfo_EventArgs )event);}
      catch (Throwable e){
        BusEventErrorHandler.reportError(target, "onRequestDetailUserInfo",event,e);
      }
    }
    if(event  instanceof  IAuthClient_onLoginSucceed_EventArgs){
      try{
        target.onLoginSucceed(( IAuthClient_onLoginSucceed_EventArgs )event);}
      catch (Throwable e){
        BusEventErrorHandler.reportError(target, "onLoginSucceed",event,e);
      }
    }
    if(event  instanceof  ISubscribeClient_onSubscribeResult_EventArgs){
      try{
        target.onSubscribeResult(( ISubscribeClient_onSubscribeResult_EventArgs )event);}
      catch (Throwable e){
        BusEventErrorHandler.reportError(target, "onSubscribeResult",event,e);
      }
    }
  }
}
