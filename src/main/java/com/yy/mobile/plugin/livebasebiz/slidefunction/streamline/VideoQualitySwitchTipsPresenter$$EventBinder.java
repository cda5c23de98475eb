/*
 * Delivers RxBus ViewerLostNotifyEvent posts to
 * VideoQualitySwitchTipsPresenter.onViewerLostNotifyEvent. bindEvent stores the target and
 * subscribes, and projectEventConsume forwards only events of that type. Any exception from the
 * handler is reported through BusEventErrorHandler, so it does not reach the bus.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.streamline;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.caton.ViewerLostNotifyEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class VideoQualitySwitchTipsPresenter$$EventBinder extends EventProxy<VideoQualitySwitchTipsPresenter> {

    @Override
    public void bindEvent(VideoQualitySwitchTipsPresenter target) {
        // compareAndSet lets only the first bindEvent call register, so a second onEventBind adds
        // no duplicate subscription.
        if(invoke.compareAndSet(false, true)){
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(ViewerLostNotifyEvent.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if(invoke.get() && event instanceof ViewerLostNotifyEvent){
            try {
                target.onViewerLostNotifyEvent((ViewerLostNotifyEvent) event);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onViewerLostNotifyEvent", event, throwable);
            }
        }
    }
}
