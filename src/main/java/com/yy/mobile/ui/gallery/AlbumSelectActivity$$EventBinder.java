/*
 * Connects an AlbumSelectActivity to the "plugin_main" event bus. bindEvent subscribes the shared
 * plugin consumer to the album-created and album-query event types. pluginEventConsume then passes
 * each matching event to the activity's onCreateAlbum or onQueryAlbumInfos. If a handler throws,
 * the throwable goes to BusEventErrorHandler.reportError with the handler's name instead of
 * propagating.
 */
package com.yy.mobile.ui.gallery;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IGalleryClient_onCreateAlbum_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onQueryAlbumInfos_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class AlbumSelectActivity$$EventBinder extends EventProxy<AlbumSelectActivity> {
    @Override
    public void bindEvent(AlbumSelectActivity target) {
        // compareAndSet lets only the first bindEvent call subscribe, so binding again does not
        // create duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;

            // Subscribes only when the bus exists and is an RxBus; otherwise no events reach this
            // binder.
            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_main")).register(IGalleryClient_onCreateAlbum_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_main")).register(IGalleryClient_onQueryAlbumInfos_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object eventArgs) {
        // Events are dropped unless the binder is bound.
        if (invoke.get()) {
            if (eventArgs instanceof IGalleryClient_onCreateAlbum_EventArgs) {
                try {
                    target.onCreateAlbum((IGalleryClient_onCreateAlbum_EventArgs) eventArgs);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onCreateAlbum", eventArgs, e);
                }
            }
            if (eventArgs instanceof IGalleryClient_onQueryAlbumInfos_EventArgs) {
                try {
                    target.onQueryAlbumInfos((IGalleryClient_onQueryAlbumInfos_EventArgs) eventArgs);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onQueryAlbumInfos", eventArgs, e);
                }
            }
        }
    }
}
