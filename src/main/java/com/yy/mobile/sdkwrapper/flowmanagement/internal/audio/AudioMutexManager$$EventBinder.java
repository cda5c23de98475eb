/*
 * Connects AudioMutexManager to RxBus foreground and background events. bindEvent subscribes to
 * both event types. projectEventConsume then checks the type of each event and calls the matching
 * host handler, onAppBackground or onAppForeground.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audio;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onBack2foreground_EventArgs;
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onFore2background_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class AudioMutexManager$$EventBinder extends EventProxy<AudioMutexManager> {
    @Override
    public void bindEvent(AudioMutexManager host) {
        // While bound, compareAndSet lets only the first bindEvent take effect, so repeated
        // binding never adds duplicate subscriptions or replaces target.
        if (invoke.compareAndSet(false, true)) {
            target = host;
            mSniperDisposableList.add(RxBus.getDefault().register(IForeBackgroundClient_onFore2background_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IForeBackgroundClient_onBack2foreground_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while invoke is false are dropped, so nothing reaches target before
        // binding.
        if (invoke.get()) {
            if (event instanceof IForeBackgroundClient_onFore2background_EventArgs) {
                // Any Throwable from the handler is reported with the handler name and the event,
                // instead of escaping into the bus subscription.
                try {
                    target.onAppBackground((IForeBackgroundClient_onFore2background_EventArgs)event);
                } catch (Throwable tr) {
                    BusEventErrorHandler.reportError(target, "onAppBackground", event, tr);
                }
            }
            if (event instanceof IForeBackgroundClient_onBack2foreground_EventArgs) {
                try {
                    target.onAppForeground((IForeBackgroundClient_onBack2foreground_EventArgs)event);
                } catch (Throwable tr) {
                    BusEventErrorHandler.reportError(target, "onAppForeground", event, tr);
                }
            }
        }
    }
}
