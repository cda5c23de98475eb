/*
 * Subscribes a ChannelRevenueCoreImpl to two RxBus event types and forwards each delivered event
 * to the matching target method. Any exception a handler throws is reported through
 * BusEventErrorHandler instead of reaching the bus.
 */
package com.garvato.core.channel.revenue;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.yypassistant.ReceivedYYPEvent;

public class ChannelRevenueCoreImpl$$EventBinder extends EventProxy<ChannelRevenueCoreImpl> {
  @Override
  public void bindEvent(ChannelRevenueCoreImpl target) {
    // compareAndSet registers only on the first bind while the flag is false, so a repeated bind
    // does not subscribe twice.
    if (invoke.compareAndSet(false, true)) {
      this.target = target;
      mSniperDisposableList.add(RxBus.getDefault().register(ReceivedYYPEvent.class, true).subscribe((mProjectConsumer)));
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe((mProjectConsumer)));
    }
  }

  @Override
  public void projectEventConsume(Object o) {
    // Events are ignored unless the binder is currently bound.
    if (invoke.get()) {
      if (o instanceof ReceivedYYPEvent) {
        try {
            target.onReceivedYYPEvent(((ReceivedYYPEvent)o));
        } catch (Throwable t) {
          BusEventErrorHandler.reportError(target, "onRecieveYYPEventFromBaseMedia", o, t);
        }
      }
        if (o instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            try {
                target.onLeaveChannel(((IChannelLinkClient_leaveCurrentChannel_EventArgs)o));
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "leaveCurrentChannel", o, t);
            }
        }
    }
  }
}
