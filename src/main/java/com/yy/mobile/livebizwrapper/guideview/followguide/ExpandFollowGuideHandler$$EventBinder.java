/*
 * Connects an ExpandFollowGuideHandler to the RxBus: the first bind subscribes to
 * HasVideoStreamEvent, and each such event is forwarded to the handler. Any exception the handler
 * throws is passed to BusEventErrorHandler instead of leaving the consumer.
 */
package com.yy.mobile.livebizwrapper.guideview.followguide;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class ExpandFollowGuideHandler$$EventBinder extends EventProxy<ExpandFollowGuideHandler> {
  @Override
  public void bindEvent(ExpandFollowGuideHandler target) {
    // The compare-and-set lets binding happen once, so a repeated call keeps the existing
    // subscription and target.
    if (invoke.compareAndSet(false, true)) {
      this.target = target;
      mSniperDisposableList.add(RxBus.getDefault().register(HasVideoStreamEvent.class, true).subscribe(mProjectConsumer));
    }
  }

  @Override
  public void projectEventConsume(Object event) {
    if (invoke.get()) {
      if (event instanceof HasVideoStreamEvent) {
        try{
          target.hasVideoStreamNotify((HasVideoStreamEvent)event);
        } catch (Throwable throwable) {BusEventErrorHandler.reportError(target, "hasVideoStreamNotify", event, throwable);}
      }
    }
  }
}
