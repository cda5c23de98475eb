/*
 * Delivers logout and kick-off events from RxBus to a LivePushCoreImpl instance. bindEvent
 * registers both event types once and records the target, and projectEventConsume then routes each
 * incoming object to the matching handler by its type. Handlers run only while the invoke flag is
 * set.
 */
package com.garvato.core.livepush;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class LivePushCoreImpl$$EventBinder extends EventProxy<LivePushCoreImpl> {

    @Override
    public void bindEvent(LivePushCoreImpl instance) {
        // compareAndSet lets only the first call register and set target. A second bindEvent with
        // another instance changes nothing and adds no subscriptions.
        if (invoke.compareAndSet(false, true) ) {
            target = instance;
            // Each registration's disposable goes into mSniperDisposableList, and both event types
            // feed the same mProjectConsumer.
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object o) {
        // Objects that arrive while invoke is false are dropped without reaching the target.
        if (invoke.get()){
                if (o instanceof com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs) {
                    // Any Throwable from the handler is caught and passed to reportError with the
                    // handler's name, so it does not escape the consumer.
                    try {
                        target.onLogout((com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs)o);
                    } catch (Throwable e) {
                        com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onLogout", o, e);
                    }
                }
                if (o instanceof com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs) {
                    try {
                        target.onKickOff((com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs)o);
                    } catch (Throwable e) {
                        com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onKickOff", o, e);
                    }
                }
        }
    }
}
