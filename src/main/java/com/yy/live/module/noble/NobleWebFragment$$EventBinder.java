/*
 * Routes bus events to a NobleWebFragment. bindEvent subscribes the shared consumer to four event
 * types on the default RxBus and keeps each subscription in mSniperDisposableList.
 * projectEventConsume then sends each incoming object, by its type, to the matching fragment
 * handler. The invoke flag guards both methods: a second bindEvent call adds nothing while the
 * flag is true, and events are dropped while it is false. Any exception a handler throws is caught
 * and passed to BusEventErrorHandler instead of reaching the bus.
 */
package com.yy.live.module.noble;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onBuyNobleBc_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus.AudienceVideoPlayStatusEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class NobleWebFragment$$EventBinder extends EventProxy<NobleWebFragment> {@Override
	public void bindEvent(NobleWebFragment target) {
		// compareAndSet makes binding happen once; without it a repeat call would add a second
		// subscription per type, and each event would reach the fragment twice.
		if (invoke.compareAndSet(false, true)) {
			this.target = target;
			mSniperDisposableList.add(RxBus.getDefault().register(AudienceVideoPlayStatusEvent.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_onBuyNobleBc_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
		}
	}

	@Override
	public void projectEventConsume(Object o) {
		// Events delivered while the flag is false are ignored, so the target's handlers are not
		// called.
		if (invoke.get()) {
			if (o instanceof AudienceVideoPlayStatusEvent) {
				try {
					target.onVideoPlayStatusChanged((AudienceVideoPlayStatusEvent) o);
				} catch (Throwable throwable) {
					// The string is the label recorded with the error, together with the target
					// and the event object.
					BusEventErrorHandler.reportError(target, "onVideoPlayStatusChanged", o, throwable);
				}
			}
			if (o instanceof IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
				try {
					target.onMicQueueUpdated((IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) o);
				} catch (Throwable throwable) {
					BusEventErrorHandler.reportError(target, "updateCurrentChannelMicQueue", o, throwable);
				}
			}
			if (o instanceof IEntIdentityClient_onBuyNobleBc_EventArgs) {
				try {
					target.onBuyNobleBc((IEntIdentityClient_onBuyNobleBc_EventArgs) o);
				} catch (Throwable throwable) {
					BusEventErrorHandler.reportError(target, "onBuyNobleBc", o, throwable);
				}
			}
			if (o instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
				try {
					target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) o);
				} catch (Throwable throwable) {
					BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", o, throwable);
				}
			}
		}
	}

}
