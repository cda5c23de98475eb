/*
 * Routes two kinds of bus events to a VersionUpdateHelper. Connectivity-change events come from
 * the default RxBus and go to onConnectivityChange. Update-result events come from the
 * "plugin_main" bus and go to onUpdateResult, but only when that bus exists and is an RxBus. The
 * invoke flag both limits binding to once per binder and gates delivery in each consume method. An
 * exception thrown by the target is reported, not rethrown, so it does not reach the bus.
 */
package com.yy.mobile.ui.utils;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.plugin.main.events.IUpdateClient_onUpdateResult_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class VersionUpdateHelper$$EventBinder extends EventProxy<VersionUpdateHelper> {
    public VersionUpdateHelper$$EventBinder() {
    }

    @Override
    public void bindEvent(VersionUpdateHelper target) {
        // compareAndSet makes binding one-shot, so a second bindEvent call on the same binder adds
        // no duplicate subscriptions and keeps the first target.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            this.mSniperDisposableList.add(RxBus.getDefault().register(IConnectivityClient_onConnectivityChange_EventArgs.class, true).subscribe(this.mProjectConsumer));
            // If the plugin bus is absent or is not an RxBus, this subscription is skipped and
            // onUpdateResult is never called through this binder.
            if (EventApi.getPluginBus("plugin_main")!=null&&EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_main")).register(IUpdateClient_onUpdateResult_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

        }
    }

    @Override
    public void pluginEventConsume(Object object) {
        if (invoke.get() && object instanceof IUpdateClient_onUpdateResult_EventArgs) {
            try {
                this.target.onUpdateResult((IUpdateClient_onUpdateResult_EventArgs)object);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(this.target, "onUpdateResult", object, e);
            }
        }
    }

    @Override
    public void projectEventConsume(Object object) {
        if (invoke.get() && object instanceof IConnectivityClient_onConnectivityChange_EventArgs) {
            try {
                this.target.onConnectivityChange((IConnectivityClient_onConnectivityChange_EventArgs)object);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(this.target, "onConnectivityChange", object, e);
            }
        }
    }

}
