/*
 * Connects PlayRedDotImpl to the RxBus. bindEvent subscribes one shared consumer to six event
 * types, and projectEventConsume sends each received event to the handler on the target that
 * matches its type. The invoke flag lets binding happen only once while it is set, and any event
 * that arrives while it is clear is ignored. Each handler call is wrapped, so an exception is
 * reported through BusEventErrorHandler under the handler's name instead of escaping into the bus
 * subscription.
 */
package com.garvato.core.playreddot

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.livebizwrapper.slidefunction.events.SlideBizQueryPlayRedInfoEventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

public class PlayRedDotImplEventBinder : EventProxy<PlayRedDotImpl>() {

  override fun bindEvent(target: PlayRedDotImpl) {
    // If the flag is already set, a second call does nothing, so each event reaches its handler
    // once and not twice.
    if (invoke.compareAndSet(false, true)) {
      // Set before any subscription, because a delivered event is passed straight to this target.
      this.target = target
      mSniperDisposableList.add(RxBus.getDefault()
                                    .register(IAuthClient_onLoginSucceed_EventArgs::class.java, true)
                                    .subscribe(this.mProjectConsumer))
      mSniperDisposableList.add(RxBus.getDefault()
                                    .register(IAuthClient_onLogout_EventArgs::class.java, true)
                                    .subscribe(this.mProjectConsumer))

      mSniperDisposableList.add(RxBus.getDefault()
                                    .register(IAuthClient_onKickOff_EventArgs::class.java, true)
                                    .subscribe(this.mProjectConsumer))

      mSniperDisposableList.add(RxBus.getDefault()
                                    .register(SlideBizQueryPlayRedInfoEventArgs::class.java,
                                        true)
                                    .subscribe(this.mProjectConsumer))



      mSniperDisposableList.add(RxBus.getDefault()
                                    .register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java,
                                        true)
                                    .subscribe(this.mProjectConsumer))
      mSniperDisposableList.add(RxBus.getDefault()
                                    .register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java,
                                        true)
                                    .subscribe(this.mProjectConsumer))
    }

  }

  /**
   * All six subscriptions feed this one method, so the event's runtime type decides which handler
   * runs.
   */
  override fun projectEventConsume(busEvent: Any?) {
    if (this.invoke.get()) {
      if (busEvent is IAuthClient_onLoginSucceed_EventArgs) {
        // Each handler has its own try, so a failure is reported with that handler's name and the
        // event is not passed on to other handlers.
        try {
          this.target.onLoginSucceed(busEvent)
        } catch (e: Throwable) {
          BusEventErrorHandler.reportError(this.target, "onLoginSucceed", busEvent, e)
        }

      }
      if (busEvent is IAuthClient_onLogout_EventArgs){
        try {
          this.target.onLogout(busEvent)
        } catch (e: Throwable) {
          BusEventErrorHandler.reportError(this.target, "onLogout", busEvent, e)
        }
      }
      if (busEvent is IAuthClient_onKickOff_EventArgs){
        try {
          this.target.onKickOff(busEvent)
        } catch (e: Throwable) {
          BusEventErrorHandler.reportError(this.target, "onKickOff", busEvent, e)
        }
      }

      if (busEvent is SlideBizQueryPlayRedInfoEventArgs) {
        try {
          this.target.onQueryPlayRedInfo(busEvent)
        } catch (e: Throwable) {
          BusEventErrorHandler.reportError(this.target, "onQueryPlayRedInfo", busEvent,
              e)
        }

      }
      if (busEvent is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        try {
          this.target.onJoinChannelSuccess(busEvent)
        } catch (e: Throwable) {
          BusEventErrorHandler.reportError(this.target, "onJoinChannelSuccess", busEvent,
              e)
        }
      }
      if (busEvent is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        try {
          this.target.onLeaveCurrentChannel(busEvent)
        } catch (e: Throwable) {
          BusEventErrorHandler.reportError(this.target, "onLeaveCurrentChannel", busEvent,
              e)
        }
      }
    }
  }
}
