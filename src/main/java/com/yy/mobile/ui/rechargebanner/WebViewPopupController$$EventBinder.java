/*
 * Subscribes a WebViewPopupController to the open and close act-window events on the default RxBus
 * and forwards each event to the matching controller method. The invoke flag limits binding to
 * once per binder, and every subscription is kept so that unbinding can dispose of them.
 */
package com.yy.mobile.ui.rechargebanner;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_openActWindow_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public  class WebViewPopupController$$EventBinder extends EventProxy<WebViewPopupController> {
    @Override
    public void bindEvent(WebViewPopupController host) {
        // compareAndSet makes repeated bindEvent calls register the subscriptions only once.
        if (invoke.compareAndSet(false, true)) {
            this.target = host;
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_openActWindow_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_closeActWindow_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object obj) {
        // Events that arrive after the flag is cleared are ignored.
        if (invoke.get()) {
            if (obj instanceof IWebViewClient_openActWindow_EventArgs) {
                try {
                    target.onOpenActWindow((IWebViewClient_openActWindow_EventArgs) obj);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "openActWindow", obj, e);
                }
            }
            if (obj instanceof IWebViewClient_closeActWindow_EventArgs) {
                try {
                    target.onCloseActWindow((IWebViewClient_closeActWindow_EventArgs) obj);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "closeActWindow", obj, e);
                }
            }
        }
    }
}
