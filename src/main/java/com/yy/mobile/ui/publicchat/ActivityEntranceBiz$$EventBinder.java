/*
 * Routes bus events to the handler methods of an ActivityEntranceBiz instance. bindEvent stores
 * the target and subscribes one consumer per event class on the default RxBus, plus one class on
 * the "Live" plugin bus when that bus exists and is an RxBus. Every subscription goes into
 * mSniperDisposableList. Arriving events flow into projectEventConsume or pluginEventConsume.
 * These check the invoke flag and then the event's runtime type, and call the matching target
 * method inside its own try/catch. A failing handler is reported to BusEventErrorHandler rather
 * than thrown back into the bus.
 */
package com.yy.mobile.ui.publicchat;

import com.duowan.mobile.basemedia.watchlive.newslide.event.ITouchComponentClient_onSwipeVertical_EventArgs;
import com.duowan.mobile.entlive.events.ActivityEntranceBubbleControllerEventArgs;
import com.duowan.mobile.entlive.events.ActivityEntranceStartLoopEventArgs;
import com.duowan.mobile.entlive.events.ActivityEntranceToPositionEventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.live.module.leftTopWebView.event.ILeftTopActWeb_OnUpdatePos_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.nobleseat.core.UnionTemplateChangeEvent;
import com.yy.mobile.lowcostuser.RedPacketDialogEvent;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.ITouchClearScreen_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_webviewheight_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.preload.event.CommandSchemeDataEvent;

public class ActivityEntranceBiz$$EventBinder extends EventProxy<ActivityEntranceBiz> {

