/*
 * Routes two gallery events from the plugin_main bus to a GalleryPickPhotoActivity. bindEvent
 * stores the activity as target and subscribes the shared plugin consumer to both event types.
 * pluginEventConsume then sends each event to the activity method that matches its type.
 */
package com.yy.mobile.ui.gallery;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IGalleryClient_onBatchDetelePhoto_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onQueryStaggerList_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

@SuppressWarnings({"unchecked", "SimplifiableIfStatement"})
public class GalleryPickPhotoActivity$$EventBinder extends EventProxy<GalleryPickPhotoActivity> {

	@Override
	public void bindEvent(GalleryPickPhotoActivity host0) {
		// compareAndSet lets only the first call while the flag is false register, so a repeated
		// bind never subscribes the activity twice.
		if (invoke.compareAndSet(false, true)) {
			target = host0;

			//Plugin Event (plugin_main) Listener
			if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
				mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_main")).register(IGalleryClient_onBatchDetelePhoto_EventArgs.class, true).subscribe(mPluginConsumer));
			}
			if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
				mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_main")).register(IGalleryClient_onQueryStaggerList_EventArgs.class, true).subscribe(mPluginConsumer));
			}
		}
	}

	@Override
	public void pluginEventConsume(Object e) {
		// Events are forwarded only while the flag is set.
		if(invoke.get()) {
			if (e instanceof IGalleryClient_onBatchDetelePhoto_EventArgs) {
				try {
					target.onBatchDetelePhoto((IGalleryClient_onBatchDetelePhoto_EventArgs)e);
				}catch(Throwable throwable) {
					BusEventErrorHandler.reportError(target, "onBatchDetelePhoto", e, throwable);
				}
			}
			if (e instanceof IGalleryClient_onQueryStaggerList_EventArgs) {
				try {
					target.onQueryStaggerList((IGalleryClient_onQueryStaggerList_EventArgs)e);
				}catch(Throwable throwable) {
					BusEventErrorHandler.reportError(target, "onQueryStaggerList", e, throwable);
				}
			}
		}
	}
}
