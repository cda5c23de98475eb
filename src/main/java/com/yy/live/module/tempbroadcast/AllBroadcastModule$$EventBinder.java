/*
 * Connects an AllBroadcastModule to two event buses and forwards each matching event to the
 * module's handler methods. bindEvent does its work only when the invoke flag flips from false to
 * true. It records the target, subscribes three JS-call event types on the default RxBus to
 * mProjectConsumer, and subscribes three broadcast types on the "Live" plugin bus to
 * mPluginConsumer. Every subscription is kept in mSniperDisposableList. The two consume methods
 * then dispatch by type while the flag is set, and wrap each handler call so that an error is
 * reported instead of thrown.
 */
package com.yy.live.module.tempbroadcast;

import com.duowan.mobile.entlive.events.IChannelRevenueClient_onQuanfuBroadcast_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IJscallMethodClient_ys_channelChange_EventArgs;
import com.yy.mobile.plugin.main.events.IJscallMethodClient_ys_closeTopWebView_EventArgs;
import com.yy.mobile.plugin.main.events.IJscallMethodClient_ys_showTopWebView_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.messagequeue.BroadCastEntity;
import com.garvato.core.messagequeue.WebBroadCastMessage;

public class AllBroadcastModule$$EventBinder extends EventProxy<AllBroadcastModule>{

    @Override
    public void bindEvent(AllBroadcastModule target) {
        // compareAndSet makes a second bindEvent a no-op while already bound, so handlers are
        // never subscribed twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IJscallMethodClient_ys_showTopWebView_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IJscallMethodClient_ys_closeTopWebView_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IJscallMethodClient_ys_channelChange_EventArgs.class, true).subscribe(mProjectConsumer));
            // The plugin bus is used only if it exists and is an RxBus; otherwise the three plugin
            // event types are never subscribed and only the JS-call events reach the module.
            if( EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus){
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(IChannelRevenueClient_onQuanfuBroadcast_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            if( EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus){
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(BroadCastEntity.class, true).subscribe(mPluginConsumer));
            }
            if( EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus){
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(WebBroadCastMessage.class, true).subscribe(mPluginConsumer));
            }
        }
    }
    @Override
    public void pluginEventConsume(Object event) {
        // While the flag is false, incoming events are ignored.
        if (invoke.get()) {
            // The type checks are independent ifs rather than else-if, so an event matching
            // several types would reach each matching handler.
            if (event instanceof IChannelRevenueClient_onQuanfuBroadcast_EventArgs) {
                try {
                    target.onQuanfuBroadcastEvent((IChannelRevenueClient_onQuanfuBroadcast_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onQuanfuBroadcast", event, e);
                }
            }
            if (event instanceof BroadCastEntity) {
                try {
                    target.onBroadCastNotify((BroadCastEntity) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onBroadCastNotify", event, e);
                }
            }
            if (event instanceof WebBroadCastMessage) {
                try {
                    target.onWebBroadCastMessage((WebBroadCastMessage) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onBroadCastNotify", event, e);
                }
            }
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Uses the same flag gate and the same report-on-error pattern as pluginEventConsume, here
        // for the JS-call events from the default bus.
        if (invoke.get()) {
            if (event instanceof IJscallMethodClient_ys_showTopWebView_EventArgs) {
                try {
                    target.onShowTopWebViewEvent((IJscallMethodClient_ys_showTopWebView_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "ys_showTopWebView", event, e);
                }
            }
            if (event instanceof IJscallMethodClient_ys_closeTopWebView_EventArgs) {
                try {
                    target.onCloseTopWebViewEvent((IJscallMethodClient_ys_closeTopWebView_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "ys_closeTopWebView", event, e);
                }
            }
            if (event instanceof IJscallMethodClient_ys_channelChange_EventArgs) {
                try {
                    target.onChannelChangeEvent((IJscallMethodClient_ys_channelChange_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "ys_channelChange", event, e);
                }
            }
        }
    }
}
