/*
 * Routes bus events to a ChannelLinkUserKickOffHandler. bindEvent subscribes one consumer to four
 * event types, and projectEventConsume matches each arriving event by type and calls the handler
 * method for it. Each call is wrapped, so an exception thrown by the handler goes to
 * BusEventErrorHandler with the event and a method label instead of reaching the bus.
 */
package com.duowan.mobile.basemedia.channel.kickoff;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.ent.event.IEntClient_onSvcConnectChange_EventArgs;

public class ChannelLinkUserKickOffHandler$$EventBinder extends EventProxy<ChannelLinkUserKickOffHandler>
  {
    public ChannelLinkUserKickOffHandler$$EventBinder()
  {
  }
  @Override
  public void bindEvent(ChannelLinkUserKickOffHandler target)
  {
    // The compare-and-set lets only the first bindEvent call on this binder store the target and
    // subscribe. Later calls do nothing, so subscriptions are not duplicated.
    if(invoke.compareAndSet(false,true))
    {
      this.target = target;
      mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class,true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(IEntClient_onSvcConnectChange_EventArgs.class,true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class,true).subscribe(mProjectConsumer));
      // Join progress is registered with an extra flag that the other three subscriptions do not
      // pass.
      mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelProgress_EventArgs.class,true,true).subscribe(mProjectConsumer));
    }

  }
  @Override
  public void projectEventConsume(Object event)
  {
    // While invoke is false, events are dropped without reaching the target.
    if(invoke.get())
    {
      if(event instanceof IAuthClient_onKickOff_EventArgs)
      {
        try 
        {
          // Reporting instead of rethrowing keeps an exception from onKickOff from propagating
          // into the bus consumer.
          target.onKickOff(((IAuthClient_onKickOff_EventArgs)event));
        } catch (Throwable e) {
          BusEventErrorHandler.reportError(target,"onKickOff",event,e);
        }
      }
      if(event instanceof IEntClient_onSvcConnectChange_EventArgs)
      {
        try 
        {
          target.onSvcConnectChange(((IEntClient_onSvcConnectChange_EventArgs)event));
        } catch (Throwable e) {
          BusEventErrorHandler.reportError(target,"onSvcConnectChange",event,e);
        }
      }
      if(event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs)
      {
        try 
        {
          target.onLeaveCurrentChannel(((IChannelLinkClient_leaveCurrentChannel_EventArgs)event));
        } catch (Throwable e) {
          BusEventErrorHandler.reportError(target,"leaveCurrentChannel",event,e);
        }
      }
      if(event instanceof IChannelLinkClient_onJoinChannelProgress_EventArgs)
      {
        try 
        {
          target.onJoinChannelProgress(((IChannelLinkClient_onJoinChannelProgress_EventArgs)event));
        } catch (Throwable e) {
          BusEventErrorHandler.reportError(target,"onJoinChannelProgress",event,e);
        }
      }
    }

  }
}
