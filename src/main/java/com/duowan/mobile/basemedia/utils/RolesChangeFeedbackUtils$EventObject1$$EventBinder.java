/*
 * Subscribes a RolesChangeFeedbackUtils.EventObject1 to detail-user-info events on the default
 * RxBus and forwards each event to its onRequestDetailUserInfo handler. bindEvent acts only when
 * the invoke flag flips from false to true; it then stores the target and keeps the subscription
 * in the disposable list. projectEventConsume drops events while the flag is false. It hands any
 * exception thrown by the handler to BusEventErrorHandler, so the exception does not reach the
 * bus.
 */
package com.duowan.mobile.basemedia.utils;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class RolesChangeFeedbackUtils$EventObject1$$EventBinder extends EventProxy<RolesChangeFeedbackUtils.EventObject1> {

    @Override
    public void bindEvent(RolesChangeFeedbackUtils.EventObject1 target) {
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;

            this.mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class, true).subscribe(this.mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (this.invoke.get()) {
            if (event instanceof IUserClient_onRequestDetailUserInfo_EventArgs) {
                try {
                    this.target.onRequestDetailUserInfo((IUserClient_onRequestDetailUserInfo_EventArgs)event);
                } catch (Throwable thr) {
                    BusEventErrorHandler.reportError(this.target, "onRequestDetailUserInfo", event, thr);
                }
            }

        }
    }
}
