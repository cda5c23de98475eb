/*
 * Subscribes to HotChatIconEvent on RxBus through the same binder pattern as the dispatcher.
 * Events are forwarded to receiveHotChat, which does nothing, so an instance has no visible effect
 * on icon clicks.
 */
package com.yy.mobile.ui.hotchat

import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.liveapi.event.HotChatIconEvent
import com.yy.mobile.sniper.BusEventErrorHandler

class HotChatIconController: EmptyEventCompat() {

    private var eventBinder: EventBinder? = null

    fun receiveHotChat(hotChatIconEvent: HotChatIconEvent) {
        // Nothing to handle here
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused. The base class's own binding runs first.
        if (eventBinder == null) {
            eventBinder = EventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    private class EventBinder : EventProxy<HotChatIconController>() {
        override fun bindEvent(target: HotChatIconController) {
            // The compareAndSet allows only one subscription per binder, however many times
            // onEventBind is called.
            if (invoke.compareAndSet(false, true)) {
                this.target = target
                mSniperDisposableList.add(RxBus.getDefault().toObservable(HotChatIconEvent::class.java, true)
                        .subscribe(mProjectConsumer))
            }
        }

        override fun projectEventConsume(`object`: Any?) {
            if (invoke.get()) {
                if (`object` is HotChatIconEvent) {
                    try {
                        // Exceptions go to BusEventErrorHandler so they do not reach the bus
                        // stream.
                        target!!.receiveHotChat(`object`)
                    } catch (throwable: Throwable) {
                        BusEventErrorHandler.reportError(target, "receiveHotChat", `object`, throwable)
                    }
                }
            }
        }
    }
}
