/*
 * Connects LuckyBagCoreImpl to the bus. bindEvent subscribes one shared consumer to the true-love
 * anchor event and to the login-success event. projectEventConsume then sorts each arriving object
 * by type and calls the matching handler on the target. The invoke flag both limits subscribing to
 * the first bind and gates delivery.
 */
package com.garvato.core.luckybag;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onAllTloveAnchor_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class LuckyBagCoreImpl$$EventBinder extends EventProxy<LuckyBagCoreImpl> {
    public LuckyBagCoreImpl$$EventBinder() {
    }

    @Override
    public void bindEvent(LuckyBagCoreImpl target) {
        // compareAndSet lets only the first bind subscribe, so binding the same binder again adds
        // no second pair of subscriptions.
        if(this.invoke.compareAndSet(false, true)) {
            this.target = target;
            this.mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onAllTloveAnchor_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(this.mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object o) {
        if(this.invoke.get()) {
            if(o instanceof ITrueLoveClient_onAllTloveAnchor_EventArgs) {
                // A handler that throws is reported with its method name and event rather than
                // thrown back into the bus.
                try {
                    this.target.onAllTloveAnchor((ITrueLoveClient_onAllTloveAnchor_EventArgs)o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onAllTloveAnchor", o, e);
                }
            }

            if(o instanceof IAuthClient_onLoginSucceed_EventArgs) {
                try {
                    this.target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs)o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onLoginSucceed", o, e);
                }
            }

        }
    }
}
