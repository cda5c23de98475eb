/*
 * Links AnchorIntroCoreImpl to RxBus by registering the channel-update and leave-channel events
 * and dispatching each event to the matching method. Exceptions from a handler are reported
 * through BusEventErrorHandler instead of escaping into the subscription.
 */
package com.yy.mobile.livebasebiz.anchorintro

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

/**
 * @see com.yy.mobile.livebasebiz.anchorintro.AnchorIntroCoreImpl
 *          [IChannelLinkClient_updateCurrentChannelInfo_EventArgs] <br/>
 *          [IChannelLinkClient_leaveCurrentChannel_EventArgs] <br/>
 */
class AnchorIntroCoreImplEventBinder : EventProxy<AnchorIntroCoreImpl>() {
  override fun bindEvent(target: AnchorIntroCoreImpl) {
    // compareAndSet lets only the first bindEvent register; later calls are ignored, so handlers
    // never run twice per event.
    if (invoke.compareAndSet(false, true)) {
      this.target = target
      mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java, true).subscribe(mProjectConsumer))
      mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
    }
  }

  override fun projectEventConsume(event: Any?) {
    // Events are dispatched only while bound.
    if (invoke.get()) {
      if (event is IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        try {
          target.onUpdateCurrentChannelInfo(event)
        } catch (e: Throwable) {
          // Reporting rather than rethrowing keeps later bus events flowing to this target.
          BusEventErrorHandler.reportError(target, "onUpdateCurrentChannelInfo", event, e);
        }
      }
      if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        try {
          target.leaveCurrentChannel(event)
        } catch (e: Throwable) {
          BusEventErrorHandler.reportError(target, "leaveCurrentChannel", event, e);
        }
      }
    }
  }
}
