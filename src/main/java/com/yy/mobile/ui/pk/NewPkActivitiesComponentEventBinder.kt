/*
 * Routes two chat-emotion events from RxBus to a NewPkActivitiesComponent. bindEvent subscribes
 * the shared mProjectConsumer to both event classes. projectEventConsume then checks each
 * delivered object's type and calls the matching handler on the target. A handler that throws is
 * reported through BusEventErrorHandler, with its name and event, instead of rethrowing.
 */
package com.yy.mobile.ui.pk

import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onShowChatInputBroadcast_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler

class `NewPkActivitiesComponent$$EventBinder` : EventProxy<NewPkActivitiesComponent>() {
    override fun bindEvent(target: NewPkActivitiesComponent) {
        // compareAndSet makes binding happen once only. A second bindEvent call keeps the first
        // target and adds no duplicate subscriptions.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs::class.java, true).subscribe(this.mProjectConsumer))
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onShowChatInputBroadcast_EventArgs::class.java, true).subscribe(this.mProjectConsumer))
        }
    }

    override fun projectEventConsume(`object`: Any?) {
        // Objects that arrive while invoke is false are dropped.
        if (this.invoke.get()) {
            if (`object` is IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) {
                try {
                    this.target.onChatEmotionComponentDismiss(`object`)
                } catch (throwable: Throwable) {
                    // The method name passed here is a plain string, so it must be edited by hand
                    // if the handler is renamed.
                    BusEventErrorHandler.reportError(this.target, "onChatEmotionComponentDismiss", `object`, throwable)
                }
            }

            if (`object` is IChatEmotionClient_onShowChatInputBroadcast_EventArgs) {
                try {
                    this.target.onShowChatInputBroadcast(`object`)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "onShowChatInputBroadcast", `object`, throwable)
                }
            }

        }
    }
}
