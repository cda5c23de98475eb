/*
 * Routes publish-loss notifications from RxBus to MobileLiveMultiMicProgramInfoFragment. bindEvent
 * subscribes once and stores the target. Every delivered object passes through
 * projectEventConsume, which forwards only matching events while the binder is active. Any
 * exception thrown by the handler is reported instead of rethrown.
 */
package com.yy.mobile.ui.lianmai.mobilelive.component;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebasebiz.event.IMediaClient_onMobileLivePublishLossNotify_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class MobileLiveMultiMicProgramInfoFragment$$EventBinder extends EventProxy<com.yy.mobile.ui.lianmai.mobilelive.component.MobileLiveMultiMicProgramInfoFragment> { 

    public MobileLiveMultiMicProgramInfoFragment$$EventBinder() {
        super();
    }


    @Override
    public void bindEvent(com.yy.mobile.ui.lianmai.mobilelive.component.MobileLiveMultiMicProgramInfoFragment target) {
        // compareAndSet turns repeated bindEvent calls into no-ops until invoke goes back to
        // false, so one binding adds exactly one subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IMediaClient_onMobileLivePublishLossNotify_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object o) {
        // Objects arriving while invoke is false, or of another type, are dropped without reaching
        // the target.
        if (!invoke.get() || !(o instanceof IMediaClient_onMobileLivePublishLossNotify_EventArgs))
            return;

        try {
            target.onMobileLivePublishLossNotify((IMediaClient_onMobileLivePublishLossNotify_EventArgs)o);
        } catch (Throwable throwable) {
            // The error report names the handler method and carries the event, so one failing
            // event does not break the subscription.
            BusEventErrorHandler.reportError(target, "onMobileLivePublishLossNotify", o, throwable);
        }
    }


}
