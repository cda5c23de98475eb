/*
 * Subscribes PushSettingActivity to four event types on the "plugin_main" bus and forwards each
 * received event to the matching handler method on that activity. bindEvent must run first: it
 * sets the invoke flag and the target, and pluginEventConsume ignores everything while the flag is
 * false. Each subscription is kept in mSniperDisposableList, and any Throwable from a handler goes
 * to BusEventErrorHandler instead of leaving pluginEventConsume.
 */
package com.yy.mobile.ui.setting;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IDontDisturbClient_onQueryDontDisturbStatus_EventArgs;
import com.yy.mobile.plugin.main.events.IDontDisturbClient_onSetDontDisturbResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISettingClient_onQueryPushStatus_EventArgs;
import com.yy.mobile.plugin.main.events.ISettingClient_onUpdatePushStatus_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class PushSettingActivity$$EventBinder extends EventProxy<PushSettingActivity>  {
    @Override
    public void bindEvent(PushSettingActivity target) {
        // compareAndSet lets binding happen only once; a second bindEvent call, even with a
        // different target, keeps the first target and subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // The bus is looked up again for each event type. A subscription is made only when the
            // bus exists and is an RxBus; otherwise that event type is skipped without any error.
            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_main")).register(IDontDisturbClient_onQueryDontDisturbStatus_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_main")).register(IDontDisturbClient_onSetDontDisturbResult_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_main")).register(ISettingClient_onUpdatePushStatus_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_main")).register(ISettingClient_onQueryPushStatus_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }
    @Override
    public void pluginEventConsume(Object object) {
        // Events that arrive before bindEvent has set the flag, or after it is cleared, are
        // dropped.
        if (invoke.get()) {
            // The type checks are separate ifs, not else-ifs, so an object matching several types
            // would reach every matching handler.
            if (object instanceof IDontDisturbClient_onQueryDontDisturbStatus_EventArgs) {
                // Catching Throwable keeps a handler failure from propagating back to the bus; the
                // failure is reported with the target, the handler name and the event.
                try {
                    target.onQueryDontDisturbStatus(((IDontDisturbClient_onQueryDontDisturbStatus_EventArgs) object));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onQueryDontDisturbStatus", object, e);
                }
            }
            if (object instanceof IDontDisturbClient_onSetDontDisturbResult_EventArgs) {
                try {
                    target.onSetDontDisturbResult(((IDontDisturbClient_onSetDontDisturbResult_EventArgs) object));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onSetDontDisturbResult", object, e);
                }
            }
            if (object instanceof ISettingClient_onUpdatePushStatus_EventArgs) {
                try {
                    target.onUpdatePushStatus(((ISettingClient_onUpdatePushStatus_EventArgs) object));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onUpdatePushStatus", object, e);
                }
            }
            if (object instanceof ISettingClient_onQueryPushStatus_EventArgs) {
                try {
                    target.onQueryPushStatus(((ISettingClient_onQueryPushStatus_EventArgs) object));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onQueryPushStatus", object, e);
                }
            }
        }
    }
}
