/*
 * Delivers bus events to a RevenueActAssisant. bindEvent stores the target and subscribes two
 * popup events on the default RxBus to the project consumer. It also subscribes the margin-change
 * event on the "Live" plugin bus to the plugin consumer, but only when that bus exists and is an
 * RxBus. Each consume method drops events while invoke is false, matches the event by instanceof,
 * and calls the target handler. A Throwable from that handler goes to BusEventErrorHandler and
 * does not reach the bus.
 */
package com.yy.mobile.ui.revenueact;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.yy.mobile.ui.webview.event.WebViewPopupComponentDismissEvent;
import com.yy.mobile.ui.webview.event.WebViewPopupComponentForceShownEvent;
import com.yy.mobile.yyapi.event.RightBottomWebActMarginChangeEvent;

public class RevenueActAssisant$$EventBinder extends EventProxy<RevenueActAssisant> {
    @Override
    public void bindEvent(RevenueActAssisant target) {
        // compareAndSet lets only the first bindEvent call subscribe, so a second call cannot add
        // duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(WebViewPopupComponentForceShownEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(WebViewPopupComponentDismissEvent.class, true).subscribe(mProjectConsumer));
            // If the plugin bus is missing or is not an RxBus, the margin event is never delivered
            // to the target.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(RightBottomWebActMarginChangeEvent.class, true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        if (event instanceof RightBottomWebActMarginChangeEvent) {
            try {
                target.onRightBottomWebActMarginChange((RightBottomWebActMarginChangeEvent) event);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onRightBottomWebActMarginChange", event, t);
            }

        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        if (event instanceof WebViewPopupComponentForceShownEvent) {
            try {
                target.onWebViewPopupComponentForceShownEvent((WebViewPopupComponentForceShownEvent) event);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onWebViewPopupComponentForceShownEvent", event, t);
            }

        }

        if (event instanceof WebViewPopupComponentDismissEvent) {
            try {
                target.onWebViewPopupComponentDismissEvent((WebViewPopupComponentDismissEvent) event);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onWebViewPopupComponentDismissEvent", event, t);
            }

        }
    }
}
