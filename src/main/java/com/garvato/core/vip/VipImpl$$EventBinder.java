/*
 * Connects the VIP core to the event bus: on first bind it subscribes one shared consumer to both
 * IM VIP-change event types, and that consumer passes each arriving event, by type, to the
 * matching handler on the bound target.
 */
package com.garvato.core.vip;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.im.core.event.ImGrpUserVipInfoChangeEventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.vip.im.event.ImUserVipInfoChangeEventArgs;

public class VipImpl$$EventBinder extends EventProxy<VipImpl> {
    @Override
    public void bindEvent(final VipImpl o) {
        // compareAndSet lets only the first bind register subscriptions, so repeated binds add no
        // duplicate listeners.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = o;
            mSniperDisposableList.add(RxBus.getDefault().register(ImUserVipInfoChangeEventArgs.class, true).subscribe(this.mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ImGrpUserVipInfoChangeEventArgs.class, true).subscribe(this.mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(final Object o) {
        // Events are dropped unless the binder is currently bound.
        if (this.invoke.get()) {
            if (o instanceof ImUserVipInfoChangeEventArgs) {
                try {
                    this.target.onImUserVipInfoChange((ImUserVipInfoChangeEventArgs) o);
                } catch (Throwable t) {
                    BusEventErrorHandler.reportError(this.target, "onImUserVipInfoChange", o, t);
                }
            }
            if (o instanceof ImGrpUserVipInfoChangeEventArgs) {
                try {
                    this.target.onImGrpUserVipInfoChange((ImGrpUserVipInfoChangeEventArgs) o);
                } catch (Throwable t2) {
                    BusEventErrorHandler.reportError(this.target, "onImGrpUserVipInfoChange", o, t2);
                }
            }
        }
    }
}
