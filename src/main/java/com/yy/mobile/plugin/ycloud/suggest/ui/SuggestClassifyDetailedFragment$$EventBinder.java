/*
 * Connects a SuggestClassifyDetailedFragment to the RxBus feedback-sent event. bindEvent stores
 * the target and subscribes only when the invoke flag moves from false to true.
 * projectEventConsume passes ISuggestClient_onSendFeedback_EventArgs to target.onSendFeedback
 * while that flag is set, and reports any Throwable it throws to BusEventErrorHandler.
 */
package com.yy.mobile.plugin.ycloud.suggest.ui;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ISuggestClient_onSendFeedback_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class SuggestClassifyDetailedFragment$$EventBinder extends EventProxy<SuggestClassifyDetailedFragment> {
	@Override
	public void bindEvent(SuggestClassifyDetailedFragment target) {
		if (invoke.compareAndSet(false, true)) {
			this.target = target;
			mSniperDisposableList.add(RxBus.getDefault().register(ISuggestClient_onSendFeedback_EventArgs.class, true).subscribe(mProjectConsumer));
		}
	}

	@Override
	public void projectEventConsume(Object event) {
		if (invoke.get()) {
			if (event instanceof ISuggestClient_onSendFeedback_EventArgs) {
				try {
					target.onSendFeedback((ISuggestClient_onSendFeedback_EventArgs) event);
				}catch (Throwable e) {
					BusEventErrorHandler.reportError(target, "onSendFeedback" ,event, e);
				}
			}
		}
	}

}
