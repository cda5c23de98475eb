/*
 * Connects a PublicChatReplayModel to the RxBus replay-message event. Binding subscribes once, and
 * each received event of that type is forwarded to the model's onReceiveReplayMessage. Any error
 * it throws is reported through BusEventErrorHandler rather than propagating.
 */
package com.yy.mobile.ui.publicchat.model;

import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class PublicChatReplayModel$$EventBinder extends EventProxy<PublicChatReplayModel> {
    @Override
    public void bindEvent(PublicChatReplayModel target) {
        // compareAndSet lets binding take effect only once: while invoke is already true, a
        // repeated call neither replaces the target nor adds a second subscription.
        if(this.invoke.compareAndSet(false, true)) {
            this.target = target;
            this.mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs.class, true).subscribe(this.mProjectConsumer));
        }

    }

    @Override
    public void projectEventConsume(Object objEvent) {
        // Events that arrive while invoke is false, or that are of any other type, are dropped.
        if(this.invoke.get() && objEvent instanceof IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs) {
            try {
                this.target.onReceiveReplayMessage((IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs)objEvent);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(this.target, "onReceiveReplayMessage", objEvent, e);
            }
        }

    }
}
