/*
 * Subscribes to five RxBus event types on behalf of FollowAnchorIsLivingCoreImpl and routes each
 * event to its handler: leaving the channel, changing scene, video stream present or absent, and
 * channel info updates. bindEvent stores the target and keeps the subscriptions in
 * mSniperDisposableList. projectEventConsume checks the event's type and calls the matching
 * method.
 */
package com.yy.mobile.livebasebiz.follow.core

import com.duowan.mobile.basemedia.watchlive.event.BaseViewingChangeSceneEventV2
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent
import com.yy.mobile.sniper.BusEventErrorHandler

class FollowAnchorIsLivingCoreImplEventBinder : EventProxy<FollowAnchorIsLivingCoreImpl>() {
  override fun bindEvent(target: FollowAnchorIsLivingCoreImpl) {
    // The compare-and-set keeps a second bindEvent, while already bound, from adding duplicate
    // subscriptions.
    if (invoke.compareAndSet(false, true)) {
      this.target = target
      mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true)
        .subscribe(mProjectConsumer))
      mSniperDisposableList.add(RxBus.getDefault().register(BaseViewingChangeSceneEventV2::class.java, true)
        .subscribe(mProjectConsumer))
      mSniperDisposableList.add(RxBus.getDefault().register(HasVideoStreamEvent::class.java, true)
        .subscribe(mProjectConsumer))
      mSniperDisposableList.add(RxBus.getDefault().register(NoVideoStreamEvent::class.java, true)
        .subscribe(mProjectConsumer))
      mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java, true)
        .subscribe(mProjectConsumer))
    }
  }

  override fun projectEventConsume(event: Any?) {
    // Events that arrive while the binder is not bound are dropped.
    if (!invoke.get()) {
      return
    }
    if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
      // Each handler runs in its own try/catch, so a throw is reported to BusEventErrorHandler
      // under that event's name instead of propagating into the bus subscription.
      try {
        target.onLeaveChannel(event)
      } catch (throwable: Throwable) {
        BusEventErrorHandler.reportError(target, "leaveChannel", event, throwable)
      }
    }
    if (event is BaseViewingChangeSceneEventV2) {
      try {
        target.onViewingSceneChanged(event)
      } catch (throwable: Throwable) {
        BusEventErrorHandler.reportError(target, "baseViewingChangeSceneEvent", event, throwable)
      }
    }
    if (event is HasVideoStreamEvent) {
      try {
        target.onHasVideoStream(event)
      } catch (throwable: Throwable) {
        BusEventErrorHandler.reportError(target, "hasVideoStreamNotify", event, throwable)
      }
    }
    if (event is NoVideoStreamEvent) {
      try {
        target.onNoVideoStream(event)
      } catch (throwable: Throwable) {
        BusEventErrorHandler.reportError(target, "noVideoStreamNotify", event, throwable)
      }
    }
    if (event is IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
      try {
        target.onChannelInfoUpdated(event)
      } catch (throwable: Throwable) {
        BusEventErrorHandler.reportError(target, "updateCurrentChannelInfo", event, throwable)
      }
    }
  }
}
