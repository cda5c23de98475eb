/*
 * Connects GiftRuleViewImpl to BagTabMenu_EventArgs on the "Live" plugin bus. bindEvent subscribes
 * when that bus is an RxBus, and pluginEventConsume forwards matching events to
 * onPackageTabChanged while bound, reporting thrown errors instead of passing them on.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.rule

import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.event.BagTabMenu_EventArgs

class GiftRuleViewImplEventBinder : EventProxy<GiftRuleViewImpl>() {
	override fun bindEvent(target: GiftRuleViewImpl) {
		// Only a call made while the flag is false registers a subscription.
		if (invoke.compareAndSet(false, true)) {
			this.target = target
			if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
				mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(BagTabMenu_EventArgs::class.java, true).subscribe(mPluginConsumer))
			}
		}
	}
	override fun pluginEventConsume(eventData: Any?) {
		if (invoke.get()) {
			if (eventData is BagTabMenu_EventArgs) {
				try {
					target.onPackageTabChanged(eventData)
				} catch (e: Throwable) {
					BusEventErrorHandler.reportError(target, "onPackageTabChanged", eventData, e)
				}
			}
		}
	}

}
