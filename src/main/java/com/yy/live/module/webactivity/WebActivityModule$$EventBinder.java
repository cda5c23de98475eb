/*
 * Connects a WebActivityModule to the Live plugin bus so that margin-change events reach its
 * onMarginChange handler. bindEvent subscribes and stores the target, and pluginEventConsume
 * filters incoming events and forwards them.
 */
package com.yy.live.module.webactivity;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.yy.mobile.yyapi.event.RightBottomWebActMarginChangeEvent;

public class WebActivityModule$$EventBinder extends EventProxy<WebActivityModule> {

	@Override
	public void bindEvent(WebActivityModule source) {
		// Once bound, the compare-and-set turns further bind calls into no-ops, so no duplicate
		// subscription is added.
		if (invoke.compareAndSet(false, true)) {
			target = source;
			if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
				mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(RightBottomWebActMarginChangeEvent.class, true).subscribe(mPluginConsumer));
			}
		}
	}

	@Override
	public void pluginEventConsume(Object event) {
		// Events that arrive while unbound are dropped.
		if (!invoke.get()) {
			return;
		}


		if (event instanceof RightBottomWebActMarginChangeEvent) {
			try {
				target.onMarginChange(((RightBottomWebActMarginChangeEvent) event));
			} catch (Throwable e) {
				BusEventErrorHandler.reportError(target, "onRightBottomWebActMarginChange", event, e);
			}
			return;
		}
	}
}
