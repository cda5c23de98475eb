/*
 * Passes two chat-emotion bus events on to a NewPkActivitiesGiftComponent. bindEvent subscribes to
 * both event types on RxBus and sends every event to mProjectConsumer, which leads into
 * projectEventConsume. That method checks the event's type and calls the matching handler on the
 * component. Any error a handler throws is reported and does not leave the method.
 */
package com.yy.mobile.ui.pk.giftmodule

import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onShowChatInputBroadcast_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler

class NewPkActivitiesGiftComponentEventBinder : EventProxy<NewPkActivitiesGiftComponent>() {
    override fun bindEvent(component: NewPkActivitiesGiftComponent) {
        // compareAndSet lets the binding happen only once for each binder, so a second call adds
        // no duplicate subscriptions and does not replace target.
        if (invoke.compareAndSet(false, true)) {
            target = component
            run {
                mSniperDisposableList.add(
                    RxBus.getDefault().register(
                        IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs::class.java, true
                    ).subscribe(mProjectConsumer)
                )
            }
            run {
                mSniperDisposableList.add(
                    RxBus.getDefault().register(
                        IChatEmotionClient_onShowChatInputBroadcast_EventArgs::class.java, true
                    ).subscribe(mProjectConsumer)
                )
            }
        }
    }

    override fun projectEventConsume(event: Any?) {
        // Events that arrive while the flag is false are dropped without calling the component.
        if (invoke.get()) {
            if (event is IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) {
                // The catch sends any error to BusEventErrorHandler along with the handler name
                // and the event, so it does not propagate from this method.
                try {
                    target.onChatEmotionComponentDismiss(event)
                } catch (error: Throwable) {
                    BusEventErrorHandler.reportError(target, "onChatEmotionComponentDismiss", event, error)
                }
            }
            if (event is IChatEmotionClient_onShowChatInputBroadcast_EventArgs) {
                try {
                    target.onShowChatInputBroadcast(event)
                } catch (error: Throwable) {
                    BusEventErrorHandler.reportError(target, "onShowChatInputBroadcast", event, error)
                }
            }
        }
    }
}
