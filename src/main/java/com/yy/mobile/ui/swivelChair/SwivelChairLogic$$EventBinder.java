/*
 * Connects SwivelChairLogic to heart-beat events from the plugin bus named "Live". bindEvent
 * subscribes once, and pluginEventConsume forwards each matching event to onSwivelChairHeartBeat.
 */
package com.yy.mobile.ui.swivelChair;

import com.duowan.mobile.entlive.events.ITurnChairClient_onSwivelChairHeartBeat_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class SwivelChairLogic$$EventBinder extends EventProxy<SwivelChairLogic> {
	@Override
    public void bindEvent(SwivelChairLogic target) {
        // compareAndSet lets only the first call bind, so repeated calls from onEventBind add no
        // second subscription.
        if (!invoke.compareAndSet(false, true)) {
            return;
        }
        this.target = target;
        // Nothing is subscribed when the "Live" bus is absent or is not an RxBus.
        if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus)
            mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live"))
                    .register(ITurnChairClient_onSwivelChairHeartBeat_EventArgs.class, true).subscribe(mPluginConsumer));

    }

    @Override
	public void pluginEventConsume(Object event){
		if (!invoke.get()) {
            return;
        }
		if (event instanceof ITurnChairClient_onSwivelChairHeartBeat_EventArgs) {
		    try {
		        this.target.onSwivelChairHeartBeat((ITurnChairClient_onSwivelChairHeartBeat_EventArgs) event);
		    } catch(Throwable e) {
                BusEventErrorHandler.reportError(this.target, "onSwivelChairHeartBeat", event, e);
            }
		}
	}
}
