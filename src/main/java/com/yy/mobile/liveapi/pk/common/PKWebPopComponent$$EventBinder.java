/*
 * Connects three bus event types to handlers on PKWebPopComponent. bindEvent subscribes to all
 * three once per binder, using the atomic invoke flag as a guard, and stores each subscription in
 * the inherited disposable list. projectEventConsume then sends each received object, by its
 * runtime type, to the matching handler on the bound target. An exception thrown by a handler does
 * not escape: it is reported together with the target, a handler label and the event.
 */
package com.yy.mobile.liveapi.pk.common;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebView_Page_Close_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class PKWebPopComponent$$EventBinder extends EventProxy<PKWebPopComponent> {

    @Override
    public void bindEvent(PKWebPopComponent target) {
        // compareAndSet lets only the first call register. Later calls leave the existing three
        // subscriptions and the stored target as they are.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList
                    .add(RxBus.getDefault().register(IWebViewClient_closeActWindow_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                    RxBus.getDefault().register(IWebView_Page_Close_EventArgs.class, true)
                            .subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object mProjectClass) {
        // Events that arrive while the flag is clear are dropped and never reach the target.
        if (invoke.get()) {
            // The three type checks are separate ifs rather than else branches, so an object
            // matching more than one type reaches each matching handler in turn.
            if (mProjectClass instanceof IWebViewClient_closeActWindow_EventArgs) {
                try {
                    target.onCloseActWindow(
                            (IWebViewClient_closeActWindow_EventArgs) mProjectClass);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "closeActWindow",
                            mProjectClass, e);
                }
            }
            if (mProjectClass instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess(
                            (IChannelLinkClient_onJoinChannelSuccess_EventArgs) mProjectClass);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess",
                            mProjectClass, e);
                }
            }
            if (mProjectClass instanceof IWebView_Page_Close_EventArgs) {
                try {
                    target.onPageClose((IWebView_Page_Close_EventArgs) mProjectClass);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target,
                            "onIWebView_Page_Close_EventArgs", mProjectClass, e);
                }
            }
        }
    }
}
