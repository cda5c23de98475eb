/*
 * Connects DayRankComponent to the event buses. bindEvent stores the target and subscribes once.
 * It subscribes to three project events on the default RxBus through mProjectConsumer, and to the
 * rich-top day-rank and error events on the "Live" plugin bus through mPluginConsumer. Each
 * consume method checks the invoke flag and the event type, then calls the matching component
 * method. Anything a handler throws is caught and handed to BusEventErrorHandler, so it never
 * reaches the bus subscription. The subscriptions collect in mSniperDisposableList.
 */
package com.yy.mobile.ui.richtop.ui

import com.duowan.mobile.entlive.events.IRichTopClient_onQueryDayRank_EventArgs
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopError_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onQueryNobleInfoByUids_EventArgs
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class DayRankComponentEventBinder : EventProxy<DayRankComponent>() {
  override fun bindEvent(target: DayRankComponent) {
    // compareAndSet lets only the first call after creation or unbinding subscribe, so events are
    // never delivered twice.
    if (invoke.compareAndSet(false, true)) {
      this.target = target
      mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
      mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_onQueryNobleInfoByUids_EventArgs::class.java, true).subscribe(mProjectConsumer))
      mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs::class.java, true).subscribe(mProjectConsumer))
      // The plugin subscriptions are made only when a "Live" bus exists and is an RxBus; otherwise
      // day-rank results and errors never reach the component.
      if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
        mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(IRichTopClient_onQueryDayRank_EventArgs::class.java, true).subscribe(mPluginConsumer))
      }
      if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
        mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(IRichTopClient_onQueryRichTopError_EventArgs::class.java, true).subscribe(mPluginConsumer))
      }
    }
  }

  override fun pluginEventConsume(eventArgs: Any?) {
    if (eventArgs != null) {
      // Events that arrive after invoke has been cleared are dropped instead of being sent to a
      // stale target.
      if (invoke.get()) {
        if (eventArgs is IRichTopClient_onQueryDayRank_EventArgs) {
          // Each handler call is wrapped separately, so a throwing handler is reported with its
          // method name and event rather than ending the subscription.
          try {
            target.onQueryDayRank(eventArgs)
          } catch (throwable: Throwable) {
            BusEventErrorHandler.reportError(target, "onQueryDayRank", eventArgs, throwable)
          }
        }
        if (eventArgs is IRichTopClient_onQueryRichTopError_EventArgs) {
          try {
            target.onQueryRichTopError(eventArgs)
          } catch (throwable: Throwable) {
            BusEventErrorHandler.reportError(target, "onQueryRichTopError", eventArgs, throwable)
          }
        }
      }
    }
  }

  override fun projectEventConsume(eventArgs: Any?) {
    if (eventArgs != null) {
      if (invoke.get()) {
        if (eventArgs is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
          try {
            target.onJoinChannelSuccess(eventArgs)
          } catch (throwable: Throwable) {
            BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", eventArgs, throwable)
          }
        }
        if (eventArgs is IEntIdentityClient_onQueryNobleInfoByUids_EventArgs) {
          try {
            target.onQueryNobleInfoByUids(eventArgs)
          } catch (throwable: Throwable) {
            BusEventErrorHandler.reportError(target, "onQueryNobleInfoByUids", eventArgs, throwable)
          }
        }
        if (eventArgs is IProfileClient_onRequestProfile_EventArgs) {
          try {
            target.onRequestProfile(eventArgs)
          } catch (throwable: Throwable) {
            BusEventErrorHandler.reportError(target, "onRequestProfile", eventArgs, throwable)
          }
        }
      }
    }
  }
}
