/*
 * Connects SignDetailsActivity to the RxBus sign-history response event. bindEvent registers once,
 * guarded by the invoke flag, and routes bus messages into projectEventConsume.
 * projectEventConsume forwards matching events to onSignHistoryResp. Any exception is passed to
 * BusEventErrorHandler instead of propagating to the bus.
 */
package com.yy.mobile.ui.channel;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ISignInClient_onSignHistoryResp_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class SignDetailsActivity$$EventBinder extends EventProxy<SignDetailsActivity> {
    @Override
    public void bindEvent(SignDetailsActivity target) {
        // compareAndSet means repeated bindEvent calls register the subscription only once.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(ISignInClient_onSignHistoryResp_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object $message) {
        // Messages that arrive while the flag is false are dropped.
        if (!invoke.get())
            return;

        if ($message instanceof ISignInClient_onSignHistoryResp_EventArgs) {
            try {
                target.onSignHistoryResp((ISignInClient_onSignHistoryResp_EventArgs) $message);
            } catch (Throwable $e) {
                BusEventErrorHandler.reportError(target, "onSignHistoryResp", $message, $e);
            }
        }
    }
}
