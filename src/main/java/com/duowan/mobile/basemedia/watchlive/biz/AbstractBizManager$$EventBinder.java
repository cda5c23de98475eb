/*
 * Routes SwitchToAnchorModeVideoEvent posts from RxBus to an AbstractBizManager. bindEvent
 * subscribes once and stores the target, and each delivered object goes through
 * projectEventConsume to onVideoSwitchToAnchorMode. A throw from the handler is reported to
 * BusEventErrorHandler instead of propagating.
 */
package com.duowan.mobile.basemedia.watchlive.biz;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.SwitchToAnchorModeVideoEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class AbstractBizManager$$EventBinder extends EventProxy<AbstractBizManager> {


    @Override
    public void bindEvent(AbstractBizManager target) {
        // Only the call that flips invoke from false to true stores the target and subscribes, so
        // repeat binds while it stays true add no duplicate subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(SwitchToAnchorModeVideoEvent.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object evtObj) {
        // Objects are handed on only while invoke is true.
        if (invoke.get()) {
            if (evtObj instanceof SwitchToAnchorModeVideoEvent) {
                try {
                    target.onVideoSwitchToAnchorMode((SwitchToAnchorModeVideoEvent) evtObj);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onVideoSwitchToAnchorMode", evtObj, e);
                }
            }
        }
    }
}
