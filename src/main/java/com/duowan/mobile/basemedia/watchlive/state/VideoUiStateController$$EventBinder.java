/*
 * Delivers ViewerLostNotifyEvent posts from RxBus to a VideoUiStateController. bindEvent registers
 * one subscription and keeps it in the proxy's disposable list. projectEventConsume forwards
 * matching events to onVideoViewerLossNotifyInfo.
 */
package com.duowan.mobile.basemedia.watchlive.state;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.caton.ViewerLostNotifyEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class VideoUiStateController$$EventBinder extends EventProxy<VideoUiStateController> {
    
    @Override
    public void bindEvent(VideoUiStateController target) {
        // The compare-and-set makes repeated bindEvent calls register only once while the flag
        // stays set.
        if (invoke.compareAndSet(false,true)) {
          this.target = target;
          mSniperDisposableList.add(RxBus.getDefault().register(ViewerLostNotifyEvent.class, true).subscribe(mProjectConsumer));
        }
    }
    
    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while the flag is cleared are dropped.
        if(invoke.get()) {
          if (event instanceof ViewerLostNotifyEvent) {
            try {
                target.onVideoViewerLossNotifyInfo((ViewerLostNotifyEvent)event);
            } catch (Throwable throwable) {
                 BusEventErrorHandler.reportError(target, "onVideoViewerLossNotifyInfo", event, throwable);
            }
          }
        }
    }
}
