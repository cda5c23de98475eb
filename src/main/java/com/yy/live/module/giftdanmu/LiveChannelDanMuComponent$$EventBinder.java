/*
 * Routes PK start and stop events posted on RxBus to the matching handlers of a
 * LiveChannelDanMuComponent. bindEvent subscribes mProjectConsumer to both event types.
 * projectEventConsume then dispatches each received object by its type and passes any handler
 * exception to BusEventErrorHandler, so it does not escape to the bus.
 */
package com.yy.live.module.giftdanmu;

import com.duowan.mobile.livebasebiz.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.livebasebiz.events.IPKClient_onPKStop_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class LiveChannelDanMuComponent$$EventBinder extends EventProxy<LiveChannelDanMuComponent> {
  @Override
  public void bindEvent(LiveChannelDanMuComponent component) {
    // compareAndSet lets only the first call bind, so a second bindEvent adds no duplicate
    // subscriptions.
    if (this.invoke.compareAndSet(false, true)) {
      this.target = component;
      this.mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_onPKStart_EventArgs.class, true).subscribe(mProjectConsumer));
      this.mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_onPKStop_EventArgs.class, true).subscribe(mProjectConsumer));
    }
  }

  @Override
  public void projectEventConsume(Object object) {
    // Events that arrive while the invoke flag is false are dropped.
    if (this.invoke.get()) {
      if (object instanceof IPKClient_onPKStart_EventArgs) {
        try {
          this.target.onPKStart((IPKClient_onPKStart_EventArgs) object);
        } catch (Throwable ex) {
          BusEventErrorHandler.reportError(this.target, "onPKStart", object, ex);
        }
      }
      if (object instanceof IPKClient_onPKStop_EventArgs) {
        try {
          this.target.onPKStop((IPKClient_onPKStop_EventArgs) object);
        } catch (Throwable ex) {
          BusEventErrorHandler.reportError(this.target, "onPKStop", object, ex);
        }
      }
    }
  }
}
