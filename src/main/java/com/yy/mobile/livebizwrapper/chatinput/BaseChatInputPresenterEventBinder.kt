/*
 * Connects BaseChatInputPresenter to RxBus by subscribing to service connect changes and send
 * feedback events, then forwarding each event to the matching presenter method.
 */
package com.yy.mobile.livebizwrapper.chatinput

import com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.ent.event.IEntClient_onSvcConnectChange_EventArgs

/**
 * 文字聊天输入控件事件绑定控制
 */
open class BaseChatInputPresenterEventBinder : EventProxy<BaseChatInputPresenter>() {
    override fun bindEvent(target: BaseChatInputPresenter) {
        // While invoke is already true, further calls register nothing, so the presenter never
        // gets duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IEntClient_onSvcConnectChange_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(event: Any) {
        // Events that arrive while invoke is false are dropped. A throw from the presenter is
        // reported through BusEventErrorHandler and does not reach the bus.
        if (invoke.get()) {
            if (event is IEntClient_onSvcConnectChange_EventArgs) {
                try {
                    target.onSvcConnectChange(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onSvcConnectChange", event, e)
                }
            }
            if (event is IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs) {
                try {
                    target.onSendMessageResultFeedback(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onSendMessageResultFeedback", event, e)
                }
            }
        }
    }
}
