/*
 * Routes bus events to a ComponentAppearAnimCtrl. bindEvent subscribes two event types into the
 * proxy's disposable list. projectEventConsume dispatches each event to the matching handler only
 * while bound. A throw from a handler is reported to BusEventErrorHandler instead of propagating.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.levelanim

import com.duowan.mobile.basemedia.watchlive.newslide.event.PreJoinChannelEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

/**
 *  ComponentAppearAnimCtrl的事件订阅绑定
 */
open class ComponentAppearAnimCtrlEventBinder : EventProxy<ComponentAppearAnimCtrl>() {
	override fun bindEvent(t: ComponentAppearAnimCtrl) {
		// compareAndSet makes only the first bind register subscriptions, so repeated onEventBind
		// calls add no duplicates.
		if (invoke.compareAndSet(false, true)) {
			target = t
			mSniperDisposableList.add(RxBus.getDefault()
                    .register(PreJoinChannelEvent::class.java, true, true)
					.subscribe(mProjectConsumer)
			)
			mSniperDisposableList.add(RxBus.getDefault()
                    .register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true)
					.subscribe(mProjectConsumer)
			)
		}
	}

	override fun projectEventConsume(evt: Any?) {
		// Events arriving while invoke is false are dropped; types other than the two registered
		// ones match no branch and are ignored.
		if (invoke.get()) {
			when (evt) {
				is PreJoinChannelEvent -> try {
					target.onPreJoinChannel(evt)
				} catch (throwable: Throwable) {
					BusEventErrorHandler.reportError(target, "onPreJoinChannel", evt, throwable)
				}
				is IChannelLinkClient_onJoinChannelSuccess_EventArgs -> try {
					target.onJoinChannelSuccess(evt)
				} catch (throwable: Throwable) {
					BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", evt, throwable)
				}
			}
		}
	}
}
