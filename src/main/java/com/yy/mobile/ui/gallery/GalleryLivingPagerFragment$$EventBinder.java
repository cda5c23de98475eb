/*
 * Routes gallery photo-list events from the plugin_main bus to a GalleryLivingPagerFragment.
 * bindEvent stores the target and subscribes the shared consumer to the hot-list and recent-list
 * event types. pluginEventConsume then sends each event to the matching fragment handler.
 */
package com.yy.mobile.ui.gallery;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IGalleryClient_onBatchHotPhotoList_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onBatchRecentPhotoList_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class GalleryLivingPagerFragment$$EventBinder extends EventProxy<GalleryLivingPagerFragment> {


    @Override
    public void bindEvent(GalleryLivingPagerFragment target) {
        // Only the first call binds. While the flag is set, a repeated call returns before
        // subscribing, so events are not delivered twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
        } else
            return;
        if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
            mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_main")).register(IGalleryClient_onBatchHotPhotoList_EventArgs.class, true).subscribe(mPluginConsumer));
        }
        if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
            mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_main")).register(IGalleryClient_onBatchRecentPhotoList_EventArgs.class, true).subscribe(mPluginConsumer));
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // Events that arrive while the flag is clear are dropped. A handler exception is reported
        // with the event name instead of reaching the bus.
        if (invoke.get()) {
            if (event instanceof IGalleryClient_onBatchHotPhotoList_EventArgs) {
                try {
                    target.handleHotPhotoList((IGalleryClient_onBatchHotPhotoList_EventArgs) event);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onBatchHotPhotoList", event, th);
                }
            }
            if (event instanceof IGalleryClient_onBatchRecentPhotoList_EventArgs) {
                try {
                    target.handleRecentPhotoList((IGalleryClient_onBatchRecentPhotoList_EventArgs) event);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onBatchRecentPhotoList", event, th);
                }
            }
        }
    }

}
