/*
 * Routes bus events to a HeatBallEffectController. bindEvent subscribes to the app-wide RxBus for
 * grab-chest query results and, when the "Live" plugin bus exists and is an RxBus, to turntable
 * lottery info. The two consumers check each event's type, forward it to the matching target
 * method, and report any throwable to BusEventErrorHandler instead of letting it propagate.
 */
package com.yy.mobile.ui.gift.hotball;

import com.duowan.mobile.entlive.events.IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.yy.mobile.ui.turntable.info.TurnTableLottoryInfo;

public class HeatBallEffectController$$EventBinder extends EventProxy<HeatBallEffectController>{

	@Override
	public void bindEvent(HeatBallEffectController target){
		// compareAndSet lets only the first call while the flag is false subscribe, so repeated
		// bindEvent calls do not add duplicate subscriptions or replace the target.
		if (invoke.compareAndSet(false, true)) {
		this.target = target;
        mSniperDisposableList.add(
		RxBus.getDefault().register(IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs.class, true)
			.subscribe(mProjectConsumer));
		if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
            mSniperDisposableList.add(
			((RxBus) EventApi.getPluginBus("Live")).register(TurnTableLottoryInfo.class,true)
				.subscribe(mPluginConsumer));
		}
		}
				
	}

	@Override
	public void pluginEventConsume(Object o){
		// Events that arrive while the invoke flag is false are dropped, so the target is not
		// called while it is unbound.
		if (!invoke.get()) 
			return;
		if (o instanceof TurnTableLottoryInfo) {
			try {
				target.onTurnTableLottery((TurnTableLottoryInfo) o);
			} catch (Throwable e) {
				BusEventErrorHandler.reportError(target, "onExecute", o, e);
			}
		}
	}

	@Override
	public void projectEventConsume(Object o){
		if (!invoke.get()) 
			return;
		if (o instanceof IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs) {
			try {
				target.onGrabChestResult((IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs) o);
			} catch (Throwable e) {
				BusEventErrorHandler.reportError(target, "onQueryTurnTableGrabChest", o, e);
			}
		}
	}

}
