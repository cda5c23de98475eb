/*
 * Routes login-failure, logout and kick-off events from the RxBus into the matching handlers on a
 * ShakeCoreImpl. bindEvent subscribes the shared consumer to each of the three event types.
 * projectEventConsume then casts each delivered object and forwards it.
 */
package com.garvato.core.shake;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;

public class ShakeCoreImpl$$EventBinder extends EventProxy<ShakeCoreImpl> {

    public void bindEvent (ShakeCoreImpl target) {
        // compareAndSet lets only the first call register the subscriptions. A repeated bindEvent
        // does not subscribe a second time, so a handler cannot fire twice for one event.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginFail_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLogout_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true).subscribe(mProjectConsumer));

        }
    }

    @Override
    public void projectEventConsume(Object object) {
        // Forwarding happens only while the bound flag is set.
        if (invoke.get()) {
            if (object instanceof IAuthClient_onLoginFail_EventArgs) {
                target.onLoginFail((IAuthClient_onLoginFail_EventArgs)object);
            }
            if (object instanceof IAuthClient_onLogout_EventArgs) {
                target.onLogout((IAuthClient_onLogout_EventArgs)object);
            }
            if (object instanceof IAuthClient_onKickOff_EventArgs) {
                target.onKickOff((IAuthClient_onKickOff_EventArgs)object);
            }
        }
    }
}
