/*
 * Connects the function manager to RxBus. Binding subscribes to change-event args, and each event
 * that arrives is passed to the manager's change handler; anything thrown there is reported to the
 * error handler and not rethrown.
 */
package com.duowan.mobile.basemedia.utils;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class AnchorAudienceFunctionManager$$EventBinder extends EventProxy<AnchorAudienceFunctionManager> {
    @Override
    public void bindEvent(AnchorAudienceFunctionManager target) {
        // The compare-and-set lets binding happen at most once per binder, so repeated bind calls
        // add no duplicate subscriptions.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;

            this.mSniperDisposableList.add(RxBus.getDefault().register(AnchorAudienceFunctionChangeEventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (!invoke.get()) return;
        if (event instanceof AnchorAudienceFunctionChangeEventArgs) {
            try {
                target.onFunctionChange((AnchorAudienceFunctionChangeEventArgs) event);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onMobileLiveAnchorFunctionChange", event, throwable);
            }
        }
    }
}
