/*
 * Routes bus events to the private-chat component. bindEvent subscribes to one event type on the
 * default RxBus and to three on the "Live" plugin bus. The two consume methods then pass each
 * arriving event to the matching handler on the target. The invoke flag gates both sides, so a
 * repeated bindEvent does nothing and events are dropped while the flag is false. A Throwable
 * thrown by a handler goes to BusEventErrorHandler with the event name and does not reach the bus.
 */
package com.yy.mobile.plugin.livebasebiz.privatechat.ui;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class AbstractPrivateChatComponent$$EventBinder extends EventProxy<com.yy.mobile.plugin.livebasebiz.privatechat.ui.AbstractPrivateChatComponent>{
  public AbstractPrivateChatComponent$$EventBinder() {
  }

  @Override
  public void bindEvent(com.yy.mobile.plugin.livebasebiz.privatechat.ui.AbstractPrivateChatComponent target) {
    // Only the first call while the flag is false subscribes. Without this, a second call would
    // add duplicate subscriptions and each event would reach its handler twice.
    if (invoke.compareAndSet(false, true)) {
      this.target = target;
      // Default-bus events go to mProjectConsumer, which ends in projectEventConsume below.
      mSniperDisposableList.add(
          RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs.class, true)
          .subscribe(mProjectConsumer));
      // Each plugin registration checks again that the "Live" bus exists and is an RxBus. If it is
      // not, that event type is simply left unsubscribed and no error is raised.
      if (EventApi.getPluginBus(("Live")) != null && EventApi.getPluginBus("Live") instanceof RxBus) {
        mSniperDisposableList.add(
            ((RxBus)EventApi.getPluginBus("Live")).register(com.duowan.mobile.livebasebiz.events.IPrivateChatClient_onChatSendChannelOneChat0neMessageFeedbackTips_EventArgs.class, true)
            .subscribe(mPluginConsumer));
      }
      if (EventApi.getPluginBus(("Live")) != null && EventApi.getPluginBus("Live") instanceof RxBus) {
        mSniperDisposableList.add(
            ((RxBus)EventApi.getPluginBus("Live")).register(com.duowan.mobile.livebasebiz.events.IPrivateChatClient_updateChannelOneChat0neMessage_EventArgs.class, true)
            .subscribe(mPluginConsumer));
      }
      if (EventApi.getPluginBus(("Live")) != null && EventApi.getPluginBus("Live") instanceof RxBus) {
        mSniperDisposableList.add(
            ((RxBus)EventApi.getPluginBus("Live")).register(PrivateMsgQuerySecureWapEventArgs.class, true)
            .subscribe(mPluginConsumer));
      }
    }
  }

  @Override
  public void projectEventConsume(Object o) {
    // Events still in flight after the flag is cleared are ignored here, so the target is not
    // called after unbinding.
    if (invoke.get()) {
      if (o instanceof com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs) {
        try{
          target.onDetailUserInfo((com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs)o);
        } catch (Throwable e) {
          BusEventErrorHandler.reportError(target, "onRequestDetailUserInfo", o, e);
        }
      }
    }
  }

  @Override
  public void pluginEventConsume(Object o) {
    // These are separate ifs, not else-ifs, so an object matching several of the types would reach
    // each matching handler in turn.
    if (invoke.get()) {
      if (o instanceof com.duowan.mobile.livebasebiz.events.IPrivateChatClient_onChatSendChannelOneChat0neMessageFeedbackTips_EventArgs) {
        try{
          target.onChatSendFeedbackTips((com.duowan.mobile.livebasebiz.events.IPrivateChatClient_onChatSendChannelOneChat0neMessageFeedbackTips_EventArgs)o);
        } catch (Throwable e) {
          BusEventErrorHandler.reportError(target, "onChatSendChannelOneChat0neMessageFeedbackTips", o, e);
        }
      }
      if (o instanceof com.duowan.mobile.livebasebiz.events.IPrivateChatClient_updateChannelOneChat0neMessage_EventArgs) {
        try{
          target.onUpdateChannelMessage((com.duowan.mobile.livebasebiz.events.IPrivateChatClient_updateChannelOneChat0neMessage_EventArgs)o);
        } catch (Throwable e) {
          BusEventErrorHandler.reportError(target, "updateChannelOneChat0neMessage", o, e);
        }
      }
      if (o instanceof PrivateMsgQuerySecureWapEventArgs) {
        try{
          target.onSecureWapQuery((PrivateMsgQuerySecureWapEventArgs)o);
        } catch (Throwable e) {
          BusEventErrorHandler.reportError(target, "onPrivateMsgQuerySecureWapEventArgs", o, e);
        }
      }
    }
  }
}
