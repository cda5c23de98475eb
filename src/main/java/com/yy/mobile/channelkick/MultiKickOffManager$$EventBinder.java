/*
 * Forwards event-bus events to a MultiKickOffManager, routing join-channel-progress events to
 * onJoinChannelProcess and current-multi-kick events to onCurrentMultiKick. bindEvent must run
 * first: it stores the target and subscribes both event types to the inherited consumer, after
 * which projectEventConsume dispatches each event by its type.
 */
package com.yy.mobile.channelkick;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentMultiKick_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

@SuppressWarnings("unchecked")
public class MultiKickOffManager$$EventBinder extends EventProxy<MultiKickOffManager> {
	@Override
	public void projectEventConsume(Object event) {
		// Events that arrive while the binder is not bound are dropped, so nothing reaches the
		// target before bindEvent or while invoke is false.
		if(invoke.get()){
			if(event instanceof IChannelLinkClient_onJoinChannelProgress_EventArgs){
				// A Throwable from the target is caught and reported per event, so one failing
				// handler does not stop the other branch or break the subscription.
				try {
					target.onJoinChannelProcess((IChannelLinkClient_onJoinChannelProgress_EventArgs) event);
				}catch(Throwable t){
					BusEventErrorHandler.reportError(target,"onJoinChannelProcess",event,t);
				}
			}
			if(event instanceof IChannelLinkClient_onCurrentMultiKick_EventArgs){
				try {
					target.onCurrentMultiKick((IChannelLinkClient_onCurrentMultiKick_EventArgs) event);
				}catch(Throwable t){
					BusEventErrorHandler.reportError(target,"onCurrentMultiKick",event,t);
				}
			}
		}
	}

	@Override
	public void bindEvent(MultiKickOffManager target) {
		// The compare-and-set lets only the first bindEvent call store the target and subscribe;
		// repeated calls add no duplicate subscriptions until invoke is cleared again.
		if(invoke.compareAndSet(false, true)) {
			this.target = target;
			// The join-progress subscription passes one more flag to register than the multi-kick
			// one below; both feed the same inherited consumer.
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelProgress_EventArgs.class, true, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onCurrentMultiKick_EventArgs.class, true).subscribe(mProjectConsumer));
		}
	}
}
