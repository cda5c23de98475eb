/*
 * Connects a StaggeredGridActivity to the plugin_main event bus and forwards six gallery event
 * types to the activity's handler methods. bindEvent runs its body only once per binder, guarded
 * by the inherited invoke flag. It subscribes the shared plugin consumer once for each event type
 * and keeps every subscription in the inherited disposable list. pluginEventConsume then passes
 * each incoming object to the matching target method, but only while the flag is set. It reports
 * any exception from a handler instead of letting it escape.
 */
package com.yy.mobile.ui.gallery;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IGalleryClient_onBatchDetelePhoto_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onModifyAlbum_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onQueryStaggerList_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onUploadFinish_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onUploadProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onUploadStart_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class StaggeredGridActivity$$EventBinder extends EventProxy<StaggeredGridActivity> {

    @Override
    public void bindEvent(StaggeredGridActivity target){
        // compareAndSet lets only the first call bind, so a repeated bindEvent on the same binder
        // does nothing and no subscription is doubled. The target is stored before any
        // subscription is made, because pluginEventConsume dereferences it.
        if (invoke.compareAndSet(false , true)) {
            this.target = target;
            // The bus is looked up again for each event type. When it is missing or is not an
            // RxBus, that type is skipped and no subscription is added. All six subscriptions feed
            // the same inherited consumer, and their disposables are collected in the inherited
            // mSniperDisposableList.
            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_main")).register(IGalleryClient_onUploadStart_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_main")).register(IGalleryClient_onUploadProgress_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_main")).register(IGalleryClient_onUploadFinish_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_main")).register(IGalleryClient_onModifyAlbum_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_main")).register(IGalleryClient_onBatchDetelePhoto_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_main")).register(IGalleryClient_onQueryStaggerList_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object eventArgs){
        // Events are forwarded only while invoke is true, so nothing reaches the target before
        // bindEvent has run.
        if (invoke.get()) {
            // Each type is tested in its own if, not else-if, and each handler call has its own
            // try. A Throwable from one handler goes to BusEventErrorHandler with the method name
            // and event, and it never propagates back to the bus.
            if (eventArgs instanceof IGalleryClient_onUploadStart_EventArgs) {
                try {
                    target.onUploadStart((IGalleryClient_onUploadStart_EventArgs) eventArgs);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onUploadStart", eventArgs, e);
                }
            }
            if (eventArgs instanceof IGalleryClient_onUploadProgress_EventArgs) {
                try {
                    target.onUploadProgress((IGalleryClient_onUploadProgress_EventArgs) eventArgs);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onUploadProgress", eventArgs, e);
                }
            }
            if (eventArgs instanceof IGalleryClient_onUploadFinish_EventArgs) {
                try {
                    target.onUploadFinish((IGalleryClient_onUploadFinish_EventArgs) eventArgs);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onUploadFinish", eventArgs, e);
                }
            }
            if (eventArgs instanceof IGalleryClient_onModifyAlbum_EventArgs) {
                try {
                    target.onModifyAlbum((IGalleryClient_onModifyAlbum_EventArgs) eventArgs);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onModifyAlbum", eventArgs, e);
                }
            }
            if (eventArgs instanceof IGalleryClient_onBatchDetelePhoto_EventArgs) {
                try {
                    target.onBatchDetelePhoto((IGalleryClient_onBatchDetelePhoto_EventArgs) eventArgs);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onBatchDetelePhoto", eventArgs, e);
                }
            }
            if (eventArgs instanceof IGalleryClient_onQueryStaggerList_EventArgs) {
                try {
                    target.onQueryStaggerList((IGalleryClient_onQueryStaggerList_EventArgs) eventArgs);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onQueryStaggerList", eventArgs, e);
                }
            }
        }
    }
}
