/*
 * Routes bus events to a GuideTurnOnTrueLoveModule. bindEvent subscribes to the two true-love
 * event types. projectEventConsume hands each event to the matching module handler and reports any
 * exception it throws instead of letting it escape.
 */
package com.yy.live.module.truelove;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.truelove.TrueLoveGatherCmdEvent;
import com.garvato.core.truelove.TrueLoveOpenCallbackEvent;

public class GuideTurnOnTrueLoveModule$$EventBinder extends EventProxy<GuideTurnOnTrueLoveModule> {
  public GuideTurnOnTrueLoveModule$$EventBinder() {
  }

  @Override
  public void bindEvent(GuideTurnOnTrueLoveModule target) {
    // compareAndSet lets the subscriptions happen once per binder; later calls do nothing while
    // the flag stays true.
    if (this.invoke.compareAndSet(false, true)) {
      this.target = target;
      this.mSniperDisposableList.add(RxBus.getDefault().register(TrueLoveGatherCmdEvent.class, true).subscribe(mProjectConsumer));
      this.mSniperDisposableList.add(RxBus.getDefault().register(TrueLoveOpenCallbackEvent.class, true).subscribe(mProjectConsumer));
    }
  }

  @Override
  public void projectEventConsume(Object arg) {
    // Events delivered while the binder is not bound are dropped.
    if(this.invoke.get()) {
      if(arg instanceof TrueLoveGatherCmdEvent) {
        try{
          this.target.onReceiveGatherCmd((TrueLoveGatherCmdEvent)arg);
        } catch (Throwable throwable){
          BusEventErrorHandler.reportError(this.target, "onReceiveGatherCmd", arg, throwable);
        }
      }
      if(arg instanceof TrueLoveOpenCallbackEvent) {
        try{
          this.target.onTrueLoveOpenCallbackEvent((TrueLoveOpenCallbackEvent)arg);
        } catch (Throwable throwable){
          BusEventErrorHandler.reportError(this.target, "onTrueLoveOpenCallbackEvent", arg, throwable);
        }
      }

    }
  }
}
