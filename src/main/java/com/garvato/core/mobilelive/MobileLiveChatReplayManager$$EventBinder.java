/*
 * Connects MobileLiveChatReplayManager to the RxBus. bindEvent subscribes the shared consumer to
 * three event types. projectEventConsume then casts each incoming event and calls the matching
 * handler on the target. The invoke flag inherited from EventProxy gates both binding and
 * delivery, and each subscription is collected in mSniperDisposableList.
 */
package com.garvato.core.mobilelive;

import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayTimeChanged_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onGetTape_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class MobileLiveChatReplayManager$$EventBinder extends EventProxy<MobileLiveChatReplayManager> {
    @Override
    public void bindEvent(MobileLiveChatReplayManager target) {
        // compareAndSet lets only the first bindEvent call subscribe, so repeated onEventBind
        // calls on the manager do not register twice while the flag stays true.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveReplayClient_onReplayTimeChanged_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onGetTape_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events that reach the consumer while invoke is false are dropped.
        if (invoke.get()) {
            if (event instanceof IMobileLiveReplayClient_onReplayTimeChanged_EventArgs) {
                // Each dispatch has its own try block, so a handler that throws is reported
                // through BusEventErrorHandler. The exception does not reach the subscription, and
                // the type checks that follow still run.
                try {
                    target.onReplayTimeChanged((IMobileLiveReplayClient_onReplayTimeChanged_EventArgs) event);
                } catch (Throwable t) {
                    BusEventErrorHandler.reportError(target, "onReplayTimeChanged", event, t);
                }
            }
            if (event instanceof IMobileLiveClient_onGetTape_EventArgs) {
                try {
                    target.onGetTape((IMobileLiveClient_onGetTape_EventArgs) event);
                } catch (Throwable t) {
                    BusEventErrorHandler.reportError(target, "onGetTape", event, t);
                }
            }
            if (event instanceof IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs) {
                try {
                    target.onReplaySeekbarChanged((IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs) event);
                } catch (Throwable t) {
                    BusEventErrorHandler.reportError(target, "onReplaySeekbarChanged", event, t);
                }
            }
        }
    }
}
