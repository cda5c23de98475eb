/*
 * Routes bus events to a PkBarLayoutHelper. bindEvent subscribes play-status and video-site events
 * on the default RxBus, and decode-size events on the "FlowRxBus" plugin bus when one exists. Each
 * consumer method checks the invoke flag, dispatches by event type to the matching helper method,
 * and reports any exception through BusEventErrorHandler.
 */
package com.yy.mobile.ui.pk.utils;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus.AudienceVideoPlayStatusEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.videosize.VideoDecodeSizeChangeEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class PkBarLayoutHelper$$EventBinder extends EventProxy<PkBarLayoutHelper> {

	@Override
	public void bindEvent(PkBarLayoutHelper target) {
		// The compare-and-set makes binding one-shot. A second bindEvent call while invoke is
		// already true returns without adding duplicate subscriptions.
		if (!invoke.compareAndSet(false, true)) {
			return;
		}
		this.target = target;
		mSniperDisposableList.add(RxBus.getDefault().register(AudienceVideoPlayStatusEvent.class, true)            .subscribe(mProjectConsumer));
		mSniperDisposableList.add(RxBus.getDefault().register(MediaVideoViewSiteChangeEvent.class, true)            .subscribe(mProjectConsumer));
		// The plugin bus is optional. If it is absent or is not an RxBus, decode-size events never
		// reach the helper, but the other two subscriptions still work.
		if (EventApi.getPluginBus("FlowRxBus") != null && EventApi.getPluginBus("FlowRxBus") instanceof RxBus) {
			mSniperDisposableList.add( ((RxBus) EventApi.getPluginBus("FlowRxBus")).register(VideoDecodeSizeChangeEvent.class, true)            .subscribe(mPluginConsumer));
		}
	}

	@Override
	public void pluginEventConsume(Object object) {
		// Events that arrive while invoke is false are dropped.
		if (!invoke.get()){
			return;
		}
		if (object instanceof VideoDecodeSizeChangeEvent) {
			try {
				target.onVideoDecodeSizeChange((VideoDecodeSizeChangeEvent) object);
			} catch (Throwable e) {
				// Exceptions thrown by the handler are caught and reported, so they do not
				// propagate into the bus subscription.
				BusEventErrorHandler.reportError(target, "onVideoDecodeSizeChange", object, e);
			}
		}
	}

	@Override
	public void projectEventConsume(Object object) {
		if (!invoke.get()){
			return;
		}
		// The two type checks are independent ifs, and each handler has its own try. A failure in
		// one handler does not stop the other check.
		if (object instanceof AudienceVideoPlayStatusEvent) {
			try {
				target.onVideoPlayStatusChanged((AudienceVideoPlayStatusEvent) object);
			} catch (Throwable e) {
				BusEventErrorHandler.reportError(target, "onVideoPlayStatusChanged", object, e);
			}
		}
		if (object instanceof MediaVideoViewSiteChangeEvent) {
			try {
				target.onMediaVideoViewSiteChange((MediaVideoViewSiteChangeEvent) object);
			} catch (Throwable e) {
				BusEventErrorHandler.reportError(target, "onMediaVideoViewSiteChange", object, e);
			}
		}
	}

}
