/*
 * Event proxy that subscribes to VideoUiStateChangeEvent on the bus and forwards each event to the
 * target's onVideoUiStateChange.
 */
package com.duowan.mobile.basemedia.watchlive.state;

import com.duowan.mobile.basemedia.api.event.VideoUiStateChangeEvent;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * AbstractVideoUiStateEventCenter的事件绑定器
 */
public class AbstractVideoUiStateEventCenter$$EventBinder extends EventProxy<AbstractVideoUiStateEventCenter>{

    @SuppressWarnings("unchecked")
    @Override
    public void bindEvent(AbstractVideoUiStateEventCenter o) {
        // compareAndSet lets only the first call bind; later calls, even with another target, do
        // nothing while invoke stays true.
        if(invoke.compareAndSet(false, true)){
            this.target = o;
            mSniperDisposableList.add(RxBus.getDefault().register(VideoUiStateChangeEvent.class, true, true)
                .subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object eventObj) {
        // Drops events while invoke is false.
        if(!invoke.get()){
            return;
        }
        if (eventObj instanceof VideoUiStateChangeEvent) {
            try {
                target.onVideoUiStateChange((VideoUiStateChangeEvent) eventObj);
            } catch (Throwable th) {
                BusEventErrorHandler.reportError(target, "onVideoUiStateChange", eventObj, th);
            }
        }
    }
}
