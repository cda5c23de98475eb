/*
 * Connects SwivelChairMyRecord to two buses: basic user info from the default RxBus, and the
 * user's swivel-chair records from the plugin bus named "Live". bindEvent subscribes to both once.
 * Each consume method forwards its event type to the matching handler and reports, rather than
 * rethrows, any Throwable.
 */
package com.yy.mobile.ui.swivelChair;

import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairMyRecord_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class SwivelChairMyRecord$$EventBinder extends EventProxy<SwivelChairMyRecord> {
	@Override
    public void bindEvent(SwivelChairMyRecord target) {
        if (!invoke.compareAndSet(false, true)) {
            return;
        }
        this.target = target;
        // Made on the first bindEvent call regardless of the plugin bus. The subscription below is
        // added only if the "Live" bus exists and is an RxBus.
        mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestBasicUserInfo_EventArgs.class, true)
            .subscribe((mProjectConsumer)));

        if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus)
            mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live"))
                    .register(ITurnChairClient_onTurnChairMyRecord_EventArgs.class, true).subscribe(mPluginConsumer));

    }

    @Override
	public void pluginEventConsume(Object event){
		// Events arriving while the invoke flag is false are dropped.
		if (!invoke.get()) {
            return;
        }
		if (event instanceof ITurnChairClient_onTurnChairMyRecord_EventArgs) {
		    try {
		        this.target.onTurnChairMyRecord((ITurnChairClient_onTurnChairMyRecord_EventArgs) event);
		    } catch(Throwable e) {
                BusEventErrorHandler.reportError(this.target, "onTurnChairMyRecord", event, e);
            }
		}
	}
	@Override
	public void projectEventConsume(Object event) {
		if (!invoke.get()) {
            return;
        }
		// Only user-info events are handled here; other types reaching this consumer are ignored.
		if (event instanceof IUserClient_onRequestBasicUserInfo_EventArgs) {
		    try {
		        this.target.onRequestBasicUserInfo((IUserClient_onRequestBasicUserInfo_EventArgs) event);
		    } catch(Throwable e) {
                BusEventErrorHandler.reportError(this.target, "onRequestBasicUserInfo", event, e);
            }
		}
	}
}
