/*
 * Connects a LiveOnlineComponent to event buses. bindEvent records the target and subscribes three
 * event types on the default RxBus with the project consumer. When the "Live" plugin bus exists,
 * it also subscribes one type there with the plugin consumer, and it keeps every subscription in
 * mSniperDisposableList. projectEventConsume and pluginEventConsume match each delivered object by
 * type and call the matching handler on the target. Both do nothing while the invoke flag is
 * false, so bindEvent must run first.
 */
package com.yy.live.module.miclist;

import com.duowan.mobile.entlive.events.IEntIdentityClient_updataSuperSeatView_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.bdbigcustomer.BigConsumerLevelChangedEvent;

public class LiveOnlineComponent$$EventBinder extends EventProxy<com.yy.live.module.miclist.LiveOnlineComponent>
{
	public LiveOnlineComponent$$EventBinder() {
    }

	@Override
	public void bindEvent(LiveOnlineComponent target) {
		// compareAndSet lets binding happen once per binder; a second bindEvent call returns here
		// without adding duplicate subscriptions or replacing the target.
		if (!invoke.compareAndSet(false, true)){
			return;
		}
		this.target = target;
		mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs.class,true).subscribe(mProjectConsumer));
		mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs.class,true).subscribe(mProjectConsumer));
		mSniperDisposableList.add(RxBus.getDefault().register(com.garvato.core.bdbigcustomer.BigConsumerLevelChangedEvent.class,true).subscribe(mProjectConsumer));
		// The plugin bus is looked up by name and must be an RxBus; if it is absent, super seat
		// updates are never subscribed and updataSuperSeatView is not reached through this binder.
		if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
			mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IEntIdentityClient_updataSuperSeatView_EventArgs.class, true).subscribe(mPluginConsumer));
		}
	}

	@Override
	public void pluginEventConsume(Object target) {
		if (!invoke.get()){
			return;
		}
		// Any Throwable from the handler is caught and passed to BusEventErrorHandler with the
		// handler name, so it does not escape into the bus subscription.
		if (target instanceof com.duowan.mobile.entlive.events.IEntIdentityClient_updataSuperSeatView_EventArgs) {
			try {
				this.target.updataSuperSeatView((com.duowan.mobile.entlive.events.IEntIdentityClient_updataSuperSeatView_EventArgs)target);
			} catch (Throwable e) {
				BusEventErrorHandler.reportError(this.target, "updataSuperSeatView", target, e);
			}
		}
	}

	@Override
	public void projectEventConsume(Object target) {
		if (!invoke.get()){
			return;
		}
		if (target instanceof com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs) {
			try {
				this.target.onSubscribeResult((com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs)target);
			} catch (Throwable e) {
				BusEventErrorHandler.reportError(this.target, "onSubscribeResult", target, e);
			}
		}
		// These are independent ifs rather than else-ifs, so an object matching several of the
		// types would reach each matching handler.
		if (target instanceof com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs) {
			try {
				this.target.onUnSubscribeResult((com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs)target);
			} catch (Throwable e) {
				BusEventErrorHandler.reportError(this.target, "onUnSubscribeResult", target, e);
			}
		}
		if (target instanceof com.garvato.core.bdbigcustomer.BigConsumerLevelChangedEvent) {
			try {
				this.target.onBigCostumerChange((com.garvato.core.bdbigcustomer.BigConsumerLevelChangedEvent)target);
			} catch (Throwable e) {
				BusEventErrorHandler.reportError(this.target, "onBigCostumerChange", target, e);
			}
		}
	}

}
