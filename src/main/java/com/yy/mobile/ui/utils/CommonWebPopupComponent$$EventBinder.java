/*
 * Routes two web-view close events from the RxBus to a CommonWebPopupComponent. bindEvent
 * subscribes once per binder, and projectEventConsume hands each event to the target method
 * matching its type, reporting any exception instead of letting it escape.
 */
package com.yy.mobile.ui.utils;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_onCloseTaskWebDialog_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class CommonWebPopupComponent$$EventBinder extends EventProxy<CommonWebPopupComponent> {

    @Override
    public void bindEvent(CommonWebPopupComponent target) {
        // The compare-and-set makes repeated bindEvent calls no-ops while the flag stays true, so
        // a second call cannot add duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_onCloseTaskWebDialog_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_closeActWindow_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while the binder is not bound are dropped.
        if (!invoke.get()) {
            return;
        }

        // The two type checks are independent, and each handler has its own try. A failure is
        // reported with that handler's name, so one failing handler cannot stop the other.
        if (event instanceof IWebViewClient_onCloseTaskWebDialog_EventArgs) {
            try {
                this.target.onCloseTaskWebDialog(((IWebViewClient_onCloseTaskWebDialog_EventArgs) event));
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(this.target, "onCloseTaskWebDialog", event, e);
            }
        }
        if (event instanceof IWebViewClient_closeActWindow_EventArgs) {
            try {
                this.target.onCloseActWindow(((IWebViewClient_closeActWindow_EventArgs) event));
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(this.target, "closeActWindow", event, e);
            }
        }
    }
}
