/*
 * Connects a VideoDebugInfoManagerImpl to the RxBus so that each PlayFailEvent posted there
 * reaches its onPlayFail handler. bindEvent subscribes the inherited consumer, and
 * projectEventConsume routes each incoming object by its type.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.videoinfo;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class VideoDebugInfoManagerImpl$$EventBinder extends EventProxy<VideoDebugInfoManagerImpl> {
    public VideoDebugInfoManagerImpl$$EventBinder() {
    }

    @Override
    public void bindEvent(VideoDebugInfoManagerImpl target) {
        // compareAndSet lets only the first bind store the target and subscribe; later calls do
        // nothing, so one event is never delivered twice.
        if(invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.sdkwrapper.flowmanagement.event.audience.PlayFailEvent.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object o) {
        if(invoke.get()){
            if(o instanceof com.yy.mobile.sdkwrapper.flowmanagement.event.audience.PlayFailEvent){
                try {
                    target.onPlayFail((com.yy.mobile.sdkwrapper.flowmanagement.event.audience.PlayFailEvent)o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target,"onPlayFail", o,e);
                }
            }
        }
    }
}
