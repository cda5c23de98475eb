/*
 * Routes bus events to MobileLiveInvitePusCoreImpl. bindEvent subscribes the shared consumer to
 * two event classes, and projectEventConsume checks each arriving event against both classes and
 * calls the matching handler on the target. An exception from a handler is caught and passed to
 * BusEventErrorHandler with a label, so it does not propagate back into the bus subscription.
 */
package com.garvato.core.mobilelive;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.basicliveapi.event.StartLiveResultEvent;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onAnchorStopLiveResult_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class MobileLiveInvitePusCoreImpl$$EventBinder extends EventProxy<MobileLiveInvitePusCoreImpl> {
    @Override
    public void bindEvent(MobileLiveInvitePusCoreImpl target) {
        // The compare-and-set lets binding happen only once; a second call keeps the first target
        // and subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(StartLiveResultEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onAnchorStopLiveResult_EventArgs.class, true).subscribe(mProjectConsumer));

        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while invoke is false are dropped without reaching the target.
        if (invoke.get()) {
            if (event instanceof StartLiveResultEvent) {
                try {
                    target.onStartLiveResult(((StartLiveResultEvent) event));
                } catch (Throwable thr) {
                    BusEventErrorHandler.reportError(target, "onStartLive", event, thr);
                }
                
            }
            if (event instanceof IMobileLiveClient_onAnchorStopLiveResult_EventArgs) {
                try {
                    target.onAnchorStopLiveResult(((IMobileLiveClient_onAnchorStopLiveResult_EventArgs) event));
                } catch (Throwable thr) {
                    BusEventErrorHandler.reportError(target, "onAnchorStopLiveResult", event, thr);
                }
                
            }
        }
    }
}
