/*
 * Routes two anchor-card bus events to an AnchorInfoCardModule. bindEvent stores the target and
 * subscribes to both event types once, guarded by the invoke flag. Each delivered event passes
 * through projectEventConsume, which checks the flag, dispatches by type and reports any handler
 * exception instead of letting it escape.
 */
package com.yy.live.module.anchorInfoCard;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.event.IAnchorInfoCardClient_onShowAnchorCardWithTLove_EventArgs;
import com.yy.mobile.plugin.main.events.IAnchorInfoCardClient_onShowCard_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class AnchorInfoCardModule$$EventBinder extends EventProxy<AnchorInfoCardModule> {
  @Override
  public void bindEvent(AnchorInfoCardModule target) {
    // compareAndSet turns repeated bind calls into no-ops while the flag is set, so subscriptions
    // are not added twice.
    if (invoke.compareAndSet(false, true)) {
      this.target = target;
      mSniperDisposableList.add(
        RxBus.getDefault().register(IAnchorInfoCardClient_onShowCard_EventArgs.class,true).subscribe(mProjectConsumer)
      );
      mSniperDisposableList.add(
        RxBus.getDefault().register(IAnchorInfoCardClient_onShowAnchorCardWithTLove_EventArgs.class,true).subscribe(mProjectConsumer)
      );
    }
  }

  @Override
  public void projectEventConsume(Object event) {
    if (invoke.get()) {
      if (event instanceof IAnchorInfoCardClient_onShowCard_EventArgs) {
        try {
          target.onShowCard((IAnchorInfoCardClient_onShowCard_EventArgs)event);
        } catch (Throwable th) {
          // Catching Throwable keeps a handler's exception from propagating out of the consumer;
          // the error is reported with the handler name and the event.
          BusEventErrorHandler.reportError(target, "onShowCard", event, th);
        }
      }
      if (event instanceof IAnchorInfoCardClient_onShowAnchorCardWithTLove_EventArgs) {
        try {
          target.onShowAnchorCardWithTLove((IAnchorInfoCardClient_onShowAnchorCardWithTLove_EventArgs)event);
        } catch (Throwable th) {
          BusEventErrorHandler.reportError(target, "onShowAnchorCardWithTLove", event, th);
        }
      }
    }
  }
}
