/*
 * Connects SlideBizFunctionsImpl to the event buses. bindEvent subscribes three project events on
 * the default RxBus and, when the Live plugin bus is an RxBus, the red dot event there. Each
 * subscription is kept in mSniperDisposableList. pluginEventConsume and projectEventConsume match
 * events by type and call the matching target method.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.impl;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.slidefunction.events.SlideBizRedDotEventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.INobleChange_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class SlideBizFunctionsImpl$$EventBinder extends EventProxy<SlideBizFunctionsImpl> {
  @Override
  public void bindEvent(SlideBizFunctionsImpl targetObj) {
    // compareAndSet makes the subscription block run once, so repeated bindEvent calls add no
    // duplicate subscriptions.
    if (invoke.compareAndSet(false, true)) {
      // The target is stored before any subscription exists, so no event can reach a null target.
      this.target = targetObj;
      mSniperDisposableList.add(RxBus.getDefault().register(INobleChange_EventArgs.class, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLogout_EventArgs.class, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
      // If the Live bus is missing or is not an RxBus, red dot updates are never received.
      if (EventApi.getPluginBus("Live") !=  null && EventApi.getPluginBus("Live") instanceof RxBus) {
        mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(SlideBizRedDotEventArgs.class, true).subscribe(mPluginConsumer));
      }
    }
  }

  @Override
  public void pluginEventConsume(Object event) {
    // Events that arrive while invoke is false are dropped.
    if (!invoke.get()) return;
    if (event instanceof SlideBizRedDotEventArgs) {
      SlideBizRedDotEventArgs e = (SlideBizRedDotEventArgs)event;
      // A handler that throws is reported with its method name and the event, and the exception
      // does not propagate into the bus.
      try {
          target.updateBizRedDotState(e);
      } catch(Throwable t) {
        BusEventErrorHandler.reportError(target, "updateBizRedDotState", event, t);
      }
    }
  }

  @Override
  public void projectEventConsume(Object event) {
    if (!invoke.get()) return;
    if (event instanceof INobleChange_EventArgs) {
      INobleChange_EventArgs e = (INobleChange_EventArgs)event;
      try {
          target.onReceiveNobelInfo(e);
      } catch(Throwable t) {
        BusEventErrorHandler.reportError(target, "onReceiveNobelInfo", event, t);
      }
    }
    // These are independent checks rather than else branches, so each event is tested against
    // every type.
    if (event instanceof IAuthClient_onLogout_EventArgs) {
      IAuthClient_onLogout_EventArgs e = (IAuthClient_onLogout_EventArgs)event;
      try {
          target.onLogoutSuccessEvent(e);
      } catch(Throwable t) {
        BusEventErrorHandler.reportError(target, "onLogoutSuccessEvent", event, t);
      }
    }
    if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
      IChannelLinkClient_leaveCurrentChannel_EventArgs e = (IChannelLinkClient_leaveCurrentChannel_EventArgs)event;
      try {
          target.leaveCurrentChannel(e);
      } catch(Throwable t) {
        BusEventErrorHandler.reportError(target, "leaveCurrentChannel", event, t);
      }
    }
  }
}
