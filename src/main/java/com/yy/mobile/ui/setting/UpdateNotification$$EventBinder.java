/*
 * Subscribes an UpdateNotification to update progress and update result events on the
 * "plugin_main" bus, and calls onUpdateProgress or onUpdateResult for each event received. The
 * invoke flag lets binding happen once per binder, and events are ignored until then.
 */
package com.yy.mobile.ui.setting;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IUpdateClient_onUpdateProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IUpdateClient_onUpdateResult_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class UpdateNotification$$EventBinder extends EventProxy<UpdateNotification>  {
    @Override
    public void bindEvent(UpdateNotification target) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Each subscription is made only if the bus is present and is an RxBus; the returned
            // disposables are collected so the subscriptions can be dropped on unbind.
            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_main")).register(IUpdateClient_onUpdateProgress_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_main")).register(IUpdateClient_onUpdateResult_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }
    @Override
    public void pluginEventConsume(Object object) {
        if (invoke.get()) {
            if (object instanceof IUpdateClient_onUpdateProgress_EventArgs) {
                // A Throwable from the handler is reported with the handler name and the event
                // rather than thrown back to the bus.
                try {
                    target.onUpdateProgress(((IUpdateClient_onUpdateProgress_EventArgs) object));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onUpdateProgress", object, e);
                }
            }
            if (object instanceof IUpdateClient_onUpdateResult_EventArgs) {
                try {
                    target.onUpdateResult(((IUpdateClient_onUpdateResult_EventArgs) object));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onUpdateResult", object, e);
                }
            }
        }
    }
}
