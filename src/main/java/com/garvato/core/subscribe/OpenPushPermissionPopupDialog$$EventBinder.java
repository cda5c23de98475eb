/*
 * Connects OpenPushPermissionPopupDialog to RxBus. bindEvent subscribes the kick-off and
 * detail-user-info event types once. projectEventConsume sends each received object, by its type,
 * to the matching handler on the bound dialog. The invoke flag gates both methods, so events are
 * ignored until binding has happened.
 */
package com.garvato.core.subscribe;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class OpenPushPermissionPopupDialog$$EventBinder extends EventProxy<OpenPushPermissionPopupDialog> {
    @Override
    public void bindEvent(OpenPushPermissionPopupDialog target) {
        // compareAndSet lets only the first call bind; later calls change nothing, even with
        // another target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object obj) {
        if (invoke.get()) {
            if (obj instanceof IAuthClient_onKickOff_EventArgs) {
                try {
                    target.onKickOff((IAuthClient_onKickOff_EventArgs) obj);
                } catch (Throwable t) {
                    // A failure in the handler goes to the error reporter instead of escaping this
                    // method.
                    BusEventErrorHandler.reportError(target, "onKickOff", obj, t);
                }
            }
            if (obj instanceof IUserClient_onRequestDetailUserInfo_EventArgs) {
                try {
                    target.onRequestDetailUserInfo((IUserClient_onRequestDetailUserInfo_EventArgs) obj);
                } catch (Throwable t) {
                    BusEventErrorHandler.reportError(target, "onRequestDetailUserInfo", obj, t);
                }
            }
        }
    }
}
