/*
 * Connects an OfficialChannelRichTop to the "Live" plugin bus and forwards two kinds of rich-top
 * query results to it. bindEvent stores the target and subscribes the shared mPluginConsumer once
 * for each event class, keeping the subscriptions in mSniperDisposableList. pluginEventConsume
 * picks the handler by the event's type. Any Throwable from a handler is passed to
 * BusEventErrorHandler instead of escaping into the bus.
 */
package com.yy.mobile.ui.richtop.ui;

import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopLive_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTop_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class OfficialChannelRichTop$$EventBinder extends EventProxy<com.yy.mobile.ui.richtop.ui.OfficialChannelRichTop> {
    @Override
  public void bindEvent(com.yy.mobile.ui.richtop.ui.OfficialChannelRichTop obj) {
    // compareAndSet makes a repeated bindEvent a no-op while bound, so the target is never
    // subscribed twice and never gets duplicate callbacks.
    if (invoke.compareAndSet(false, true)) {
      target = obj;
      // Each subscription is made only when the "Live" bus exists and is an RxBus; otherwise that
      // event type is not delivered.
      if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
        mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IRichTopClient_onQueryRichTop_EventArgs.class, true).subscribe(mPluginConsumer));
      }
      if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
        mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IRichTopClient_onQueryRichTopLive_EventArgs.class, true).subscribe(mPluginConsumer));
      }
    }
  }

  @Override
  public void pluginEventConsume(Object eventArgs) {
    // Events delivered while invoke is false are dropped without touching target.
    if (invoke.get()) {
      if (eventArgs instanceof IRichTopClient_onQueryRichTop_EventArgs) {
        try {
          target.onQueryRichTop((IRichTopClient_onQueryRichTop_EventArgs) eventArgs);
        } catch (Throwable e) {
          BusEventErrorHandler.reportError(target, "onQueryRichTop", eventArgs, e);
        }
      }
      if (eventArgs instanceof IRichTopClient_onQueryRichTopLive_EventArgs) {
        try {
          target.onQueryRichTopLive((IRichTopClient_onQueryRichTopLive_EventArgs) eventArgs);
        } catch (Throwable e) {
          BusEventErrorHandler.reportError(target, "onQueryRichTopLive", eventArgs, e);
        }
      }
    }
  }

}
