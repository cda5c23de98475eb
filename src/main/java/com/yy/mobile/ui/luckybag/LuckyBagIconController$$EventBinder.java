/*
 * Connects a LuckyBagIconController to its events. bindEvent subscribes gift-icon-change and
 * lucky-bag-update events on the default RxBus. When the "Live" plugin bus exists and is an RxBus,
 * it also subscribes lucky-bag icon events there. The two consume methods then forward each event
 * to the matching controller handler.
 */
package com.yy.mobile.ui.luckybag;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * sniper generated auto class for event binding
 */

public class LuckyBagIconController$$EventBinder extends EventProxy<LuckyBagIconController> {

	@Override
	public void bindEvent(LuckyBagIconController target) {
		// Only a call made while invoke is false subscribes, so repeated calls add no duplicate
		// subscriptions.
		if (invoke.compareAndSet(false, true)) {
			this.target = target;
			mSniperDisposableList
					.add(RxBus.getDefault()
							.register(com.duowan.mobile.entlive.events.IGiftClient_onGiftIconChange_EventArgs.class, true)
							.subscribe(mProjectConsumer));
			mSniperDisposableList
					.add(RxBus.getDefault()
							.register(com.duowan.mobile.entlive.events.IGiftUIListener_onUpdateLuckyBag_EventArgs.class, true)
							.subscribe(mProjectConsumer));
			// If that bus is absent or is not an RxBus, this subscription is skipped, and icon
			// events then never reach the controller.
			if (EventApi.getPluginBus("Live") != null
					&& EventApi.getPluginBus("Live") instanceof RxBus) {
				mSniperDisposableList
						.add(((RxBus) (EventApi.getPluginBus("Live")))
								.register(com.yy.mobile.ui.luckybag.UpdateLuckyBagIconEvent.class, true)
								.subscribe(mPluginConsumer));
			}
		}
	}

	@Override
	public void pluginEventConsume(Object o) {
		// Events that arrive while invoke is false are dropped.
		if (invoke.get()) {

			if (o instanceof com.yy.mobile.ui.luckybag.UpdateLuckyBagIconEvent) {
				// Handler exceptions are caught and reported, so a failing handler does not
				// terminate the Rx subscription.
				try {
					target.onUpdateLuckyBagIconEvent(((com.yy.mobile.ui.luckybag.UpdateLuckyBagIconEvent) o));
				} catch (Throwable e) {
					BusEventErrorHandler.reportError(target, "onUpdateLuckyBagIconEvent", o, e);
				}
			}

		}
	}

	@Override
	public void projectEventConsume(Object o) {
		// Events that arrive while invoke is false are dropped, and the instanceof checks route
		// each event type to its own handler.
		if (invoke.get()) {

			if (o instanceof com.duowan.mobile.entlive.events.IGiftClient_onGiftIconChange_EventArgs) {
				try {
					target.onGiftIconChange(((com.duowan.mobile.entlive.events.IGiftClient_onGiftIconChange_EventArgs) o));
				} catch (Throwable e) {
					BusEventErrorHandler.reportError(target, "updateIconPosition", o, e);
				}
			}

			if (o instanceof com.duowan.mobile.entlive.events.IGiftUIListener_onUpdateLuckyBag_EventArgs) {
				try {
					target.onUpdateLuckyBag(((com.duowan.mobile.entlive.events.IGiftUIListener_onUpdateLuckyBag_EventArgs) o));
				} catch (Throwable e) {
					BusEventErrorHandler.reportError(target, "onUpdateLuckyBag", o, e);
				}
			}

		}
	}

}
