/*
 * Connects a MobPushSetting to the push-status update event on the plugin_main bus. bindEvent
 * subscribes the shared consumer once, guarded by the invoke flag and only if the bus is an RxBus.
 * pluginEventConsume forwards matching events to onUpdatePushStatus while the flag is set and
 * reports any throwable from the handler instead of rethrowing it.
 */
package com.yy.mobile.ui.setting.model.msgnotice;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ISettingClient_onUpdatePushStatus_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class MobPushSetting$$EventBinder extends EventProxy<MobPushSetting> {
	@Override
	public void bindEvent(final MobPushSetting target) {
		if(invoke.compareAndSet(false,true)) {
			this.target = target;
		    if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
			    RxBus bus = (RxBus) EventApi.getPluginBus("plugin_main");
			    mSniperDisposableList.add(bus.register(ISettingClient_onUpdatePushStatus_EventArgs.class, true).subscribe(mPluginConsumer));
		    }
		}
	}

	@Override
	public void pluginEventConsume(Object event) {
		if (invoke.get()) {
			if(event instanceof ISettingClient_onUpdatePushStatus_EventArgs) {
				try {
				    target.onUpdatePushStatus((ISettingClient_onUpdatePushStatus_EventArgs) event);
				} catch (Throwable throwable) {
				    BusEventErrorHandler.reportError(target, "onUpdatePushStatus", event, throwable);
				}
			}
		}
	}
}
