/*
 * Routes bus events to a NobleMall instance. bindEvent subscribes two event types on the default
 * RxBus through mProjectConsumer and three on the "Live" plugin bus through mPluginConsumer, and
 * keeps each subscription in mSniperDisposableList. Those consumers land in projectEventConsume or
 * pluginEventConsume, which cast each event and call the matching handler on the stored target.
 * The shared invoke flag gates both paths: bindEvent sets it, and consumption does nothing while
 * it is false.
 */
package com.yy.live.module.noblemall;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;

public class NobleMall$$EventBinder extends EventProxy<NobleMall> {

	@Override
	public void bindEvent(NobleMall target) {
		// compareAndSet lets binding happen once. A second bindEvent call while invoke is already
		// true leaves the existing subscriptions and target as they are, so each subscription is
		// added only once.
		if (this.invoke.compareAndSet(false, true)) {
		    // The stored target is the object every consume branch dispatches to.
		    this.target = target;
			mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
			// Each plugin registration repeats the lookup and the instanceof test on its own. When
			// the "Live" bus is absent or is not an RxBus, none of the three plugin events is
			// subscribed, while the two default-bus events still are.
			if (com.yy.android.sniper.api.event.EventApi.getPluginBus("Live") != null && com.yy.android.sniper.api.event.EventApi.getPluginBus("Live") instanceof com.yy.mobile.RxBus) {
                mSniperDisposableList.add(((com.yy.mobile.RxBus) com.yy.android.sniper.api.event.EventApi.getPluginBus("Live"))
                    .register(com.yy.mobile.livebizwrapper.events.INobleSeatClient_onNobleTopMallRsp_EventArgs.class, true).subscribe(mPluginConsumer));
            }
			if (com.yy.android.sniper.api.event.EventApi.getPluginBus("Live") != null && com.yy.android.sniper.api.event.EventApi.getPluginBus("Live") instanceof com.yy.mobile.RxBus) {
                mSniperDisposableList.add(((com.yy.mobile.RxBus) com.yy.android.sniper.api.event.EventApi.getPluginBus("Live"))
                    .register(com.duowan.mobile.entlive.events.IEntIdentityClient_onIncSuperSeat_EventArgs.class, true).subscribe(mPluginConsumer));
            }
			if (com.yy.android.sniper.api.event.EventApi.getPluginBus("Live") != null && com.yy.android.sniper.api.event.EventApi.getPluginBus("Live") instanceof com.yy.mobile.RxBus) {
                mSniperDisposableList.add(((com.yy.mobile.RxBus) com.yy.android.sniper.api.event.EventApi.getPluginBus("Live"))
                    .register(com.yy.mobile.livebizwrapper.events.INobleSeatClient_onNobleSeatInfoRemoveRsp_EventArgs.class, true).subscribe(mPluginConsumer));
            }
		}
	}


	@Override
	public void pluginEventConsume(Object o) {
        // Events that arrive while invoke is false are dropped. The branches are independent
        // instanceof tests, so an object that matches none of the three types is ignored.
        if (this.invoke.get()) {
            if (o instanceof com.yy.mobile.livebizwrapper.events.INobleSeatClient_onNobleTopMallRsp_EventArgs) {
	            // A Throwable from the handler is caught and passed to BusEventErrorHandler with
	            // the target, a handler label and the event. This keeps one failing handler from
	            // ending the bus subscription or skipping the later branches.
	            try {
                    target.onNobleTopMallRsp2((com.yy.mobile.livebizwrapper.events.INobleSeatClient_onNobleTopMallRsp_EventArgs) o);
                } catch (Throwable e) {
                    com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onNobleTopMallRsp", o, e);
                }
	        }
            if (o instanceof com.duowan.mobile.entlive.events.IEntIdentityClient_onIncSuperSeat_EventArgs) {
	            try {
                    target.onIncSuperSeatData2((com.duowan.mobile.entlive.events.IEntIdentityClient_onIncSuperSeat_EventArgs) o);
                } catch (Throwable e) {
                    com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onIncSuperSeatData", o, e);
                }
	        }
            if (o instanceof com.yy.mobile.livebizwrapper.events.INobleSeatClient_onNobleSeatInfoRemoveRsp_EventArgs) {
	            try {
                    target.onNobleSeatInfoRemoveRsp2((com.yy.mobile.livebizwrapper.events.INobleSeatClient_onNobleSeatInfoRemoveRsp_EventArgs) o);
                } catch (Throwable e) {
                    com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onNobleSeatInfoRemoveRsp", o, e);
                }
	        }
        }
    }

	@Override
    public void projectEventConsume(Object o) {
		// Uses the same gate and dispatch pattern as pluginEventConsume for the two default-bus
		// event types; failures are reported, not rethrown.
		if (this.invoke.get()) {
			if (o instanceof IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) {
                try {
                    target.onQueryBookAnchorBatchResult((IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) o);
                } catch (Throwable e) {
                    com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onQueryBookAnchorBatchResult", o, e);
                }
            }
			if (o instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) o);
                } catch (Throwable e) {
                    com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", o, e);
                }
            }
		}
	}

	
}