	/**
	 * Binds only once per binder: the compare-and-set lets just the first call through, so a
	 * repeated call cannot register duplicate subscriptions for the same target.
	 */
	@Override
	public void bindEvent(ActivityEntranceBiz target) {
	    if(invoke.compareAndSet(false, true)) {
	        // The target is stored before any subscription is made, so an event delivered as soon
	        // as a subscription exists already finds a non-null target.
	        this.target = target;

	        // Each of the thirteen default-bus registrations feeds the same project consumer, and
	        // the type checks in projectEventConsume decide which handler runs.
	        mSniperDisposableList.add(RxBus.getDefault().register(UnionTemplateChangeEvent.class, true)
	        		.subscribe(mProjectConsumer));

	        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true)
	        		.subscribe(mProjectConsumer));
	        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true)
	        		.subscribe(mProjectConsumer));
	        mSniperDisposableList.add(RxBus.getDefault().register(HasVideoStreamEvent.class, true)
	        		.subscribe(mProjectConsumer));
	        mSniperDisposableList.add(RxBus.getDefault().register(NoVideoStreamEvent.class, true)
	        		.subscribe(mProjectConsumer));
	        mSniperDisposableList.add(RxBus.getDefault().register(ITouchClearScreen_EventArgs.class, true)
	        		.subscribe(mProjectConsumer));
	        mSniperDisposableList.add(RxBus.getDefault().register(ActivityEntranceStartLoopEventArgs.class, true)
	        		.subscribe(mProjectConsumer));
	        mSniperDisposableList.add(RxBus.getDefault().register(ActivityEntranceToPositionEventArgs.class, true)
	        		.subscribe(mProjectConsumer));
	        mSniperDisposableList.add(RxBus.getDefault().register(ITouchComponentClient_onSwipeVertical_EventArgs.class, true)
	        		.subscribe(mProjectConsumer));
	        mSniperDisposableList.add(RxBus.getDefault().register(ActivityEntranceBubbleControllerEventArgs.class, true)
	        		.subscribe(mProjectConsumer));
	        mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_webviewheight_EventArgs.class, true)
	        		.subscribe(mProjectConsumer));
	        mSniperDisposableList.add(RxBus.getDefault().register(CommandSchemeDataEvent.class, true)
	        		.subscribe(mProjectConsumer));
	        mSniperDisposableList.add(RxBus.getDefault().register(RedPacketDialogEvent.class, true)
					.subscribe(mProjectConsumer));

	        {
	        	// The plugin bus is looked up only at bind time; if "Live" is absent or not an
	        	// RxBus, the left-top position event is never subscribed for this binding.
	        	if (EventApi.getPluginBus("Live") != null
						&& EventApi.getPluginBus("Live") instanceof RxBus) {
            		mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(
                    	ILeftTopActWeb_OnUpdatePos_EventArgs.class, true)
                		.subscribe(mPluginConsumer));
	        	}
	        }
	    }
	}

	/**
	 * Handles the one event type subscribed on the plugin bus.
	 */
	@Override
	public void pluginEventConsume(Object event){
		// Events that arrive while invoke is false are dropped before they reach the target.
		if (!invoke.get()) {
			return ;
		}

		if (event instanceof ILeftTopActWeb_OnUpdatePos_EventArgs) {
			// The catch covers Throwable, so even an Error from the handler is reported rather
			// than propagated into the bus subscription.
			try {
				target.onLeftTopActWebUpdate((ILeftTopActWeb_OnUpdatePos_EventArgs) event);
			} catch (Throwable e) {
				// The string passed to reportError is the label that identifies the failing
				// handler in the report.
				BusEventErrorHandler.reportError(target, "onLeftTopActWebUpdate", event, e);
			}
		}
	}

	/**
	 * Dispatches every event received from the default bus.
	 */
	@Override
	public void projectEventConsume(Object event){
	    // Returns early when invoke is false, so no event is dispatched unless bindEvent has run
	    // and set the flag.
	    if(!invoke.get())return;

		// The type checks are separate ifs, not else-if. An event that matched several classes
		// would run each matching handler in order, and a failure in one does not skip the ones
		// after it.
		if (event instanceof UnionTemplateChangeEvent) {
			try {
				target.onUnionTemplateChange((UnionTemplateChangeEvent) event);
			} catch (Throwable e) {
				// The labels reported here do not always equal the handler method name, so search
				// for the label string when tracing a report.
				BusEventErrorHandler.reportError(target, "templateChangeEvent", event, e);
			}
		}

		if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
			try {
				target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
			} catch (Throwable e) {
				BusEventErrorHandler.reportError(target, "leaveCurrentChannel", event, e);
			}
		}
		if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
			try {
				target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
			} catch (Throwable e) {
				BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, e);
			}
		}
		if (event instanceof HasVideoStreamEvent) {
			try {
				target.hasVideoStreamNotify((HasVideoStreamEvent) event);
			} catch (Throwable e) {
				BusEventErrorHandler.reportError(target, "hasVideoStreamNotify", event, e);
			}
		}
		if (event instanceof NoVideoStreamEvent) {
			try {
				target.onNoVideoStreamNotify((NoVideoStreamEvent) event);
			} catch (Throwable e) {
				BusEventErrorHandler.reportError(target, "onNoVideoStreamNotify", event, e);
			}
		}
		if (event instanceof ITouchClearScreen_EventArgs) {
			try {
				target.onClearScreen((ITouchClearScreen_EventArgs) event);
			} catch (Throwable e) {
				BusEventErrorHandler.reportError(target, "onClearScreen", event, e);
			}
		}
		if (event instanceof ActivityEntranceStartLoopEventArgs) {
			try {
				target.onStartLoop((ActivityEntranceStartLoopEventArgs) event);
			} catch (Throwable e) {
				BusEventErrorHandler.reportError(target, "startLoopEventArgs", event, e);
			}
		}
		if (event instanceof ActivityEntranceToPositionEventArgs) {
			try {
				target.onMoveToPosition((ActivityEntranceToPositionEventArgs) event);
			} catch (Throwable e) {
				BusEventErrorHandler.reportError(target, "toPositionEventArgs", event, e);
			}
		}
		if (event instanceof ITouchComponentClient_onSwipeVertical_EventArgs) {
			try {
				target.onSwipeVertical((ITouchComponentClient_onSwipeVertical_EventArgs) event);
			} catch (Throwable e) {
				BusEventErrorHandler.reportError(target, "onSwipeVertical", event, e);
			}
		}
		if (event instanceof ActivityEntranceBubbleControllerEventArgs) {
			try {
				target.onBubbleEvent((ActivityEntranceBubbleControllerEventArgs) event);
			} catch (Throwable e) {
				BusEventErrorHandler.reportError(target, "handleActivityEntranceBubble", event, e);
			}
		}
		if (event instanceof IWebViewClient_webviewheight_EventArgs) {
			try {
				target.onActionBarHeightChange((IWebViewClient_webviewheight_EventArgs) event);
			} catch (Throwable e) {
				BusEventErrorHandler.reportError(target, "onActBarHeightChange", event, e);
			}
		}
		// Scheme-data events make the target request its entrance data again.
		if (event instanceof CommandSchemeDataEvent) {
			try {
				target.onCommandSchemeData((CommandSchemeDataEvent) event);
			} catch (Throwable e) {
				BusEventErrorHandler.reportError(target, "onCommandSchemeDataEvent", event, e);
			}
		}
		// Red-packet dialog events are forwarded whether or not the dialog closed; the target
		// itself checks isClose.
		if (event instanceof RedPacketDialogEvent) {
			try {
				target.onRedPacketDialog((RedPacketDialogEvent) event);
			} catch (Throwable e) {
				BusEventErrorHandler.reportError(target, "onRedPacketDialogEvent", event, e);
			}
		}
	}

}
