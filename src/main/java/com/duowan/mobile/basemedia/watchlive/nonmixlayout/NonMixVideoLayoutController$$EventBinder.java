/*
 * Routes RxBus VideoStreamListSizeChangeEvent posts to a NonMixVideoLayoutController. bindEvent
 * subscribes once, guarded by a compare-and-set on invoke, and stores the target.
 * projectEventConsume forwards matching events only while invoke is true, and it reports any
 * Throwable from the handler to BusEventErrorHandler rather than letting it escape into the
 * subscriber.
 */
package com.duowan.mobile.basemedia.watchlive.nonmixlayout;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class NonMixVideoLayoutController$$EventBinder extends EventProxy<NonMixVideoLayoutController> {

    @Override
    public void bindEvent(NonMixVideoLayoutController target) {
        // The compare-and-set turns every bindEvent after the first into a no-op, so one binder
        // never subscribes twice.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;

            mSniperDisposableList.add(RxBus.getDefault().register(VideoStreamListSizeChangeEvent.class, true).subscribe(mProjectConsumer));

        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof VideoStreamListSizeChangeEvent) {

                try {
                    target.onVideoStreamListSizeChange((VideoStreamListSizeChangeEvent)event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onVideoStreamCountChange", event, e);
                }

            }
        }

    }

}
