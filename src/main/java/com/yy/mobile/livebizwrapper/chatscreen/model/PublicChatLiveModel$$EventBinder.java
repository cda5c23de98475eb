/*
 * Routes each PreJoinChannelEvent posted on RxBus to the owning PublicChatLiveModel's
 * onPreJoinChannel. bindEvent makes one subscription whose consumer, mProjectConsumer from
 * EventProxy, passes events to projectEventConsume. That method checks the invoke flag and the
 * event type before it calls the owner.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model;

import com.duowan.mobile.basemedia.watchlive.newslide.event.PreJoinChannelEvent;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class PublicChatLiveModel$$EventBinder extends EventProxy<PublicChatLiveModel> {

    @Override
    public void bindEvent(PublicChatLiveModel owner) {
        // compareAndSet lets only the first bindEvent register. A second call while invoke is
        // already true adds no second subscription.
        if (invoke.compareAndSet(false, true)) {
            target = owner;
            mSniperDisposableList.add(RxBus.getDefault().toObservable(PreJoinChannelEvent.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object eventObj0) {
        // Events that arrive while invoke is false, or that are of another type, are dropped.
        if (invoke.get() && eventObj0 instanceof PreJoinChannelEvent) {
            try {
                target.onPreJoinChannel((PreJoinChannelEvent) eventObj0);
            } catch (Throwable e) {
                // An exception from the handler goes to BusEventErrorHandler instead of escaping
                // into the RxBus stream.
                BusEventErrorHandler.reportError(target, "onPreJoinChannel", eventObj0, e);
            }
        }
    }
}
