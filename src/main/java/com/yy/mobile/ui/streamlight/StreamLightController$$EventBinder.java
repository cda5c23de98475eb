/*
 * Routes StreamLightUiChangeEvent posts from RxBus to one StreamLightController. bindEvent
 * subscribes once, and projectEventConsume forwards each matching message to the target's handler,
 * reporting anything it throws through BusEventErrorHandler.
 */
package com.yy.mobile.ui.streamlight;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.event.marquee.StreamLightUiChangeEvent;

public class StreamLightController$$EventBinder extends EventProxy<StreamLightController> {

    @Override
    public void bindEvent(StreamLightController target) {
        // compareAndSet lets only the first bind subscribe, so repeated calls add no second
        // subscription.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(StreamLightUiChangeEvent.class, true)
                    .subscribe(this.mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object msg) {
        // While invoke is false, incoming messages are dropped without reaching the target.
        if (!this.invoke.get()) return;

        if (msg instanceof StreamLightUiChangeEvent) {
            try {
                this.target.onStreamLightUiChangeEvent((StreamLightUiChangeEvent) msg);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(this.target, "onStreamLightUiChangeEvent", msg, throwable);
            }
        }
    }
}
