/*
 * Connects a MultiMicOrderAdapter to the RxBus stream of invitee lianmai state-change events and
 * passes each one to the adapter's onInviteeLianMaiStateChanged handler. If the handler throws,
 * the Throwable is caught and reported through BusEventErrorHandler instead of escaping the
 * subscription.
 */
package com.yy.mobile.ui.lianmai.mobilelive.component;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onInviteeLianMaiStateChanged_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class MultiMicOrderAdapter$$EventBinder extends EventProxy<MultiMicOrderAdapter>
{
    @Override
    public void bindEvent(MultiMicOrderAdapter target) {
        // compareAndSet turns a repeated bind into a no-op, so only one bus subscription is added
        // while the binder is bound.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(ILianMaiClient_onInviteeLianMaiStateChanged_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof ILianMaiClient_onInviteeLianMaiStateChanged_EventArgs) {
                try {
                    target.onInviteeLianMaiStateChanged((ILianMaiClient_onInviteeLianMaiStateChanged_EventArgs)event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onInviteeLianMaiStateChanged",event, throwable);
                }
            }
        }
    }
}
