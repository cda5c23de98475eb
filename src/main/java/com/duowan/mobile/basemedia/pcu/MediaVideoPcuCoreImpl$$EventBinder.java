/*
 * Passes ReadyLeaveChannelEvent posts from RxBus to MediaVideoPcuCoreImpl.onReadyLeaveChannel.
 * Each binder binds at most once and reports handler exceptions instead of letting them propagate.
 */
package com.duowan.mobile.basemedia.pcu;

import com.duowan.mobile.basemedia.api.event.ReadyLeaveChannelEvent;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * Bus Event Binder
 */
public class MediaVideoPcuCoreImpl$$EventBinder extends EventProxy<MediaVideoPcuCoreImpl> {
    @Override
    public void bindEvent(MediaVideoPcuCoreImpl target) {
        // The compare-and-set lets only the first bindEvent register; later calls, even with
        // another target, change nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(ReadyLeaveChannelEvent.class,true,true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object type) {
        // Events that arrive while invoke is false are dropped.
        if(!invoke.get()){
            return;
        }

        if (type instanceof ReadyLeaveChannelEvent) {
            try {
                target.onReadyLeaveChannel(((ReadyLeaveChannelEvent)type));
            } catch (Throwable tr) {
                // Any Throwable from the handler is sent here with the handler name and the event,
                // instead of reaching the bus consumer.
                BusEventErrorHandler.reportError(target, "onReadyLeaveChannel",
                        ((ReadyLeaveChannelEvent) (type)), tr);
            }
            return;
        }
    }
}
