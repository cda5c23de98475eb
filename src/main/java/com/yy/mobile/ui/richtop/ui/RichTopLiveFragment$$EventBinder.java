/*
 * Routes bus events to a RichTopLiveFragment. bindEvent subscribes to three event types on the
 * default RxBus, with one shared consumer. When the "Live" plugin bus exists and is an RxBus, it
 * also subscribes to two rich-top query events there. Each subscription is kept in
 * mSniperDisposableList. Plugin-bus events go to pluginEventConsume and default-bus events go to
 * projectEventConsume, and both check the event type and call the matching fragment handler. A
 * handler that throws is reported through BusEventErrorHandler, so the exception does not reach
 * the bus.
 */
package com.yy.mobile.ui.richtop.ui;

import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopError_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopLive_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onQueryNobleInfoByUids_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;

public class RichTopLiveFragment$$EventBinder extends EventProxy<RichTopLiveFragment> {
  @Override
  public void bindEvent(RichTopLiveFragment target) {
        // compareAndSet lets only the first call on this binder subscribe and set target, so
        // calling it again adds no duplicate subscriptions.
        if(invoke.compareAndSet(false, true)){
      this.target = target;
      mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class,true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs.class,true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_onQueryNobleInfoByUids_EventArgs.class,true).subscribe(mProjectConsumer));
      // The plugin bus is looked up by name and may be missing or of another type. In that case
      // the fragment never receives onQueryRichTopLive or onQueryRichTopError, and cannot end its
      // refresh from them.
      if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
        mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IRichTopClient_onQueryRichTopLive_EventArgs.class, true).subscribe(mPluginConsumer));
      }
      if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
        mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IRichTopClient_onQueryRichTopError_EventArgs.class, true).subscribe(mPluginConsumer));
      }
    }
  }

  @Override
  public void pluginEventConsume(Object objEvent) {
    // Nothing is dispatched unless invoke is true, which only happens after bindEvent has set
    // target.
    if (invoke.get()) {
          // Each type test stands alone, and each handler call has its own try block, so a
          // throwing handler is reported without affecting later checks.
          if (objEvent instanceof IRichTopClient_onQueryRichTopLive_EventArgs) {
            try {
              target.onQueryRichTopLive((IRichTopClient_onQueryRichTopLive_EventArgs)objEvent);
            } catch (Throwable e) {
              com.yy.mobile.sniper.BusEventErrorHandler.reportError(target,"onQueryRichTopLive", objEvent, e);
            }
          }
          if (objEvent instanceof IRichTopClient_onQueryRichTopError_EventArgs) {
            try {
              target.onQueryRichTopError((IRichTopClient_onQueryRichTopError_EventArgs)objEvent);
            } catch (Throwable e) {
              com.yy.mobile.sniper.BusEventErrorHandler.reportError(target,"onQueryRichTopError", objEvent, e);
            }
          }
    }
  }

  @Override
  public void projectEventConsume(Object objEvent) {
    if (invoke.get()) {
          // These are the three default-bus events: channel join, profile reply and identity-info
          // reply. Each is cast to its own argument type before the handler is called.
          if (objEvent instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            try {
              target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)objEvent);
            } catch (Throwable e) {
              com.yy.mobile.sniper.BusEventErrorHandler.reportError(target,"onJoinChannelSuccess", objEvent, e);
            }
          }
          if (objEvent instanceof IProfileClient_onRequestProfile_EventArgs) {
            try {
              target.onRequestProfile((IProfileClient_onRequestProfile_EventArgs)objEvent);
            } catch (Throwable e) {
              com.yy.mobile.sniper.BusEventErrorHandler.reportError(target,"onRequestProfile", objEvent, e);
            }
          }
          if (objEvent instanceof IEntIdentityClient_onQueryNobleInfoByUids_EventArgs) {
            try {
              target.onQueryNobleInfoByUids((IEntIdentityClient_onQueryNobleInfoByUids_EventArgs)objEvent);
            } catch (Throwable e) {
              com.yy.mobile.sniper.BusEventErrorHandler.reportError(target,"onQueryNobleInfoByUids", objEvent, e);
            }
          }
    }
  }
}
