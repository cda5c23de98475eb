/*
 * Binds AnchorHotGiftController to two PK loser-gift events on the default RxBus, and only the
 * first bindEvent call while the flag is false subscribes. projectEventConsume tests each event
 * type with its own check, forwards it to the matching handler, and reports any Throwable to
 * BusEventErrorHandler.
 */
package com.yy.mobile.ui.gift.guid;

import com.duowan.mobile.entlive.events.IPKClient_pkLoserGiftInfoNotify_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_pkLoserGiftInfoRsp_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class AnchorHotGiftController$$EventBinder extends EventProxy<AnchorHotGiftController> {
	@Override
	public void bindEvent(AnchorHotGiftController target) {
		if (invoke.compareAndSet(false, true)) {
			this.target = target;
			// Both subscriptions share mProjectConsumer, so projectEventConsume has to dispatch by
			// type.
			mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_pkLoserGiftInfoRsp_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_pkLoserGiftInfoNotify_EventArgs.class, true).subscribe(mProjectConsumer));
		}
	}

	@Override
	public void projectEventConsume(Object eventArgs) {
		// Events arriving while the flag is false are dropped.
		if(invoke.get()){
			if (eventArgs instanceof IPKClient_pkLoserGiftInfoRsp_EventArgs) {
				try {
					target.onPkLoserGiftInfoRsp((IPKClient_pkLoserGiftInfoRsp_EventArgs) eventArgs);
				} catch (Throwable e) {
					BusEventErrorHandler.reportError(target,"pkLoserGiftInfoRsp", eventArgs,e);
				}
			}
			if (eventArgs instanceof IPKClient_pkLoserGiftInfoNotify_EventArgs) {
				try {
					target.onPkLoserGiftInfoNotify((IPKClient_pkLoserGiftInfoNotify_EventArgs) eventArgs);
				} catch (Throwable e) {
					BusEventErrorHandler.reportError(target,"pkLoserGiftInfoNotify", eventArgs,e);
				}
			}
		}
	}
}
