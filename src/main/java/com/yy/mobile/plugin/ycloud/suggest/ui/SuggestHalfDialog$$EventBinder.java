/*
 * Links a SuggestHalfDialog to the RxBus for two event types, send-feedback and feedback-classify,
 * and hands each received event to the dialog method of the same name.
 */
package com.yy.mobile.plugin.ycloud.suggest.ui;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ISuggestClient_onSendFeedback_EventArgs;
import com.yy.mobile.plugin.ycloud.suggest.ISuggestClient_onFeedbackClassify_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class SuggestHalfDialog$$EventBinder extends EventProxy<SuggestHalfDialog> {
    public SuggestHalfDialog$$EventBinder() {
    }

    @Override
    public void bindEvent(SuggestHalfDialog target) {
        // compareAndSet makes binding happen once, so a second bindEvent call registers no second
        // pair of subscriptions.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            // Both subscriptions feed the same mProjectConsumer, so projectEventConsume has to
            // sort events by their runtime type.
            this.mSniperDisposableList.add(RxBus.getDefault().register(ISuggestClient_onSendFeedback_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(ISuggestClient_onFeedbackClassify_EventArgs.class, true).subscribe(this.mProjectConsumer));
        }

    }

    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while invoke is false are dropped without reaching the dialog.
        if (this.invoke.get()) {
            if (event instanceof ISuggestClient_onSendFeedback_EventArgs) {
                // A Throwable from the dialog's handler goes to BusEventErrorHandler with the
                // handler name instead of propagating out of this consumer.
                try {
                    this.target.onSendFeedback((ISuggestClient_onSendFeedback_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onSendFeedback", event, e);
                }
            }

            if (event instanceof ISuggestClient_onFeedbackClassify_EventArgs) {
                try {
                    this.target.onFeedbackClassify((ISuggestClient_onFeedbackClassify_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onFeedbackClassify", event, e);
                }
            }

        }
    }
}
