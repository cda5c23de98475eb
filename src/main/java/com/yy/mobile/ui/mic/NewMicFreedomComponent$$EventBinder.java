/*
 * Connects NewMicFreedomComponent to RxBus channel-info updates. bindEvent subscribes once and
 * stores the subscription, and projectEventConsume forwards each matching event to
 * onUpdateCurrentChannelInfo.
 */
package com.yy.mobile.ui.mic;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class NewMicFreedomComponent$$EventBinder extends EventProxy<NewMicFreedomComponent> {
	@Override public void bindEvent(NewMicFreedomComponent target) {
		// The compareAndSet guard means repeated bindEvent calls register only one subscription
		// while the flag stays set.
		if(!invoke.compareAndSet(false, true))
			return;

			this.target= target;
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs.class,true).subscribe(mProjectConsumer));
	}

	@Override
	public void projectEventConsume(Object object) {
		// Events that arrive while the flag is false are dropped.
		if(!invoke.get())
			return;

					if(object instanceof IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
						try {
						target.onUpdateCurrentChannelInfo((IChannelLinkClient_updateCurrentChannelInfo_EventArgs)object);
					} catch(Throwable e) {
						BusEventErrorHandler.reportError(target, "updateCurrentChannelInfo", object, e);
					}
				}

	}
}
