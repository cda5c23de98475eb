/*
 * Routes connectivity-change events from RxBus to ChannelOfficialInfoCoreImp.onConnectivityChange.
 * bindEvent subscribes mProjectConsumer for that event type, and projectEventConsume filters by
 * type, calls the target and reports any Throwable to BusEventErrorHandler.
 */
package com.yy.mobile.plugin.livebasebiz.officialchannel;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class ChannelOfficialInfoCoreImp$$EventBinder extends EventProxy<ChannelOfficialInfoCoreImp> {

    @Override

    public void bindEvent(ChannelOfficialInfoCoreImp target) {
        // compareAndSet(false, true) succeeds only while the flag is false, so repeated bind calls
        // register a single subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;

            mSniperDisposableList.add(RxBus.getDefault().register(IConnectivityClient_onConnectivityChange_EventArgs.class,true).subscribe(mProjectConsumer));
        }
    }

    @Override

    public void projectEventConsume(Object args) {
        // Events arriving after the flag is cleared are dropped.
        if (invoke.get()) {

            if (args instanceof IConnectivityClient_onConnectivityChange_EventArgs) {
                try {
                    target.onConnectivityChange(((IConnectivityClient_onConnectivityChange_EventArgs) args));
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onConnectivityChange", args, throwable);
                }
            }
        }
    }
}
