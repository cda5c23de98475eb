/*
 * Routes three bus event types to the controller. The compareAndSet guard makes a repeat bindEvent
 * call a no-op, so each type is subscribed only once. Subscriptions are kept in a list so they can
 * be disposed on unbind. Handler exceptions are reported to the error handler and are not thrown
 * back to the bus.
 */
package com.yy.live.module.truelove;

import com.duowan.mobile.entlive.events.PTLoveAutoOpenTLoveRspErrorEvent;
import com.duowan.mobile.entlive.events.PTLoveAutoOpenTLoveRspSuccessEvent;
import com.duowan.mobile.entlive.events.PTLoveTargetNewFansNotifyMobRspEvent;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class GuideTurnOnTrueLoveController$$EventBinder extends EventProxy<GuideTurnOnTrueLoveController>{
  @Override
  public void bindEvent(GuideTurnOnTrueLoveController target) {
    // Only the first call registers; later calls leave the existing subscriptions alone.
    if(invoke.compareAndSet(false,true)) {
      this.target = target;
      this.mSniperDisposableList.add(RxBus.getDefault().register(PTLoveTargetNewFansNotifyMobRspEvent.class, true).subscribe(mProjectConsumer));
      this.mSniperDisposableList.add(RxBus.getDefault().register(PTLoveAutoOpenTLoveRspSuccessEvent.class, true).subscribe(mProjectConsumer));
      this.mSniperDisposableList.add(RxBus.getDefault().register(PTLoveAutoOpenTLoveRspErrorEvent.class, true).subscribe(mProjectConsumer));
    }
  }

  @Override
  public void projectEventConsume(Object o) {
    // Events arriving after unbinding reset the flag are dropped.
    if(invoke.get()) {
      if (o instanceof PTLoveTargetNewFansNotifyMobRspEvent) {
        // Each handler is wrapped on its own, so a failure is reported under the event's name and
        // does not stop the other type checks.
        try {target.onNewFansNotify((PTLoveTargetNewFansNotifyMobRspEvent)o);} catch (Throwable t) {BusEventErrorHandler.reportError(target, "onPTLoveTargetNewFansNotifyMobRspEvent", o, t);}
      }
      if (o instanceof PTLoveAutoOpenTLoveRspSuccessEvent) {
        try {target.onAutoOpenSuccess((PTLoveAutoOpenTLoveRspSuccessEvent)o);} catch (Throwable t) {BusEventErrorHandler.reportError(target, "onPTLoveAutoOpenTLoveRspSuccessEvent", o, t);}
      }
      if (o instanceof PTLoveAutoOpenTLoveRspErrorEvent) {
        try {target.onAutoOpenError((PTLoveAutoOpenTLoveRspErrorEvent)o);} catch (Throwable t) {BusEventErrorHandler.reportError(target, "onPTLoveAutoOpenTLoveRspErrorEvent", o, t);}
      }
    }
  }
}
