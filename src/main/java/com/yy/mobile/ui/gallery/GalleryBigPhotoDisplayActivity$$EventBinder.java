/*
 * Connects GalleryBigPhotoDisplayActivity to three gallery result events on the plugin_main bus
 * and passes each event to the matching handler on the activity. bindEvent subscribes once per
 * proxy instance, and every subscription feeds the shared mPluginConsumer. pluginEventConsume then
 * dispatches by event type while the bound flag is set, and any exception a handler throws goes to
 * BusEventErrorHandler instead of escaping.
 */
package com.yy.mobile.ui.gallery;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IGalleryClient_onBatchDetelePhoto_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onQueryPhotoDec_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onQueryStaggerList_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * <p>
 * Event Binder for event
 * </p>
 */
public class GalleryBigPhotoDisplayActivity$$EventBinder extends EventProxy<GalleryBigPhotoDisplayActivity> {

    @SuppressWarnings("unchecked")
    @Override
    public void bindEvent(GalleryBigPhotoDisplayActivity target) {
        // The flag only changes from false to true once, so a second bindEvent returns here
        // without adding duplicate subscriptions or replacing target.
        if (!invoke.compareAndSet(false, true)) {
            return;
        }

        this.target = target;
        // Each registration runs only when the plugin_main bus exists and is an RxBus. Its
        // disposable is stored in mSniperDisposableList so the subscription can be released later.
        if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
            mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_main")).register(IGalleryClient_onQueryPhotoDec_EventArgs.class, true).subscribe(mPluginConsumer));
        }

        if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
            mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_main")).register(IGalleryClient_onQueryStaggerList_EventArgs.class, true).subscribe(mPluginConsumer));
        }

        if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
            mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_main")).register(IGalleryClient_onBatchDetelePhoto_EventArgs.class, true).subscribe(mPluginConsumer));
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // Events that arrive after the flag has been cleared are dropped without reaching target.
        if (invoke.get()) {
            if (event instanceof IGalleryClient_onQueryPhotoDec_EventArgs) {
                // The try/catch around each handler means one failing handler does not stop the
                // later type checks.
                try {
                    target.onPhotoDecResult((IGalleryClient_onQueryPhotoDec_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onQueryPhotoDec", event, e);
                }
            }

            if (event instanceof IGalleryClient_onQueryStaggerList_EventArgs) {
                try {
                    target.onStaggerListResult((IGalleryClient_onQueryStaggerList_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onQueryStaggerList", event, e);
                }
            }

            if (event instanceof IGalleryClient_onBatchDetelePhoto_EventArgs) {
                try {
                    target.onBatchDeleteResult((IGalleryClient_onBatchDetelePhoto_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onBatchDetelePhoto", event, e);
                }
            }

        }
    }
}
