/*
 * Subscribes a MobileLiveReplayDanmuCoreImpl to the RxBus event for updated replay messages and
 * forwards each such event to onUpdateReplayCurrentMessage.
 */
package com.yy.mobile.ui.mobilelive.danmumvp;

import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class MobileLiveReplayDanmuCoreImpl$$EventBinder extends EventProxy<MobileLiveReplayDanmuCoreImpl> {
  @Override
  public void bindEvent(MobileLiveReplayDanmuCoreImpl target) {
    // compareAndSet makes binding happen once. A second bindEvent before unbinding keeps the first
    // target and subscription.
    if (invoke.compareAndSet(false, true)) {
      this.target = target;
      mSniperDisposableList.add(RxBus.getDefault().observe(IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs.class, true).subscribe(mProjectConsumer));
    }
  }

  @Override
  public void projectEventConsume(Object event) {
    // Events that arrive while invoke is false are dropped. Anything the handler throws is
    // reported through BusEventErrorHandler and not rethrown to the subscription.
    if (invoke.get() && event instanceof IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs) {
      try {
        target.onUpdateReplayCurrentMessage((IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs)event);
      }catch (Throwable throwable) {
        BusEventErrorHandler.reportError(target, "updateReplayCurrentMessage", event, throwable);
      }
    }
  }
}
