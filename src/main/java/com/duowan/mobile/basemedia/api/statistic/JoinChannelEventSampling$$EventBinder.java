/*
 * Connects JoinChannelEventSampling to the RxBus connectivity-change event. bindEvent registers a
 * subscription and keeps the target, and projectEventConsume passes each matching event to the
 * target's onConnectivityChange.
 */
package com.duowan.mobile.basemedia.api.statistic;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class JoinChannelEventSampling$$EventBinder extends EventProxy<JoinChannelEventSampling> {
    @Override
    public void bindEvent(JoinChannelEventSampling target) {
        // compareAndSet lets only the first bind register. A later bind while the flag is still
        // set is ignored and keeps the first target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IConnectivityClient_onConnectivityChange_EventArgs.class,
                    true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object object) {
        // Events that arrive once the flag is cleared are dropped.
        if (!invoke.get()) {
            return;
        }
        if (object instanceof IConnectivityClient_onConnectivityChange_EventArgs) {
            try {
                target.onConnectivityChange((IConnectivityClient_onConnectivityChange_EventArgs) object);
            } catch (Throwable e) {
                // A throw from the handler is reported here instead of being passed back to the
                // bus.
                BusEventErrorHandler.reportError(target, "onConnectivityChange", object, e);
            }
        }
    }
}
