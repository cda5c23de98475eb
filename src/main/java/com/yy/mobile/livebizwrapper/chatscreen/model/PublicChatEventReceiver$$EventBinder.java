/*
 * Connects a PublicChatEventReceiver to RxBus. bindEvent subscribes the shared project consumer to
 * six event types, and each delivered event comes back through projectEventConsume, which casts it
 * and calls the matching handler on the target. The invoke flag inherited from the proxy base
 * class gates both sides: registration happens at most once, and events are ignored while the flag
 * is false.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model;

import com.duowan.mobile.livebasebiz.events.IChannelLinkClient_onAppendChannelMsg_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.ent.mobile.memeda.domain.mobile.pb.nano.PersonalInfoCardPro;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebasebiz.event.OfficialMessageNoticeEvent;
import com.yy.mobile.livebizwrapper.chatscreen.event.INewGameReminder_EventArgs;
import com.yy.mobile.livebizwrapper.events.WishListDanmuMessageEvent;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMessage_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class PublicChatEventReceiver$$EventBinder extends EventProxy<PublicChatEventReceiver> {
  @Override
  public void bindEvent(PublicChatEventReceiver target) {
    // compareAndSet lets only the first call through. A later bindEvent on the same binder returns
    // without storing a new target or adding duplicate subscriptions, which would otherwise
    // deliver each event twice.
    if (!invoke.compareAndSet(false, true)) {
      return;
    }
    this.target = target;
    // Each Disposable is kept in mSniperDisposableList so the subscriptions can be released
    // together. All six go to the same consumer, so routing by type happens in
    // projectEventConsume.
    mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMessage_EventArgs.class, true).subscribe(mProjectConsumer));
    mSniperDisposableList.add(RxBus.getDefault().register(INewGameReminder_EventArgs.class, true).subscribe(mProjectConsumer));
    mSniperDisposableList.add(RxBus.getDefault().register(OfficialMessageNoticeEvent.class, true).subscribe(mProjectConsumer));
    mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onAppendChannelMsg_EventArgs.class, true).subscribe(mProjectConsumer));
    mSniperDisposableList.add(RxBus.getDefault().register(PersonalInfoCardPro.ChannelPubMsgBroadcast.class, true).subscribe(mProjectConsumer));
    mSniperDisposableList.add(RxBus.getDefault().register(WishListDanmuMessageEvent.class, true).subscribe(mProjectConsumer));
  }

  @Override
  public void projectEventConsume(Object o) {
    if (invoke.get()) {
      // The type checks are independent ifs, not else-if, so an object matching several of these
      // types would reach each matching handler in turn.
      if (o instanceof IChannelLinkClient_updateCurrentChannelMessage_EventArgs) {
        try {
          target.onUpdateCurrentChannelMessage((IChannelLinkClient_updateCurrentChannelMessage_EventArgs)o);
        } catch (Throwable ex) {
          BusEventErrorHandler.reportError(target, "updateCurrentChannelMessage", o, ex);
        }
      }
      if (o instanceof INewGameReminder_EventArgs) {
        try {
          target.onNewGameReminder((INewGameReminder_EventArgs)o);
        } catch (Throwable ex) {
          BusEventErrorHandler.reportError(target, "onReceiveNewGameReminderMsg", o, ex);
        }
      }
      if (o instanceof OfficialMessageNoticeEvent) {
        try {
          target.onOfficialMessage((OfficialMessageNoticeEvent)o);
        } catch (Throwable ex) {
          BusEventErrorHandler.reportError(target, "onReceiveOfficialMessage", o, ex);
        }
      }
      if (o instanceof IChannelLinkClient_onAppendChannelMsg_EventArgs) {
        try {
          target.onAppendChannelMsg((IChannelLinkClient_onAppendChannelMsg_EventArgs)o);
        } catch (Throwable ex) {
          BusEventErrorHandler.reportError(target, "onAppendChannelMsg", o, ex);
        }
      }
      if (o instanceof PersonalInfoCardPro.ChannelPubMsgBroadcast) {
        try {
          target.onChannelMsg((PersonalInfoCardPro.ChannelPubMsgBroadcast)o);
        } catch (Throwable ex) {
          BusEventErrorHandler.reportError(target, "onReceiveChannelMsg", o, ex);
        }
      }
      if (o instanceof WishListDanmuMessageEvent) {
        try {
          target.onWishDanmuEvent((WishListDanmuMessageEvent)o);
        } catch (Throwable ex) {
          BusEventErrorHandler.reportError(target, "onWishDanmuEvent", o, ex);
        }
      }
    }
  }
}
