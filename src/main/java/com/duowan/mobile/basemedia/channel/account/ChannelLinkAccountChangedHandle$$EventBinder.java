/*
 * Connects a ChannelLinkAccountChangedHandle to four RxBus event types and passes each event it
 * receives to the matching handler method. bindEvent runs its body only once per binder, because
 * invoke is checked with compareAndSet. It stores the target and collects each subscription in
 * mSniperDisposableList. Each subscription feeds mProjectConsumer, which leads to
 * projectEventConsume. That method dispatches by instanceof and sends any Throwable thrown by a
 * handler to BusEventErrorHandler, so the exception does not propagate back to the bus.
 */
package com.duowan.mobile.basemedia.channel.account;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginAccountChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.ent.event.IEntClient_onSvcConnectChange_EventArgs;

public class ChannelLinkAccountChangedHandle$$EventBinder extends EventProxy<ChannelLinkAccountChangedHandle> {

  @Override
  public void bindEvent(ChannelLinkAccountChangedHandle targetParm) {
      // The compareAndSet makes any later bindEvent call a no-op, so repeated binding never
      // creates duplicate subscriptions or replaces target.
      if (invoke.compareAndSet(false, true)) {
          target = targetParm;
          mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginAccountChanged_EventArgs.class, true)
               .subscribe(mProjectConsumer));
          mSniperDisposableList.add(RxBus.getDefault().register(IEntClient_onSvcConnectChange_EventArgs.class, true)
               .subscribe(mProjectConsumer));
          mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true)
               .subscribe(mProjectConsumer));
          mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelProgress_EventArgs.class, true, true)
               .subscribe(mProjectConsumer));
      }
  }

  @Override
  public void projectEventConsume(Object o) {
     // Events are dropped whenever invoke is false, which includes any time before bindEvent has
     // stored target.
     if(!invoke.get()) return;
     // These are separate ifs, not else-if, so an object that matched several of the types would
     // reach every matching handler.
     if (o instanceof IAuthClient_onLoginAccountChanged_EventArgs) {
         try {
           target.onLoginAccountChanged(((IAuthClient_onLoginAccountChanged_EventArgs)o));
         } catch (Throwable t) {
           // The report carries the target, a handler label and the event object, and the
           // exception is swallowed here.
           BusEventErrorHandler.reportError(target, "onLoginAccountChanged", o, t);
         }
      }
         if (o instanceof IEntClient_onSvcConnectChange_EventArgs) {
       try {
         target.onSvcConnectChange(((IEntClient_onSvcConnectChange_EventArgs)o));
       } catch (Throwable t) {
         BusEventErrorHandler.reportError(target, "onSvcConnectChange", o, t);
       }
    }
         if (o instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
       try {
         target.onLeaveCurrentChannel(((IChannelLinkClient_leaveCurrentChannel_EventArgs)o));
       } catch (Throwable t) {
         BusEventErrorHandler.reportError(target, "leaveCurrentChannel", o, t);
       }
    }
         if (o instanceof IChannelLinkClient_onJoinChannelProgress_EventArgs) {
       try {
         target.onJoinChannelProgress(((IChannelLinkClient_onJoinChannelProgress_EventArgs)o));
       } catch (Throwable t) {
         BusEventErrorHandler.reportError(target, "onJoinChannelProgress", o, t);
       }
    }
  }
}
