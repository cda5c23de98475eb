/*
 * Connects a MultiFightPKCoreImpl to RxBus so each MultiFightPK_OnUpdateGameStatus_EventArgs event
 * reaches its onGameStatusChanged. A failure in the handler is passed to BusEventErrorHandler
 * instead of propagating into the bus.
 */
package com.garvato.core.multifightpk;

import com.duowan.mobile.entlive.events.MultiFightPK_OnUpdateGameStatus_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class MultiFightPKCoreImpl$$EventBinder extends EventProxy<MultiFightPKCoreImpl> {
    public MultiFightPKCoreImpl$$EventBinder() {
    }

    public void bindEvent(MultiFightPKCoreImpl target) {
        // compareAndSet lets only the first call bind; repeated calls while bound neither replace
        // the target nor add a second subscription.
        if(this.invoke.compareAndSet(false, true)) {
            this.target = target;
            this.mSniperDisposableList.add(RxBus.getDefault().register(MultiFightPK_OnUpdateGameStatus_EventArgs.class, true).subscribe(this.mProjectConsumer));
        }

    }

    public void projectEventConsume(Object event) {
        // Events are delivered only while the invoke flag is set; anything arriving when it is
        // false is dropped.
        if(this.invoke.get()) {
            if(event instanceof MultiFightPK_OnUpdateGameStatus_EventArgs) {
                try {
                    this.target.onGameStatusChanged((MultiFightPK_OnUpdateGameStatus_EventArgs)event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onGameStatusChanged", event, e);
                }
            }
        }
    }
}
