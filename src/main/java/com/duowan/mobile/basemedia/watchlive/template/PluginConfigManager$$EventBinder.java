/*
 * Routes app foreground and background events from RxBus to a PluginConfigManager. bindEvent
 * subscribes both event types to the shared consumer. projectEventConsume sends each event to the
 * matching handler on the target. A handler that throws is reported through BusEventErrorHandler
 * instead of breaking the subscription.
 */
package com.duowan.mobile.basemedia.watchlive.template;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onBack2foreground_EventArgs;
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onFore2background_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class PluginConfigManager$$EventBinder extends EventProxy<PluginConfigManager> {
    @Override
    public void bindEvent(PluginConfigManager pluginConfigManager) {
        // compareAndSet lets only the first bindEvent call store the target and subscribe, so
        // repeated binds never add duplicate subscriptions.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = pluginConfigManager;
            this.mSniperDisposableList.add(RxBus.getDefault().register(IForeBackgroundClient_onBack2foreground_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IForeBackgroundClient_onFore2background_EventArgs.class, true).subscribe(this.mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object obj) {
        // Events that arrive while invoke is false are dropped without reaching the target.
        if (this.invoke.get()) {
            if (obj instanceof IForeBackgroundClient_onBack2foreground_EventArgs) {
                try {
                    this.target.onBackToForeground((IForeBackgroundClient_onBack2foreground_EventArgs) obj);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(this.target, "onBack2foreground", obj, th);
                }
            }
            if (obj instanceof IForeBackgroundClient_onFore2background_EventArgs) {
                try {
                    this.target.onForeToBackground((IForeBackgroundClient_onFore2background_EventArgs) obj);
                } catch (Throwable th2) {
                    BusEventErrorHandler.reportError(this.target, "onFore2background", obj, th2);
                }
            }
        }
    }
}
