/*
 * Connects LeftTopWebViewModule to the RxBus container-offset event. bindEvent stores the host and
 * subscribes, and each offset event received is passed to the host's
 * onUpdateLeftTopActWebContainerOffset.
 */
package com.yy.live.module.leftTopWebView;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.revenue.OnUpdateLeftTopActWebContainerOffset_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class LeftTopWebViewModule$$EventBinder extends EventProxy<LeftTopWebViewModule> {
    @Override
    public void bindEvent(LeftTopWebViewModule host) {
        // compareAndSet lets only the first bind call register a subscription; repeated calls add
        // nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = host;
            mSniperDisposableList.add(RxBus.getDefault().register(OnUpdateLeftTopActWebContainerOffset_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }
    
    @Override
    public void projectEventConsume(Object event) {
        // Events are ignored while the invoke flag is false.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof OnUpdateLeftTopActWebContainerOffset_EventArgs) {
            try {
                target.onUpdateLeftTopActWebContainerOffset((OnUpdateLeftTopActWebContainerOffset_EventArgs) event);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onUpdateWebActContainerOffset", event, throwable);
            }
            return;
        }
    }
}
