/*
 * Connects the chat emotion core to three channel-link events on the RxBus. bindEvent runs its
 * body only while the atomic flag is false: it stores the owner as target and subscribes the
 * shared consumer to each event type. projectEventConsume then routes each delivered object, by
 * its runtime type, to the matching handler on the target.
 */
package com.yy.mobile.plugin.livebasebiz.chatemotion;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class IChatEmotionCoreImpl$$EventBinder extends EventProxy<IChatEmotionCoreImpl> {

	@Override
	public void bindEvent(IChatEmotionCoreImpl owner) {
		// compareAndSet means a repeated bindEvent call does nothing once the flag is set, so the
		// handlers are never subscribed twice.
		if (invoke.compareAndSet(false, true)) {
			this.target = owner;
			// Each subscription's disposable goes into the list so that all of them can be
			// disposed together later.
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs.class, true).subscribe(mProjectConsumer));
		}
	}

	@Override
	public void projectEventConsume(Object o){
		// Objects are dispatched only while the flag is set.
		if (invoke.get()) {
			// These are independent if blocks rather than else-ifs, so an object matching several
			// types would reach each matching handler.
			if (o instanceof IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs) {
				try {
					target.onChannelCurrentLoginRolers(((IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs) o));
				} catch (Throwable throwable) {
					// A throwable from a handler is reported with the handler's name and the event
					// object, then swallowed, so it never propagates into the bus subscription.
					BusEventErrorHandler.reportError(target, "onChannelCurrentLoginRolers", o, throwable);
				}
			}
			if (o instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
				try {
					target.onLeaveCurrentChannel(((IChannelLinkClient_leaveCurrentChannel_EventArgs) o));
				} catch (Throwable throwable) {
					BusEventErrorHandler.reportError(target, "leaveCurrentChannel", o, throwable);
				}
			}
			if (o instanceof IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
				try {
					target.onUpdateCurrentChannelInfo(((IChannelLinkClient_updateCurrentChannelInfo_EventArgs) o));
				} catch (Throwable throwable) {
					BusEventErrorHandler.reportError(target, "updateCurrentChannelInfo", o, throwable);
				}
			}
		}
	}
}
