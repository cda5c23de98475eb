/*
 * Forwards five kinds of RxBus events to the matching handlers of one AudienceLianMaiManager.
 * bindEvent stores the target and registers a subscription for each event type, and all of them
 * deliver to the same consumer. projectEventConsume then tests the incoming object against the
 * same five types and calls the matching handler. Each handler call is wrapped so that a failure
 * is reported instead of thrown.
 */
package com.yy.mobile.plugin.livebasebiz.lianmai.interaction;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class AudienceLianMaiManager$$EventBinder extends EventProxy<AudienceLianMaiManager> {
  @Override
  public void bindEvent(AudienceLianMaiManager target) {
    // Only the first call that flips invoke from false to true stores the target and subscribes,
    // so later bindEvent calls cannot register duplicate subscriptions. Every Disposable goes into
    // mSniperDisposableList so the subscriptions can be held and released as a group.
    if (invoke.compareAndSet(false, true)) {
    this.target = target;
    mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.basicliveapi.event.LinkMicRequestCloseInterconnectEvent.class,true).subscribe(mProjectConsumer));
    mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.basicliveapi.event.LinkMicLiveInterconnectUpdateUnicastEvent.class,true).subscribe(mProjectConsumer));
    mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.basicliveapi.event.LinkMicRequestReplyInterconnectEvent.class,true).subscribe(mProjectConsumer));
    mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.basicliveapi.event.LinkMicInviteLiveInterconnectUnicastEvent.class,true).subscribe(mProjectConsumer));
    mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs.class,true).subscribe(mProjectConsumer));
    }
  }

  @Override
  public void projectEventConsume(Object o) {
    // Objects that arrive while invoke is false are dropped without reaching the target.
    if(invoke.get()) {
    // The type tests are separate ifs rather than else-if, so an object that matched several of
    // the types would reach each matching handler in turn.
    if(o instanceof com.yy.mobile.basicliveapi.event.LinkMicRequestCloseInterconnectEvent){
        // Anything the handler throws, such as a NumberFormatException from parsing ids in the
        // manager, is caught here. It is passed to BusEventErrorHandler with the handler's name
        // and the event, and is not thrown back into the subscription.
        try {
        com.yy.mobile.basicliveapi.event.LinkMicRequestCloseInterconnectEvent ev = com.yy.mobile.basicliveapi.event.LinkMicRequestCloseInterconnectEvent.class.cast(o);
        target.onLinkMicRequestCloseInterconnectEvent(ev);
        } catch(Throwable e) {
          com.yy.mobile.sniper.BusEventErrorHandler.reportError(target,"onLinkMicRequestCloseInterconnectEvent",o,e);
      }
    }if(o instanceof com.yy.mobile.basicliveapi.event.LinkMicLiveInterconnectUpdateUnicastEvent){
        try {
        com.yy.mobile.basicliveapi.event.LinkMicLiveInterconnectUpdateUnicastEvent ev = com.yy.mobile.basicliveapi.event.LinkMicLiveInterconnectUpdateUnicastEvent.class.cast(o);
        target.onLinkMicLiveInterconnectUpdateUnicast(ev);
        } catch(Throwable e) {
          com.yy.mobile.sniper.BusEventErrorHandler.reportError(target,"onLinkMicLiveInterconnectUpdateUnicast",o,e);
      }
    }if(o instanceof com.yy.mobile.basicliveapi.event.LinkMicRequestReplyInterconnectEvent){
        try {
        com.yy.mobile.basicliveapi.event.LinkMicRequestReplyInterconnectEvent ev = com.yy.mobile.basicliveapi.event.LinkMicRequestReplyInterconnectEvent.class.cast(o);
        target.onLinkMicRequestReplyInterconnectEvent(ev);
        } catch(Throwable e) {
          com.yy.mobile.sniper.BusEventErrorHandler.reportError(target,"onLinkMicRequestReplyInterconnectEvent",o,e);
      }
    }if(o instanceof com.yy.mobile.basicliveapi.event.LinkMicInviteLiveInterconnectUnicastEvent){
        try {
        com.yy.mobile.basicliveapi.event.LinkMicInviteLiveInterconnectUnicastEvent ev = com.yy.mobile.basicliveapi.event.LinkMicInviteLiveInterconnectUnicastEvent.class.cast(o);
        target.onLinkMicInviteLiveInterconnectUnicastEvent(ev);
        } catch(Throwable e) {
          com.yy.mobile.sniper.BusEventErrorHandler.reportError(target,"onLinkMicInviteLiveInterconnectUnicastEvent",o,e);
      }
    }if(o instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs){
        try {
        com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs ev = com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs.class.cast(o);
        target.onLeaveCurrentChannel(ev);
        } catch(Throwable e) {
          com.yy.mobile.sniper.BusEventErrorHandler.reportError(target,"leaveCurrentChannel",o,e);
      }
    }
    }
  }
}
