/*
 * Routes bus events to a WebViewPopupController. bindEvent subscribes only on its first call, when
 * the invoke flag flips from false to true. It stores the target and subscribes the shared
 * mProjectConsumer to three event types, keeping each subscription in mSniperDisposableList.
 * projectEventConsume checks each incoming object's type and calls the matching controller
 * handler, but only while invoke is set. A throwable from a handler is caught and reported through
 * BusEventErrorHandler under a label, so it does not leave this method.
 */
package com.yy.mobile.ui.webview;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_openActWindow_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.event.keyboard.KayBoardStateChangeEventArgs;

public class WebViewPopupController$$EventBinder extends EventProxy<WebViewPopupController> {
    @Override
    public void bindEvent(WebViewPopupController target) {
        // Because of compareAndSet, repeated bindEvent calls while bound create no duplicate
        // subscriptions and do not replace the target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().toObservable(IWebViewClient_openActWindow_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().toObservable(IWebViewClient_closeActWindow_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().toObservable(KayBoardStateChangeEventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object o) {
        // Events delivered while invoke is false are dropped without reaching the target.
        if (invoke.get()) {
            if (o instanceof IWebViewClient_openActWindow_EventArgs) {
                try {
                    target.onOpenActWindow((IWebViewClient_openActWindow_EventArgs) o);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "openActWindow", o, throwable);
                }
            }
            if (o instanceof IWebViewClient_closeActWindow_EventArgs) {
                try {
                    target.onCloseActWindow((IWebViewClient_closeActWindow_EventArgs) o);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "closeActWindow", o, throwable);
                }
            }
            if (o instanceof KayBoardStateChangeEventArgs) {
                try {
                    target.onKeyboardStateChange((KayBoardStateChangeEventArgs) o);
                } catch (Throwable throwable) {
                    // Keyboard errors are reported under the label onChatInputSwitch, not under
                    // the handler's own name.
                    BusEventErrorHandler.reportError(target, "onChatInputSwitch", o, throwable);
                }
            }
        }
    }
}
