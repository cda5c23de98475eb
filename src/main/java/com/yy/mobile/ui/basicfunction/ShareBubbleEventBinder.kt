/*
 * Routes RxBus events to a ShareBubbleView host. bindEvent subscribes once to user-detail-info
 * events and share-bubble-click events, and projectEventConsume forwards each event to the
 * matching view method. Any throwable from the view is handed to BusEventErrorHandler instead of
 * propagating into the bus.
 */
package com.yy.mobile.ui.basicfunction

import com.duowan.mobile.livebasebiz.events.ClickShareBubbleEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

open class ShareBubbleEventBinder : EventProxy<ShareBubbleView>() {

  override fun bindEvent(host: ShareBubbleView) {
    // compareAndSet makes every bind after the first a no-op, so the host and subscriptions are
    // set only once per binder.
    if (invoke.compareAndSet(false, true)) {
      target = host
      mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs::class.java, true).subscribe(mProjectConsumer))
      mSniperDisposableList.add(RxBus.getDefault().register(ClickShareBubbleEvent::class.java, true).subscribe(mProjectConsumer))
    }
  }

  override fun projectEventConsume(event: Any) {
    // Events are dropped unless the invoke flag is currently true.
    if (invoke.get()) {
      if (event is IUserClient_onRequestDetailUserInfo_EventArgs) {
        try {
          target.onRequestDetailUserInfo(event)
        } catch (throwable: Throwable) {
          BusEventErrorHandler.reportError(target, "onRequestDetailUserInfo", event, throwable)
        }
      }
      // The two type checks are independent, so an event matching neither is simply ignored.
      if (event is ClickShareBubbleEvent) {
        try {
          target.onHideKeyboardAndShare(event)
        } catch (throwable: Throwable) {
          BusEventErrorHandler.reportError(target, "onHideKeyboardAndShare", event, throwable)
        }
      }
    }
  }
}
