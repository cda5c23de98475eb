/*
 * Connects a SplashCoreImpl to the RxBus foreground-to-background event and forwards each such
 * event to its onAppBackground method. bindEvent subscribes only on its first call, and
 * projectEventConsume drops events while the binder is not active.
 */
package com.garvato.core.splash;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onFore2background_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class SplashCoreImpl$$EventBinder extends EventProxy<SplashCoreImpl> {

    @Override
    public void bindEvent(SplashCoreImpl target) {
        // compareAndSet lets only the first bindEvent register; later calls keep the first target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;

            mSniperDisposableList.add(RxBus.getDefault().register(IForeBackgroundClient_onFore2background_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (!invoke.get())return;

        if (event instanceof IForeBackgroundClient_onFore2background_EventArgs) {
            try {
                target.onAppBackground((IForeBackgroundClient_onFore2background_EventArgs) event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onAppBackground", event, e);
            }
        }
    }
}
