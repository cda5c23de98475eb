/*
 * Routes three RxBus event types to their handler methods on a BasicPublicScreenPresenter.
 * bindEvent subscribes each type once, all through one shared consumer, and keeps the resulting
 * disposables in the inherited list. projectEventConsume then picks the handler by runtime type.
 * It acts only while the inherited invoke flag is set. Any throwable a handler raises is passed to
 * BusEventErrorHandler together with a fixed label, instead of escaping the consumer.
 */
package com.yy.mobile.livebizwrapper.chatscreen;

import com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.chatscreen.event.OnLiveAnchorSubscribeMessageClickEvent;
import com.yy.mobile.livebizwrapper.chatscreen.event.ShowQuickPopupEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class BasicPublicScreenPresenter$$EventBinder extends EventProxy<BasicPublicScreenPresenter>{

    @Override
    public void bindEvent(BasicPublicScreenPresenter presenter) {
        // compareAndSet lets only the first call bind and store the target; later calls do nothing
        // until invoke is cleared again, so the subscriptions are never doubled.
        if(this.invoke.compareAndSet(false, true)) {
            this.target = presenter;
            this.mSniperDisposableList.add(RxBus.getDefault().register(ShowQuickPopupEvent.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(OnLiveAnchorSubscribeMessageClickEvent.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs.class, true).subscribe(this.mProjectConsumer));
        }

    }

    @Override
    public void projectEventConsume(Object obj) {
        // Events that arrive after invoke has been cleared are dropped without reaching the
        // presenter.
        if(this.invoke.get()) {
            // The checks are separate ifs, not else-ifs, so each matching type runs its own
            // handler.
            if(obj instanceof ShowQuickPopupEvent) {
                // Each handler has its own try block, so one failing handler is reported without
                // stopping the consumer.
                try {
                    this.target.onShowQuickPopup((ShowQuickPopupEvent)obj);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(this.target, "onShowLiteChatPop", obj, throwable);
                }
            }

            if(obj instanceof OnLiveAnchorSubscribeMessageClickEvent) {
                try {
                    this.target.onLiveAnchorSubscribeClick((OnLiveAnchorSubscribeMessageClickEvent)obj);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(this.target, "onLiveAnchorSubscribeMessageClick", obj, throwable);
                }
            }

            if(obj instanceof IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs) {
                try {
                    this.target.onSendMessageResult((IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs)obj);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(this.target, "onSendMessageResultListener", obj, throwable);
                }
            }
        }

    }
}
