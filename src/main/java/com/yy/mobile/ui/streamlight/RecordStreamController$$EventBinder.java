/*
 * Routes replay video-size events from RxBus to RecordStreamController.onReplayVideoSize.
 * bindEvent subscribes at most once per binder, and projectEventConsume forwards only while the
 * invoke flag is set, reporting any exception the handler throws rather than letting it escape the
 * subscription.
 */
package com.yy.mobile.ui.streamlight;

import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayVideoSize_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class RecordStreamController$$EventBinder extends EventProxy<RecordStreamController> {
    @Override
    public void bindEvent(RecordStreamController target) {
        // compareAndSet turns a repeated bindEvent into a no-op, so the same binder never adds a
        // second subscription.
        if(this.invoke.compareAndSet(false,true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveReplayClient_onReplayVideoSize_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }
    @Override
    public void projectEventConsume(Object event) {
        if(this.invoke.get() && event instanceof IMobileLiveReplayClient_onReplayVideoSize_EventArgs) {
            try {
               target.onReplayVideoSize((IMobileLiveReplayClient_onReplayVideoSize_EventArgs)event);
            } catch (Throwable throwable) {
                // The failure is reported together with the target, the handler name and the
                // event.
                BusEventErrorHandler.reportError(this.target, "onReplayVideoSize", event, throwable);
            }
        }
    }
}
