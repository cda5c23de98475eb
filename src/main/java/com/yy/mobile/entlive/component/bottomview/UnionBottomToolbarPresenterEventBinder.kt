/*
 * Routes two RxBus events, chat send feedback and emotion panel dismissal, to
 * UnionBottomToolbarPresenter. bindEvent registers both types once and feeds them to the shared
 * consumer, so they arrive in projectEventConsume. There each event is matched by type and passed
 * to the presenter's handler. Any exception the handler throws is reported through
 * BusEventErrorHandler instead of propagating.
 */
package com.yy.mobile.entlive.component.bottomview

import com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler

/**
 * Dispatches RxBus events to [UnionBottomToolbarPresenter].
 */
class UnionBottomToolbarPresenterEventBinder : EventProxy<UnionBottomToolbarPresenter>() {
    override fun bindEvent(target: UnionBottomToolbarPresenter?) {
        // compareAndSet lets only the first bind register subscriptions; repeated binds leave the
        // existing subscriptions and target unchanged.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // Both event types share mProjectConsumer, so dispatch happens in projectEventConsume.
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(
                        IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs::class.java,
                        true
                    )
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(
                        IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs::class.java,
                        true
                    )
                    .subscribe(mProjectConsumer)
            )
        }
    }

    override fun projectEventConsume(arg: Any?) {
        // Events are handled only while invoke is set.
        if (invoke.get()) {
            if (arg is IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs) {
                // An exception from the handler is caught here and reported with the event, so it
                // does not reach the bus subscription.
                try {
                    target.onCurrentChatSendMessageFeedbackTips(arg)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(
                        target,
                        "onSendMessageResultFeedback",
                        arg,
                        e
                    )
                }
            }
            if (arg is IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) {
                try {
                    target.onChatEmotionComponentDismiss(arg)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(
                        target,
                        "onChatEmotionComponentDismiss",
                        arg,
                        e
                    )
                }
            }
        }
    }

}
