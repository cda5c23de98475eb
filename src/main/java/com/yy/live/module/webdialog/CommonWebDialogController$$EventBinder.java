/*
 * Forwards event-bus events to one CommonWebDialogController. bindEvent records the controller as
 * target and subscribes three event types on the default RxBus: leaving the channel, showing the
 * chat input and dismissing the chat emotion panel. It subscribes the create, update and close
 * web-dialog events on the "Live" plugin bus only when that bus exists and is an RxBus.
 * pluginEventConsume and projectEventConsume check each incoming object's type and call the
 * matching handler on the target. A handler that throws is reported with an event name rather than
 * passed back to the bus.
 */
package com.yy.live.module.webdialog;

import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.webdialog.CloseWebDialogEventArgs;
import com.garvato.core.webdialog.CreateWebDialogEventArgs;
import com.garvato.core.webdialog.UpdateWebDialogEventArgs;

public class CommonWebDialogController$$EventBinder extends EventProxy<CommonWebDialogController>
{
  @Override
  public void bindEvent(CommonWebDialogController paramCommonWebDialogController)
  {
    // The atomic compare-and-set lets binding run once per binder instance. A second call returns
    // here, so no duplicate subscriptions are added and handlers never run twice for one event.
    if (!this.invoke.compareAndSet(false, true))
      return;
    // The target is stored before any subscription is made, so a delivered event always finds a
    // controller to call.
    this.target = paramCommonWebDialogController;
    this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(this.mProjectConsumer));
    this.mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onShowChatInputBroadcast_EventArgs.class, true).subscribe(this.mProjectConsumer));
    this.mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs.class, true).subscribe(this.mProjectConsumer));
    // The plugin bus is looked up again for each registration. If it is absent or not an RxBus,
    // the three web-dialog events are never subscribed, while the three project events above still
    // are.
    if ((EventApi.getPluginBus("Live") != null) && ((EventApi.getPluginBus("Live") instanceof RxBus)))
      this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(CreateWebDialogEventArgs.class, true).subscribe(this.mPluginConsumer));
    if ((EventApi.getPluginBus("Live") != null) && ((EventApi.getPluginBus("Live") instanceof RxBus)))
      this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(UpdateWebDialogEventArgs.class, true).subscribe(this.mPluginConsumer));
    if ((EventApi.getPluginBus("Live") != null) && ((EventApi.getPluginBus("Live") instanceof RxBus)))
      this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(CloseWebDialogEventArgs.class, true).subscribe(this.mPluginConsumer));
  }

  @Override
  public void pluginEventConsume(Object paramObject)
  {
    // Nothing is dispatched while the invoke flag is false, that is, before bindEvent has run on
    // this binder.
    if (!this.invoke.get())
      return;
    // Each type check is a separate if, and each handler call has its own try. A Throwable from
    // the controller is caught and reported with the event name, so it stays out of the bus
    // pipeline.
    if ((paramObject instanceof CreateWebDialogEventArgs))
      try
      {
        this.target.onCreateWebDialog((CreateWebDialogEventArgs)paramObject);
      }
      catch (Throwable throwable)
      {
        BusEventErrorHandler.reportError(this.target, "createCommonWebDialog", paramObject, throwable);
      }
    if ((paramObject instanceof UpdateWebDialogEventArgs))
      try
      {
        this.target.onUpdateWebDialog((UpdateWebDialogEventArgs)paramObject);
      }
      catch (Throwable throwable)
      {
        BusEventErrorHandler.reportError(this.target, "updateCommonWebDialog", paramObject, throwable);
      }
    if ((paramObject instanceof CloseWebDialogEventArgs))
      try
      {
        this.target.onCloseWebDialog((CloseWebDialogEventArgs)paramObject);
      }
      catch (Throwable throwable)
      {
        BusEventErrorHandler.reportError(this.target, "closeCommonWebDialog", paramObject, throwable);
      }
  }

  @Override
  public void projectEventConsume(Object paramObject)
  {
    // Uses the same guard as pluginEventConsume, so project events are dropped until bindEvent has
    // set the flag.
    if (!this.invoke.get())
      return;
    if ((paramObject instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs))
      try
      {
        this.target.onLeaveChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)paramObject);
      }
      catch (Throwable throwable)
      {
        BusEventErrorHandler.reportError(this.target, "leaveCurrentChannel", paramObject, throwable);
      }
    if ((paramObject instanceof IChatEmotionClient_onShowChatInputBroadcast_EventArgs))
      try
      {
        this.target.onShowChatInput((IChatEmotionClient_onShowChatInputBroadcast_EventArgs)paramObject);
      }
      catch (Throwable throwable)
      {
        BusEventErrorHandler.reportError(this.target, "onShowChatInputBroadcast", paramObject, throwable);
      }
    if ((paramObject instanceof IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs))
      try
      {
        this.target.onChatEmotionDismiss((IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs)paramObject);
        return;
      }
      catch (Throwable throwable)
      {
        BusEventErrorHandler.reportError(this.target, "onChatEmotionComponentDismiss", paramObject, throwable);
        return;
      }
  }
}
