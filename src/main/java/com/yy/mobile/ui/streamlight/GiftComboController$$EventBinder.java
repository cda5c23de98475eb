/*
 * Routes bus events to a GiftComboController. bindEvent subscribes once to three event types on
 * the default RxBus, collecting the subscriptions with mProjectConsumer. When the "Live" plugin
 * bus is an RxBus, it also subscribes to three event types there with mPluginConsumer.
 * projectEventConsume and pluginEventConsume work only after binding, and they dispatch each event
 * by type to one controller method. A gift combo info notice reaches updateComboInfo from either
 * bus.
 */
package com.yy.mobile.ui.streamlight;

import com.duowan.mobile.entlive.events.IGiftClient_onGiftComboInfoNotify_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendComboGift_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendNewComboGift_EventArgs;
import com.duowan.mobile.entlive.events.IGiftComboClient_onSetComboBubbleLayout_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinishDelayTips_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class GiftComboController$$EventBinder extends EventProxy<GiftComboController> {
  @Override
  public void bindEvent(GiftComboController target) {
    // compareAndSet lets only the first bindEvent call store the target and subscribe, so a
    // repeated onEventBind adds no duplicate subscriptions.
    if(invoke.compareAndSet(false, true)) {
      this.target = target;
        mSniperDisposableList.add(RxBus.getDefault().register(IGiftClient_onGiftComboInfoNotify_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onTaskFinishDelayTips_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IGiftComboClient_onSetComboBubbleLayout_EventArgs.class, true).subscribe(mProjectConsumer));

        // The plugin bus is looked up afresh for each type. If it is absent or not an RxBus, the
        // plugin-side subscriptions are skipped and only the default-bus events are subscribed.
        if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
          mSniperDisposableList.add((((RxBus)EventApi.getPluginBus("Live"))).register(IGiftClient_onGiftComboInfoNotify_EventArgs.class, true).subscribe(mPluginConsumer));
        }
        if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
          mSniperDisposableList.add((((RxBus)EventApi.getPluginBus("Live"))).register(IGiftClient_onSendComboGift_EventArgs.class, true).subscribe(mPluginConsumer));
        }
        if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
          mSniperDisposableList.add((((RxBus)EventApi.getPluginBus("Live"))).register(IGiftClient_onSendNewComboGift_EventArgs.class, true).subscribe(mPluginConsumer));
        }
        }
  }

  @Override
  public void pluginEventConsume(Object event) {
    // Events are ignored unless invoke is true, which bindEvent sets on its first call.
    if(invoke.get()) {
      // The type checks are separate ifs, and each handler has its own try. A throwing controller
      // method is reported with its own tag string and is not rethrown to the bus.
      if (event instanceof IGiftClient_onGiftComboInfoNotify_EventArgs) {
        try {
          // onGiftComboInfoNotify delegates to updateComboInfo, so this path applies the same
          // update as the default-bus one; only the report tag differs, with the "Event2" suffix.
          target.onGiftComboInfoNotify(((IGiftClient_onGiftComboInfoNotify_EventArgs)event));
        } catch (Throwable throwable) {
          BusEventErrorHandler.reportError(this.target, "onGiftComboInfoNotifyEvent2", event, throwable);
        }
      }
      if (event instanceof IGiftClient_onSendComboGift_EventArgs) {
        try {
          target.onSendComboGift(((IGiftClient_onSendComboGift_EventArgs)event));
        } catch (Throwable throwable) {
          BusEventErrorHandler.reportError(this.target, "onSendComboGift", event, throwable);
        }
      }
      if (event instanceof IGiftClient_onSendNewComboGift_EventArgs) {
        try {
          target.onSendNewComboGift(((IGiftClient_onSendNewComboGift_EventArgs)event));
        } catch (Throwable throwable) {
          BusEventErrorHandler.reportError(this.target, "onSendNewComboGift", event, throwable);
        }
      }
      }
  }

  @Override
  public void projectEventConsume(Object event) {
    if(invoke.get()) {
      if (event instanceof IGiftClient_onGiftComboInfoNotify_EventArgs) {
        try {
          // The default-bus path calls updateComboInfo directly rather than through
          // onGiftComboInfoNotify.
          target.updateComboInfo(((IGiftClient_onGiftComboInfoNotify_EventArgs)event));
        } catch (Throwable throwable) {
          BusEventErrorHandler.reportError(this.target, "onGiftComboInfoNotifyEvent", event, throwable);
        }
      }
      if (event instanceof ICavalierClient_onTaskFinishDelayTips_EventArgs) {
        try {
          // onTaskFinishDelayTips may store a pending tip key that the controller posts later,
          // when the combo ends.
          target.onTaskFinishDelayTips(((ICavalierClient_onTaskFinishDelayTips_EventArgs)event));
        } catch (Throwable throwable) {
          BusEventErrorHandler.reportError(this.target, "onTaskFinishDelayTips", event, throwable);
        }
      }
      if (event instanceof IGiftComboClient_onSetComboBubbleLayout_EventArgs) {
        try {
          target.onSetComboBubbleLayout(((IGiftComboClient_onSetComboBubbleLayout_EventArgs)event));
        } catch (Throwable throwable) {
          BusEventErrorHandler.reportError(this.target, "onSetComboBubbleLayout", event, throwable);
        }
      }
      }
  }
}
