/*
 * Delivers VideoStreamListSizeChangeEvent posts from RxBus to
 * AnchorModeVideoViewController.onVideoStreamListSizeChange. The subscription is made only by the
 * bindEvent call that flips invoke from false, events are passed on only while invoke is true, and
 * any throw from the handler is reported to BusEventErrorHandler instead of propagating.
 */
package com.duowan.mobile.basemedia.watchlive.controller;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class AnchorModeVideoViewController$$EventBinder extends EventProxy<AnchorModeVideoViewController> {


    @Override
    public void bindEvent(AnchorModeVideoViewController target) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(VideoStreamListSizeChangeEvent.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object evtObj) {
        if (invoke.get()) {
            if (evtObj instanceof VideoStreamListSizeChangeEvent) {
                try {
                    target.onVideoStreamListSizeChange((VideoStreamListSizeChangeEvent) evtObj);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onVideoCountChange", evtObj, e);
                }
            }
        }
    }
}
