/*
 * Connects one DressupImpl to RxBus. bindEvent subscribes the shared consumer to logout and
 * kick-off events. projectEventConsume then sends each event, by its type, to the matching clear
 * method on the target. Any throw is reported through BusEventErrorHandler and does not reach the
 * bus.
 */
package com.garvato.core.vip;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * Subscribes once to logout and kick-off and routes them to DressupImpl's cache clearing.
 */
public class DressupImpl$$EventBinder extends EventProxy<DressupImpl> {
    @Override
    public void bindEvent(final DressupImpl o) {
        // compareAndSet lets only the first bind take effect; later calls, even with another
        // DressupImpl, change nothing, so the first target stays.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = o;
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLogout_EventArgs.class, true).subscribe(this.mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true).subscribe(this.mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(final Object o) {
        // Events that arrive while invoke is false are dropped.
        if (this.invoke.get()) {
            if (o instanceof IAuthClient_onLogout_EventArgs) {
                try {
                    this.target.clearOnLogout((IAuthClient_onLogout_EventArgs) o);
                } catch (Throwable t) {
                    BusEventErrorHandler.reportError(this.target, "clearOnLogout", o, t);
                }
            }
            if (o instanceof IAuthClient_onKickOff_EventArgs) {
                try {
                    this.target.clearOnKickOff((IAuthClient_onKickOff_EventArgs) o);
                } catch (Throwable t) {
                    BusEventErrorHandler.reportError(this.target, "clearOnKickOff", o, t);
                }
            }
        }
    }
}
