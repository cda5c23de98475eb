/*
 * Routes ReplayVideoLayoutEvent posts from the RxBus to a ReplayStickerComponent's
 * onReplayLayoutChange. bindEvent subscribes and keeps the subscription in the inherited
 * disposable list. projectEventConsume then forwards matching events only while the invoke flag is
 * set.
 */
package com.yy.mobile.ui.mobilelive.replay.business.sticker

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.mobilelive.replay.ReplayVideoLayoutEvent

open class `ReplayStickerComponent$$EventBinder` : EventProxy<ReplayStickerComponent>() {
    override fun bindEvent(target: ReplayStickerComponent) {
        // compareAndSet means a call made while the flag is already set registers nothing more.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(
                RxBus.getDefault().register(ReplayVideoLayoutEvent::class.java, true)
                    .subscribe(mProjectConsumer)
            );
        }
    }

    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            when (event) {
                is ReplayVideoLayoutEvent -> {
                    // A throwing handler is reported rather than propagated into the subscription.
                    try {
                        target.onReplayLayoutChange(event);
                    } catch (throwable: Throwable) {
                        BusEventErrorHandler.reportError(target, "onReplayLayoutChange", event, throwable);
                    }
                }
            }

        }
    }
}
