/*
 * Connects the turntable core to logout and kick-off events on the app bus. bindEvent subscribes
 * to both event types once, and projectEventConsume routes each incoming event to the matching
 * handler on the target. An atomic flag turns repeated bind calls into no-ops and drops events
 * while it is false. An exception thrown by a handler is reported and not rethrown.
 */
package com.yy.mobile.ui.turntable.core;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class IChannelTurntableCoreImpl$$EventBinder extends EventProxy<IChannelTurntableCoreImpl> {
    @Override
    public void bindEvent(IChannelTurntableCoreImpl target) {
        // Only the first call flips the flag from false to true, so a second bind neither replaces
        // the target nor adds duplicate subscriptions.
        if (!invoke.compareAndSet(false, true)) {
            return;
        }
        this.target = target;
        mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLogout_EventArgs.class, true)
                .subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true)
                .subscribe(mProjectConsumer));
    }

    @Override
    public void projectEventConsume(Object evt) {
        // Events that arrive while the flag is false are ignored.
        if (!invoke.get()) {
            return;
        }
        if (evt instanceof IAuthClient_onLogout_EventArgs) {
            try {
                target.onLogout((IAuthClient_onLogout_EventArgs) evt);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onLogout", evt, e);
            }
        }
        if (evt instanceof IAuthClient_onKickOff_EventArgs) {
            try {
                target.onKickOff((IAuthClient_onKickOff_EventArgs) evt);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onKickOff", evt, e);
            }
        }
    }
}
