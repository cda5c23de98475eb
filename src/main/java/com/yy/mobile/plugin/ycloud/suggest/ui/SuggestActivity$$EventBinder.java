/*
 * Connects SuggestActivity to the bus event that follows a feedback send. The compare-and-set lets
 * only the first bindEvent subscribe. Consumption is skipped while the binder is not marked
 * invoked, and any Throwable from the handler goes to the error reporter instead of propagating
 * into the bus stream.
 */
package com.yy.mobile.plugin.ycloud.suggest.ui;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ISuggestClient_onSendFeedback_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class SuggestActivity$$EventBinder extends EventProxy<SuggestActivity> {
	@Override
	public void bindEvent(SuggestActivity owner) {
		if (invoke.compareAndSet(false, true)) {
			target = owner;
			{mSniperDisposableList.add(RxBus.getDefault().register(ISuggestClient_onSendFeedback_EventArgs.class, true).subscribe(mProjectConsumer));
			}
		}
	}

	@Override
	public void projectEventConsume(Object object) {
		if (!invoke.get()) {
			return;
		}
    if (object instanceof ISuggestClient_onSendFeedback_EventArgs) {
      try {
         target.onSendFeedback((ISuggestClient_onSendFeedback_EventArgs)object);
      } catch (Throwable ex) {
        BusEventErrorHandler.reportError(target, "onSendFeedback", object, ex);
      }
    }
		
	}
}
