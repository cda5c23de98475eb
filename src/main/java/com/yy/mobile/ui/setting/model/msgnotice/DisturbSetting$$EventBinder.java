/*
 * Connects a DisturbSetting to two result events on the plugin_main bus. bindEvent runs its setup
 * at most once while the atomic invoke flag is set: it records the target and, when that bus
 * exists and is an RxBus, subscribes the shared plugin consumer to each event type, keeping the
 * disposables in mSniperDisposableList. pluginEventConsume forwards each event to the matching
 * target method while the flag is set; a throwable from the handler is reported instead of thrown.
 */
package com.yy.mobile.ui.setting.model.msgnotice;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IDontDisturbClient_onQueryDontDisturbStatus_EventArgs;
import com.yy.mobile.plugin.main.events.IDontDisturbClient_onSetDontDisturbResult_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class DisturbSetting$$EventBinder extends EventProxy<DisturbSetting> {
	@Override
	public void bindEvent(final DisturbSetting target) {
		// compareAndSet turns a second bind, made while already bound, into a no-op, so no
		// duplicate subscriptions are made.
		if(invoke.compareAndSet(false,true)) {
			this.target = target;
		    // If the bus is missing or is not an RxBus, no subscription is made and no event
		    // reaches the target.
		    if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
			    RxBus bus = (RxBus) EventApi.getPluginBus("plugin_main");
			    mSniperDisposableList.add(bus.register(IDontDisturbClient_onQueryDontDisturbStatus_EventArgs.class, true).subscribe(mPluginConsumer));
		    }
		    if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
			    RxBus bus = (RxBus) EventApi.getPluginBus("plugin_main");
			    mSniperDisposableList.add(bus.register(IDontDisturbClient_onSetDontDisturbResult_EventArgs.class, true).subscribe(mPluginConsumer));
		    }
		}
	}

	@Override
	public void pluginEventConsume(Object event) {
		// Events that arrive while the flag is false are dropped without touching the target.
		if (invoke.get()) {
			if(event instanceof IDontDisturbClient_onQueryDontDisturbStatus_EventArgs) {
				try {
				    target.onQueryDontDisturbStatus((IDontDisturbClient_onQueryDontDisturbStatus_EventArgs) event);
				} catch (Throwable throwable) {
				    BusEventErrorHandler.reportError(target, "onQueryDontDisturbStatus", event, throwable);
				}
			}
			if(event instanceof IDontDisturbClient_onSetDontDisturbResult_EventArgs) {
				try {
				    target.onSetDontDisturbResult((IDontDisturbClient_onSetDontDisturbResult_EventArgs) event);
				} catch (Throwable throwable) {
				    BusEventErrorHandler.reportError(target, "onSetDontDisturbResult", event, throwable);
				}
			}
		}
	}
}
