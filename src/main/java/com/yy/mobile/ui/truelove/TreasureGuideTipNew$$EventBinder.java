/*
 * Connects a TreasureGuideTipNew to RxBus profile-request events. Events that reach
 * projectEventConsume are forwarded to the target's onRequestProfile while bound. Any exception
 * the handler throws is reported to BusEventErrorHandler instead of escaping.
 */
package com.yy.mobile.ui.truelove;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class TreasureGuideTipNew$$EventBinder extends EventProxy<TreasureGuideTipNew> {

    @Override
    public void bindEvent(TreasureGuideTipNew target) {
        // compareAndSet makes only the first call bind; later calls keep the first target and
        // subscription.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            this.mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs.class, true).subscribe(this.mProjectConsumer));
        }

    }

    @Override
    public void projectEventConsume(Object arg) {
        // Events arriving while the invoke flag is false are dropped.
        if (this.invoke.get()) {
            if (arg instanceof IProfileClient_onRequestProfile_EventArgs) {
                try {
                    this.target.onRequestProfile((IProfileClient_onRequestProfile_EventArgs) arg);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(this.target, "onRequestProfile", arg, throwable);
                }
            }

        }
    }
}
