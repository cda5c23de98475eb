/*
 * Connects the component to the bus: bindEvent subscribes to six event types, sending each to the
 * shared consumer mProjectConsumer, and keeps every subscription in mSniperDisposableList.
 * projectEventConsume then calls the matching component handler by type. The invoke flag prevents
 * repeat subscription and stops delivery to target when it is false. A handler that throws is
 * reported through BusEventErrorHandler and does not reach the bus.
 */
package com.yy.mobile.livebasebiz.touch

import com.duowan.mobile.basemedia.watchlive.newslide.event.PreSlideChannelEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.event.PreResetDatalEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent
import com.yy.mobile.sniper.BusEventErrorHandler

class BDEntLikeComponentEventBinder : EventProxy<BDEntLikeComponent>() {
  override fun bindEvent(target: BDEntLikeComponent) {
    // compareAndSet lets only the first bindEvent on a binder, with invoke false, set target and
    // subscribe, so repeated binds don't duplicate the subscriptions.
    if (invoke.compareAndSet(false, true)) {
        this.target = target
        mSniperDisposableList.add(RxBus.getDefault().register(PreSlideChannelEvent::class.java, true, true).subscribe(mProjectConsumer))
        mSniperDisposableList.add(RxBus.getDefault().register(PreResetDatalEvent::class.java, true, true).subscribe(mProjectConsumer))
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
        mSniperDisposableList.add(RxBus.getDefault().register(HasVideoStreamEvent::class.java, true).subscribe(mProjectConsumer))
        mSniperDisposableList.add(RxBus.getDefault().register(NoVideoStreamEvent::class.java, true).subscribe(mProjectConsumer))
    }
  }

  /**
   * Each type check is a separate if, so an event matching several types reaches each matching
   * handler; when invoke is false, every event is dropped.
   */
  override fun projectEventConsume(objectEvent: Any?) {
    if(invoke.get()) {
        if(objectEvent is PreSlideChannelEvent) {
            try { target.onPreSlideChannelEvent(objectEvent) } catch (throwable : Throwable){ BusEventErrorHandler.reportError(target, "onPreSlideChannelEvent", objectEvent, throwable)}
        }
        if(objectEvent is PreResetDatalEvent) {
            try { target.onPreResetDatalEvent(objectEvent) } catch (throwable : Throwable){ BusEventErrorHandler.reportError(target, "onPreResetDatalEvent", objectEvent, throwable)}
        }
        if(objectEvent is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            try { target.leaveCurrentChannel(objectEvent) } catch (throwable : Throwable){ BusEventErrorHandler.reportError(target, "leaveCurrentChannel", objectEvent, throwable)}
        }
        if(objectEvent is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            try { target.onJoinChannelSuccess(objectEvent) } catch (throwable : Throwable){ BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", objectEvent, throwable)}
        }
        if(objectEvent is HasVideoStreamEvent) {
            try { target.hasVideoStreamNotify(objectEvent) } catch (throwable : Throwable){ BusEventErrorHandler.reportError(target, "hasVideoStreamNotify", objectEvent, throwable)}
        }
        if(objectEvent is NoVideoStreamEvent) {
            try { target.onNoVideoStreamNotify(objectEvent) } catch (throwable : Throwable){ BusEventErrorHandler.reportError(target, "onNoVideoStreamNotify", objectEvent, throwable)}
        }
    }
  }
}
