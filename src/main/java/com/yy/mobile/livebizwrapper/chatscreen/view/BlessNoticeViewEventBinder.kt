/*
 * Routes bus events to a BlessNoticeView. bindEvent subscribes once to visibility and bless
 * events, and projectEventConsume hands each event to the matching handler on the target.
 */
package com.yy.mobile.livebizwrapper.chatscreen.view

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.livebizwrapper.chatscreen.event.BlessEvent
import com.yy.mobile.livebizwrapper.chatscreen.event.PublicMessageVisilibityEventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class BlessNoticeViewEventBinder : EventProxy<BlessNoticeView>() {

    override fun bindEvent(target: BlessNoticeView) {
        // compareAndSet makes a second bindEvent a no-op while the binder is bound, so each event
        // type is subscribed only once.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(PublicMessageVisilibityEventArgs::class.java, true)
                    .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(BlessEvent::class.java, true)
                    .subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(event: Any?) {
        // Events that arrive while the binder is not bound are ignored.
        if (invoke.get()) {
            if (event is PublicMessageVisilibityEventArgs) {
                // A throw from the view is reported with the handler name and the event, so it
                // does not reach the subscription. The bless branch below works the same way.
                try {
                    target.recPublicMessageVisilibityEvent(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "recPublicMessageVisilibityEvent", event, e)
                }
            }
            if (event is BlessEvent) {
                try {
                    target.onBlessNotice(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onBlessNotice", event, e)
                }
            }
        }
    }
}
