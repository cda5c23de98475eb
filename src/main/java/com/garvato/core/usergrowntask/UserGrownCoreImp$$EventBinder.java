/*
 * Connects a UserGrownCoreImp to the "Live" plugin bus, so that each SlideBizLoadFinshedEventArgs
 * posted there reaches the target's onBizFunctionsLoaded.
 */
package com.garvato.core.usergrowntask;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.slidefunction.events.SlideBizLoadFinshedEventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class UserGrownCoreImp$$EventBinder extends EventProxy<UserGrownCoreImp> {
    @Override
    public void bindEvent(UserGrownCoreImp target) {
        // compareAndSet lets only the first call through; later calls keep the first target and
        // add no second subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // If the "Live" bus is missing or is not an RxBus, nothing is subscribed, but invoke
            // has already become true.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live"))
                    .register(SlideBizLoadFinshedEventArgs.class, true)
                    .subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object mPluginEvent) {
        // Events are dropped until binding has happened.
        if (invoke.get()) {
            if (mPluginEvent instanceof SlideBizLoadFinshedEventArgs) {
                try {
                    SlideBizLoadFinshedEventArgs realEvent = (SlideBizLoadFinshedEventArgs) mPluginEvent;
                    target.onBizFunctionsLoaded(realEvent);
                } catch (Throwable throwable) {
                        // A failure inside the handler is reported under the event name and does
                        // not propagate back to the bus.
                        BusEventErrorHandler.reportError(target,
                                "loadBizFunctionsFinished", mPluginEvent, throwable);
                }
            }
        }
    }
}
