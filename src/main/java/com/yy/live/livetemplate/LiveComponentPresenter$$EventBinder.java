/*
 * Same dispatch scheme as the component's binder, applied to LiveComponentPresenter. bindEvent
 * subscribes once to mic-card query and video stream list size events. projectEventConsume routes
 * each event to onQueryMicCard or onVideoStreamSizeChanged and reports any thrown error through
 * BusEventErrorHandler.
 */
package com.yy.live.livetemplate;

import com.duowan.mobile.basemedia.api.event.IMicCardClient_onQueryMicCard_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class LiveComponentPresenter$$EventBinder extends EventProxy<LiveComponentPresenter> {
    @Override
    public void bindEvent(LiveComponentPresenter target) {
        // Guarded so that repeated binds while bound add no second set of subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IMicCardClient_onQueryMicCard_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(VideoStreamListSizeChangeEvent.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events arriving while the flag is false are ignored.
        if (invoke.get()) {
            if (event instanceof IMicCardClient_onQueryMicCard_EventArgs) {
                try {
                    target.onQueryMicCard((IMicCardClient_onQueryMicCard_EventArgs) event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onQueryMicCard", event, throwable);
                }
            }

            // These are independent checks; a given event object matches at most one of the two
            // types here.
            if (event instanceof VideoStreamListSizeChangeEvent) {
                try {
                    target.onVideoStreamSizeChanged((VideoStreamListSizeChangeEvent) event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onVideoStreamSizeChanged", event, throwable);
                }
            }
        }
    }
}
