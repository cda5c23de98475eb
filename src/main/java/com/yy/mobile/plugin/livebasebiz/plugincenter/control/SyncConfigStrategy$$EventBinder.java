/*
 * Routes events from the shared RxBus to the handler methods of one SyncConfigStrategy. bindEvent
 * stores the target and subscribes mProjectConsumer to ten event types, keeping each subscription
 * in mSniperDisposableList. Events then reach projectEventConsume, which picks the matching target
 * method by type. The invoke flag links the two: it lets registration happen once, and the
 * consumer does nothing until it is set.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.control;

import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onOwRightChange_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onBack2foreground_EventArgs;
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onFore2background_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * Typed to SyncConfigStrategy, so target reaches its public handlers directly; the constructor
 * does no work and all setup is in bindEvent.
 */
public class SyncConfigStrategy$$EventBinder extends EventProxy<SyncConfigStrategy> {
	public SyncConfigStrategy$$EventBinder(){
	}

	@Override
	public void bindEvent(SyncConfigStrategy target) {
		// compareAndSet(false, true) lets only the first caller through while the flag stays set,
		// so a second bindEvent cannot add duplicate subscriptions that would deliver each event
		// twice.
		if (invoke.compareAndSet(false,true)) {
			// target is stored before any subscription exists, so no event can reach the consumer
			// ahead of it.
			this.target = target;
			// The types registered here must match the instanceof checks in projectEventConsume; a
			// type subscribed but not checked is silently dropped.
			mSniperDisposableList.add(RxBus.getDefault().register(IConnectivityClient_onConnectivityChange_EventArgs.class, true)
				.subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IForeBackgroundClient_onFore2background_EventArgs.class, true)
				.subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IForeBackgroundClient_onBack2foreground_EventArgs.class, true)
				.subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelRolesChange_EventArgs.class, true)
				.subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs.class, true)
				.subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true)
				.subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true)
				.subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_onOwRightChange_EventArgs.class, true)
				.subscribe(mProjectConsumer));
			// Only this registration passes a third true argument to register; the other nine use
			// the two-argument form.
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true)
				.subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelTuoRenChanged_EventArgs.class, true)
				.subscribe(mProjectConsumer));
		}
	}

	@Override
	public void projectEventConsume(Object event) {
		// Events that arrive while invoke is false are ignored.
		if(invoke.get()){
			// The checks are separate ifs, not an else chain, so each event is tested against
			// every type. Each call sits in its own try, so a throwing handler is reported and the
			// remaining checks still run.
			if (event instanceof IConnectivityClient_onConnectivityChange_EventArgs) {
				try {
					target.onConnectivityChange((IConnectivityClient_onConnectivityChange_EventArgs)event);
				} catch (Throwable t) {
					// The label given to reportError is not always the handler's name. Here and
					// for the two fore/background events it differs, so error reports must be
					// searched by these strings.
					BusEventErrorHandler.reportError(target, "onNetworkConnectChange", event, t);
				}
			}
			if (event instanceof IForeBackgroundClient_onFore2background_EventArgs) {
				try {
					target.onFore2background((IForeBackgroundClient_onFore2background_EventArgs)event);
				} catch (Throwable t) {
					BusEventErrorHandler.reportError(target, "onFore2BackGround", event, t);
				}
			}
			if (event instanceof IForeBackgroundClient_onBack2foreground_EventArgs) {
				try {
					target.onBack2foreground((IForeBackgroundClient_onBack2foreground_EventArgs)event);
				} catch (Throwable t) {
					BusEventErrorHandler.reportError(target, "onBack2ForegroundEvent", event, t);
				}
			}
			if (event instanceof IChannelLinkClient_onChannelRolesChange_EventArgs) {
				try {
					target.onChannelRolesChange((IChannelLinkClient_onChannelRolesChange_EventArgs)event);
				} catch (Throwable t) {
					BusEventErrorHandler.reportError(target, "onChannelRolesChange", event, t);
				}
			}
			if (event instanceof IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs) {
				try {
					target.onChannelCurrentLoginRolers((IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs)event);
				} catch (Throwable t) {
					BusEventErrorHandler.reportError(target, "onChannelCurrentLoginRolers", event, t);
				}
			}
			if (event instanceof IAuthClient_onKickOff_EventArgs) {
				try {
					target.onKickOff((IAuthClient_onKickOff_EventArgs)event);
				} catch (Throwable t) {
					BusEventErrorHandler.reportError(target, "onKickOff", event, t);
				}
			}
			if (event instanceof IAuthClient_onLoginSucceed_EventArgs) {
				try {
					target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs)event);
				} catch (Throwable t) {
					BusEventErrorHandler.reportError(target, "onLoginSucceed", event, t);
				}
			}
			if (event instanceof IPluginCenterClient_onOwRightChange_EventArgs) {
				try {
					target.onOwRightChange((IPluginCenterClient_onOwRightChange_EventArgs)event);
				} catch (Throwable t) {
					BusEventErrorHandler.reportError(target, "onOwRightChange", event, t);
				}
			}
			if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
				try {
					target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)event);
				} catch (Throwable t) {
					BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, t);
				}
			}
			if (event instanceof IChannelLinkClient_onChannelTuoRenChanged_EventArgs) {
				try {
					target.onChannelTuoRenChanged((IChannelLinkClient_onChannelTuoRenChanged_EventArgs)event);
				} catch (Throwable t) {
					BusEventErrorHandler.reportError(target, "onChannelTuoRenChanged", event, t);
				}
			}
		}
	}
}
