/*
 * Forwards bus events to a LogUploadCoreImpl target, so that target needs no bus code of its own.
 * bindEvent stores the target and subscribes four event types on the default RxBus to
 * mProjectConsumer, plus one upload-URL event on the "plugin_ycloud" bus to mPluginConsumer,
 * keeping every subscription in mSniperDisposableList. The two consume methods pass an event to
 * the matching handler only while the invoke flag is set. Each handler call is wrapped so that a
 * Throwable goes to BusEventErrorHandler with the handler's name and does not reach the bus.
 */
package com.yy.mobile.plugin.ycloud.logupload;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.event.UploadLogPushEvent;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.plugin.ycloud.logupload.event.ILogUploadClient_onReceiveUpLoadUrl_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.ent.event.IEntClient_onSvcConnectChange_EventArgs;

public class LogUploadCoreImpl$$EventBinder extends EventProxy<LogUploadCoreImpl> {

    @Override
    public void pluginEventConsume(Object source) {
        // Drops plugin-bus events when this proxy is not bound, that is, when bindEvent has not
        // set invoke.
        if (invoke.get()) {
            if (source instanceof ILogUploadClient_onReceiveUpLoadUrl_EventArgs) {
                try {
                    target.onReceiveUpLoadUrl((ILogUploadClient_onReceiveUpLoadUrl_EventArgs) source);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onReceiveUpLoadUrl", source, th);
                }
            }
        }
    }

    @Override
    public void projectEventConsume(Object source) {
        // The instanceof checks below are separate ifs rather than else-ifs, so each one is tested
        // for every event; the four types are distinct classes, so only one handler runs.
        if (invoke.get()) {
            if (source instanceof IConnectivityClient_onConnectivityChange_EventArgs) {
                try {
                    target.onConnectivityChange((IConnectivityClient_onConnectivityChange_EventArgs) source);
                } catch (Throwable th) {
                    // The error is reported and then swallowed, so one failing handler does not
                    // stop the other checks or cancel the bus subscription.
                    BusEventErrorHandler.reportError(target, "onConnectivityChange", source, th);
                }
            }
            if (source instanceof UploadLogPushEvent) {
                try {
                    target.onUploadLogPush((UploadLogPushEvent) source);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onUploadLogPush", source, th);
                }
            }
            if (source instanceof IEntClient_onSvcConnectChange_EventArgs) {
                try {
                    target.onSvcConnectChange((IEntClient_onSvcConnectChange_EventArgs) source);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onSvcConnectChange", source, th);
                }
            }
            if (source instanceof IAuthClient_onLoginSucceed_EventArgs) {
                try {
                    target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) source);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onLoginSucceed", source, th);
                }
            }
        }
    }

    @Override
    public void bindEvent(LogUploadCoreImpl target) {
        // The compareAndSet makes binding happen once: a second bindEvent while invoke is already
        // true is ignored, so no duplicate subscriptions or second target are registered.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().observe(IConnectivityClient_onConnectivityChange_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().observe(UploadLogPushEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().observe(IEntClient_onSvcConnectChange_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().observe(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(mProjectConsumer));
            // The plugin bus is looked up by name and used only if it exists and is an RxBus;
            // otherwise the upload-URL event is simply not subscribed, and the project
            // subscriptions still stand.
            if (EventApi.getPluginBus("plugin_ycloud") != null && EventApi.getPluginBus("plugin_ycloud") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_ycloud")).observe(ILogUploadClient_onReceiveUpLoadUrl_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }
}
