/*
 * Connects a TopicDetailFragment to the "plugin_main" RxBus so that topic-detail events reach its
 * onTopicDetailInfo handler. bindEvent subscribes to that bus and keeps the subscription in
 * mSniperDisposableList. pluginEventConsume passes matching events to the fragment and reports any
 * Throwable through BusEventErrorHandler instead of rethrowing it.
 */
package com.yy.mobile.ui.home.navto;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ILiveCoreClient_onTopicDetailInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class TopicDetailFragment$$EventBinder extends EventProxy<TopicDetailFragment> {
	

	@Override
	public void bindEvent(TopicDetailFragment target) {
		// compareAndSet makes every bindEvent call after the first a no-op, so one binder never
		// registers the same subscription twice.
		if (this.invoke.compareAndSet(false, true)){
			this.target = target;
			if(EventApi.getPluginBus("plugin_main")!=null
				&& EventApi.getPluginBus("plugin_main") instanceof RxBus) {
			mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_main"))
				.register(ILiveCoreClient_onTopicDetailInfo_EventArgs.class,true).subscribe(mPluginConsumer));

			}
		}
	}

	@Override
	public void pluginEventConsume(Object event) {
		if (this.invoke.get()) {
			if (event instanceof ILiveCoreClient_onTopicDetailInfo_EventArgs) {
			try {
				target.onTopicDetailInfo((ILiveCoreClient_onTopicDetailInfo_EventArgs)event);
			} catch (Throwable throwable) {
				BusEventErrorHandler.reportError(target, "onTopicDetailInfo", event, throwable);
			}
		}
	}
	}
}
