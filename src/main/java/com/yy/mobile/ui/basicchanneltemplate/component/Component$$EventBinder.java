/*
 * Routes two bus event types to a Component. bindEvent subscribes one shared consumer to
 * VideoDecodeSizeChangeEvent and MediaVideoViewSiteChangeEvent on the default RxBus.
 * projectEventConsume then sends each delivered object to the matching handler on the target, and
 * any throwable from the handler goes to BusEventErrorHandler instead of propagating.
 */
package com.yy.mobile.ui.basicchanneltemplate.component;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.videosize.VideoDecodeSizeChangeEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class Component$$EventBinder extends EventProxy<Component> {

@Override
public void bindEvent(Component target){
	
	// The compare-and-set lets binding happen only once per binder, so a second call returns
	// before it can register duplicate subscriptions.
	if(!invoke.compareAndSet(false, true)) return;
	this.target = target;
	
	mSniperDisposableList.add(RxBus.getDefault().register(VideoDecodeSizeChangeEvent.class, true).subscribe(mProjectConsumer));
	mSniperDisposableList.add(RxBus.getDefault().register(MediaVideoViewSiteChangeEvent.class, true).subscribe(mProjectConsumer));
}

@Override
public void projectEventConsume(Object o){
	// Objects that arrive while the invoke flag is false are dropped without reaching the target.
	if(!invoke.get()) return;
	if(o instanceof VideoDecodeSizeChangeEvent){
	try {
	target.onVideoDecodeSizeChangeEvent((VideoDecodeSizeChangeEvent) o);
	} catch (Throwable throwable) {
	      BusEventErrorHandler.reportError(target,"onVideoDecodeSizeChangeEvent",o,throwable);
	}
	}
	if(o instanceof MediaVideoViewSiteChangeEvent){
	try {
	target.onMediaVideoViewSiteChangeEvent((MediaVideoViewSiteChangeEvent) o);
	} catch (Throwable throwable) {
	      BusEventErrorHandler.reportError(target,"onMediaVideoViewSiteChangeEvent",o,throwable);
	}
	}
}
}
