/*
 * Routes four channel and follow bus events to the matching FollowFlowGuideCoreImpl handlers.
 * bindEvent registers the subscriptions only on its first call, because invoke flips from false to
 * true exactly once. projectEventConsume forwards events only while invoke is true. Each handler
 * call is wrapped so that a throwing handler is reported through BusEventErrorHandler, with the
 * event and a label, instead of reaching the bus subscription. Each event type is checked
 * separately, so an object matching several types reaches each matching handler.
 */
package com.yy.mobile.livebasebiz.follow.core

import com.duowan.mobile.livebasebiz.events.IChannelLinkClient_onAppendChannelMsg_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class FollowFlowGuideCoreImplEventBinder: EventProxy<FollowFlowGuideCoreImpl>() {
  override fun bindEvent(target:FollowFlowGuideCoreImpl) {
    // A repeated bind with this binder is a no-op.
    if (invoke.compareAndSet(false, true)) {
      this.target = target
      mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java,true).subscribe(mProjectConsumer))
      mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java,true).subscribe(mProjectConsumer))
      mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onAppendChannelMsg_EventArgs::class.java,true).subscribe(mProjectConsumer))
      mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs::class.java,true).subscribe(mProjectConsumer))
    }
  }

  /**
   * Events that arrive while invoke is false are dropped.
   */
  override fun projectEventConsume(eventArgs: Any?) {
    if (invoke.get()) {
      if (eventArgs is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        try {
          target.onJoinChannelSuccess(eventArgs)
        } catch (e: Throwable) {
          BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", eventArgs, e)
        }
      }
      if (eventArgs is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        try {
          target.onLeaveCurrentChannel(eventArgs)
        } catch (e: Throwable) {
          BusEventErrorHandler.reportError(target, "leaveCurrentChannel", eventArgs, e)
        }
      }
      if (eventArgs is IChannelLinkClient_onAppendChannelMsg_EventArgs) {
        try {
          target.onAppendChannelMsg(eventArgs)
        } catch (e: Throwable) {
          BusEventErrorHandler.reportError(target, "onSubscribeChannel", eventArgs, e)
        }
      }
      if (eventArgs is ISubscribeClient_onSubscribeResult_EventArgs) {
        try {
          target.onSubscribeResult(eventArgs)
        } catch (e: Throwable) {
          BusEventErrorHandler.reportError(target, "onSubscribeResult", eventArgs, e)
        }
      }
    }
  }
}
