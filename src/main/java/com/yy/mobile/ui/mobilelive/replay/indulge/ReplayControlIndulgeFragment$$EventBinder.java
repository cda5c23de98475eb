/*
 * Connects ReplayControlIndulgeFragment to RxBus replay events. bindEvent subscribes the shared
 * mProjectConsumer to four replay event types, and projectEventConsume sends each received object
 * to the fragment handler for its type. The invoke flag makes binding happen only once and blocks
 * delivery while it is false. The resulting disposables are collected in mSniperDisposableList.
 */
package com.yy.mobile.ui.mobilelive.replay.indulge;

import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayNormalEnd_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayPause_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayPlaying_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayTimeChanged_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class ReplayControlIndulgeFragment$$EventBinder extends EventProxy<ReplayControlIndulgeFragment> {

    @Override public void bindEvent(ReplayControlIndulgeFragment target) {
        // compareAndSet turns a second bindEvent call on the same binder into a no-op. Each event
        // type is therefore subscribed only once, and the first target stays in place.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // All four subscriptions share one consumer, and each Disposable is kept so the
            // subscription can be disposed later.
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveReplayClient_onReplayTimeChanged_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                    RxBus.getDefault().register(IMobileLiveReplayClient_onReplayPlaying_EventArgs.class, true)
                            .subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                    RxBus.getDefault().register(IMobileLiveReplayClient_onReplayPause_EventArgs.class, true)
                            .subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                    RxBus.getDefault().register(IMobileLiveReplayClient_onReplayNormalEnd_EventArgs.class, true)
                            .subscribe(mProjectConsumer));
        }
    }

    @Override public void projectEventConsume(Object o) {
        // Events that arrive while invoke is false are dropped without calling the fragment.
        if (invoke.get()) {
            if (o instanceof IMobileLiveReplayClient_onReplayTimeChanged_EventArgs) {
                // Each handler runs in its own try block. A throw from the fragment goes to
                // BusEventErrorHandler with the handler name and the event, instead of propagating
                // into the bus subscriber and affecting later deliveries.
                try {
                    target.onReplayTimeChanged(
                            (IMobileLiveReplayClient_onReplayTimeChanged_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onReplayTimeChanged", o, e);
                }
            }
            if (o instanceof IMobileLiveReplayClient_onReplayPlaying_EventArgs) {
                try {
                    target.onReplayPlaying((IMobileLiveReplayClient_onReplayPlaying_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onReplayPlaying", o, e);
                }
            }
            if (o instanceof IMobileLiveReplayClient_onReplayPause_EventArgs) {
                try {
                    target.onReplayPause((IMobileLiveReplayClient_onReplayPause_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onReplayPause", o, e);
                }
            }
            if (o instanceof IMobileLiveReplayClient_onReplayNormalEnd_EventArgs) {
                try {
                    target.onReplayNormalEnd(
                            (IMobileLiveReplayClient_onReplayNormalEnd_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onReplayNormalEnd", o, e);
                }
            }
        }
    }
}
