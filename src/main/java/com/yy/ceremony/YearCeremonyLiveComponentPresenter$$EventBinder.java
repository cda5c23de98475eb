/*
 * Delivers bus events to a YearCeremonyLiveComponentPresenter. bindEvent subscribes one shared
 * consumer to two event types on the default RxBus. projectEventConsume then sends each incoming
 * event, by its runtime type, to the matching handler on the stored target. Both methods read the
 * inherited invoke flag, so binding happens at most once and events reach the target only while
 * the flag is set.
 */
package com.yy.ceremony;

import com.duowan.mobile.basemedia.api.event.IMicCardClient_onQueryMicCard_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class YearCeremonyLiveComponentPresenter$$EventBinder extends EventProxy<YearCeremonyLiveComponentPresenter> {
    @Override // com.yy.android.sniper.api.event.EventProxy
    public void bindEvent(YearCeremonyLiveComponentPresenter target) {
        // compareAndSet lets only the first call store the target and register subscriptions; a
        // repeat call does nothing, so no event is subscribed twice.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            // Both registrations feed the same mProjectConsumer, and each disposable is kept in
            // mSniperDisposableList.
            this.mSniperDisposableList.add(RxBus.getDefault().register(IMicCardClient_onQueryMicCard_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(VideoStreamListSizeChangeEvent.class, true).subscribe(this.mProjectConsumer));
        }
    }

    @Override // com.yy.android.sniper.api.event.EventProxy
    public void projectEventConsume(Object arg) {
        // Events that arrive while the flag is false are dropped without calling the target.
        if (this.invoke.get()) {
            if (arg instanceof IMicCardClient_onQueryMicCard_EventArgs) {
                try {
                    this.target.onQueryMicCard((IMicCardClient_onQueryMicCard_EventArgs) arg);
                } catch (Throwable th) {
                    // A throwing handler is reported with its method name and the event, and the
                    // exception is not passed back into the bus.
                    BusEventErrorHandler.reportError(this.target, "onQueryMicCard", arg, th);
                }
            }
            if (arg instanceof VideoStreamListSizeChangeEvent) {
                try {
                    this.target.onVideoStreamSizeChanged((VideoStreamListSizeChangeEvent) arg);
                } catch (Throwable th2) {
                    BusEventErrorHandler.reportError(this.target, "onVideoStreamSizeChanged", arg, th2);
                }
            }
        }
    }
}
