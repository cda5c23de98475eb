/*
 * Connects a HomeFragmentLoadSampling to RxBus connectivity-change events and forwards each one to
 * its onConnectivityChange. Subscription happens only on the first bindEvent call, and events are
 * ignored while the binder is not active. Handler failures go to BusEventErrorHandler instead of
 * being thrown.
 */
package com.garvato.core.statistic;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class HomeFragmentLoadSampling$$EventBinder extends EventProxy<HomeFragmentLoadSampling> {

    @Override
    public void bindEvent(HomeFragmentLoadSampling target) {
        // compareAndSet keeps a second bind from subscribing twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;

            mSniperDisposableList.add(RxBus.getDefault().register(IConnectivityClient_onConnectivityChange_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (!invoke.get())return;

        if (event instanceof IConnectivityClient_onConnectivityChange_EventArgs) {
            try {
                target.onConnectivityChange((IConnectivityClient_onConnectivityChange_EventArgs) event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onConnectivityChange", event, e);
            }
        }
    }
}
