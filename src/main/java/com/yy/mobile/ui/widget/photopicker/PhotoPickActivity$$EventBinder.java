/*
 * Subscribes a PhotoPickActivity to the live-stopped event on RxBus and forwards each such event
 * to its onMobileLiveStopped while bound.
 */
package com.yy.mobile.ui.widget.photopicker;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_mobileLiveStopped_EventArgs;

public class PhotoPickActivity$$EventBinder extends EventProxy<PhotoPickActivity> {

    public PhotoPickActivity$$EventBinder() {
    }

    @Override
    public void bindEvent(PhotoPickActivity target) {
        // compareAndSet lets only the first bind store the target and subscribe, so a repeat bind
        // adds no second subscription.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_mobileLiveStopped_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Forwards only while invoke is true, and only events of the live-stopped type.
        if (this.invoke.get()) {
            if (event instanceof IMobileLiveClient_mobileLiveStopped_EventArgs)
                target.onMobileLiveStopped((IMobileLiveClient_mobileLiveStopped_EventArgs) event);
        }
    }

}
