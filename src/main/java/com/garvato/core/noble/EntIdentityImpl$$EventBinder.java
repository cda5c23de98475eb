/*
 * Turns bus events into calls on one EntIdentityImpl. bindEvent subscribes a shared consumer to
 * six event types on the default RxBus. projectEventConsume then matches each incoming object
 * against those types and calls the matching handler on the target. The invoke flag, target,
 * mSniperDisposableList and mProjectConsumer are inherited from EventProxy. They link the two
 * methods: bindEvent sets them, and projectEventConsume reads them, so binding must come first or
 * every event is dropped.
 */
package com.garvato.core.noble;

import com.yy.mobile.sniper.BusEventErrorHandler;

public class EntIdentityImpl$$EventBinder extends com.yy.android.sniper.api.event.EventProxy<com.garvato.core.noble.EntIdentityImpl> {
    @Override
    public void bindEvent(com.garvato.core.noble.EntIdentityImpl obj) {
        // compareAndSet lets only the first bindEvent call store the target and subscribe. A
        // second call, even with another object, does nothing, so no subscription is ever added
        // twice.
        if (invoke.compareAndSet(false, true)){
            target = obj;
			// Every subscription goes to the same mProjectConsumer, so all six event types arrive
			// at projectEventConsume. Each returned disposable is kept in mSniperDisposableList,
			// the list the proxy holds for its subscriptions.
			mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.garvato.core.yypassistant.ReceivedYYPEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentChannelTypeChange_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object o) {
        // Objects that arrive while invoke is false are ignored. The type checks are separate ifs,
        // not an else chain, so each object is tested against all six types.
        if(invoke.get()) {
            if (o instanceof com.garvato.core.yypassistant.ReceivedYYPEvent){
                // Each handler call is wrapped so that anything it throws goes to
                // BusEventErrorHandler.reportError with the target, a label and the event. It does
                // not reach the bus consumer, and the later type checks still run.
                try {
                    target.onReceivedYYPEvent((com.garvato.core.yypassistant.ReceivedYYPEvent) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onRecieveYYPEventFromBaseMedia", o, e);
                }
            }

            if (o instanceof com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs){
                try {
                    target.onLoginSucceed((com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onLoginSucceed", o, e);
                }
            }

            if (o instanceof com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs){
                try {
                    target.onLogout((com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onLogout", o, e);
                }
            }

            if (o instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs){
                try {
                    target.onJoinChannelSuccess((com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", o, e);
                }
            }

            if (o instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentChannelTypeChange_EventArgs){
                try {
                    target.onCurrentChannelTypeChange((com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentChannelTypeChange_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onCurrentChannelTypeChange", o, e);
                }
            }

			if (o instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs){
				try {
					target.onLeaveCurrentChannel((com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs) o);
				} catch (Throwable e) {
					BusEventErrorHandler.reportError(target, "leaveCurrentChannel", o, e);
				}
			}
        }
    }
}
