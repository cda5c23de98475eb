/*
 * Delivers photo-description query results from the "plugin_main" RxBus to a GalleryPagerFragment.
 * bindEvent takes effect once, guarded by the atomic invoke flag: it records the target and
 * subscribes mPluginConsumer. pluginEventConsume then forwards matching events to
 * onNewQueryPhotoDec and reports any throwable instead of letting it reach the bus.
 */
package com.yy.mobile.ui.gallery;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IGalleryClient_onNewQueryPhotoDec_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class GalleryPagerFragment$$EventBinder extends EventProxy<GalleryPagerFragment> {
    @Override
    public void bindEvent(GalleryPagerFragment t) {
        // compareAndSet makes repeated bind calls no-ops while the flag is already true.
        if (invoke.compareAndSet(false, true)) {
            target = t;
            Object plugin;
            plugin = EventApi.getPluginBus("plugin_main");
            if (plugin != null && plugin instanceof RxBus) {
                mSniperDisposableList.add(
                    ((RxBus) plugin).toObservable(IGalleryClient_onNewQueryPhotoDec_EventArgs.class, true).subscribe(mPluginConsumer)
                );
            }
        }
    }

    @Override
    public void pluginEventConsume(Object eventArgs) {
        // Events are ignored whenever the invoke flag is false.
        if (!invoke.get()) {
            return;
        }
        if (eventArgs instanceof IGalleryClient_onNewQueryPhotoDec_EventArgs) {
            try {
                this.target.onNewQueryPhotoDec((IGalleryClient_onNewQueryPhotoDec_EventArgs) eventArgs);
            } catch(Throwable ex) {
                BusEventErrorHandler.reportError(this.target, "onNewQueryPhotoDec", eventArgs, ex);
            }
        }
    }
}
