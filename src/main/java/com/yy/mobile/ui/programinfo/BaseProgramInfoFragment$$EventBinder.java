/*
 * Routes bus events to the handler methods of a BaseProgramInfoFragment. bindEvent subscribes once
 * to the main RxBus and, when they exist, to the "Live" and "FlowRxBus" plugin buses. Main-bus
 * events go through mProjectConsumer and plugin-bus events through mPluginConsumer.
 * projectEventConsume and pluginEventConsume then match each event by its class and call the
 * fragment method that takes it. Both consume methods do nothing unless the inherited invoke flag
 * is set, so bindEvent must run first. Each handler call is wrapped so a throw is reported to
 * BusEventErrorHandler instead of reaching the bus.
 */
package com.yy.mobile.ui.programinfo;

import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.social.events.AnchorInfoUpdate_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onAddNobleGradeView_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onAddRealLoveView_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onRemoveRealLoveView_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onSetAuthVBackground_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onSetAuthVImgHidden_EventArgs;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamArriveCompatEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamStopCompatEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.event.programinfo.ChangeProgramInfoVisibilityArgs;

/**
 * target, invoke, mSniperDisposableList, mProjectConsumer and mPluginConsumer are not declared
 * here, so they come from EventProxy; this class only fills in the subscription list and the two
 * type dispatch tables.
 */
public class BaseProgramInfoFragment$$EventBinder extends EventProxy<BaseProgramInfoFragment> {

	/**
	 * Nothing is held at construction; the fragment is attached only by bindEvent, so one instance
	 * can be created early and reused by the fragment across bind cycles.
	 */
	public BaseProgramInfoFragment$$EventBinder() {

	}

	@Override
    public void bindEvent(BaseProgramInfoFragment target) {
		// The atomic false-to-true swap makes binding happen once: a second bindEvent while invoke
		// is still true skips every register call, so no subscription is duplicated and no handler
		// runs twice per event.
		if (invoke.compareAndSet(false, true)) {
			// The target is stored before any subscription exists, so an event delivered
			// immediately on subscribe already finds the fragment to call.
			this.target = target;
			// Every Disposable goes into mSniperDisposableList, which is the one place all these
			// subscriptions can be ended together.
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(AnchorInfoUpdate_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(ChangeProgramInfoVisibilityArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onUnSubscribeResult_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs.class, true).subscribe(mProjectConsumer));
			// Join progress is registered synchronously on the main thread, unlike the other main-bus
			// events. Its handler sets the nickname text.
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelProgress_EventArgs.class, true, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onRequestJoinChannelError_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs.class, true).subscribe(mProjectConsumer));
			// The "Live" bus is looked up again for each event type. If it is absent or not an
			// RxBus, that registration is skipped with no error, and the matching handler in
			// pluginEventConsume never fires.
			if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
				mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IProgramInfoClient_onSetAuthVBackground_EventArgs.class, true).subscribe(mPluginConsumer));
			}
			if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
				mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IProgramInfoClient_onSetAuthVImgHidden_EventArgs.class, true).subscribe(mPluginConsumer));
			}
			if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
				mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IProgramInfoClient_onAddNobleGradeView_EventArgs.class, true).subscribe(mPluginConsumer));
			}
			if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
				mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IProgramInfoClient_onAddRealLoveView_EventArgs.class, true).subscribe(mPluginConsumer));
			}
			if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
				mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IProgramInfoClient_onRemoveRealLoveView_EventArgs.class, true).subscribe(mPluginConsumer));
			}
			// Video stream start and stop come from a separate bus named "FlowRxBus", with the
			// same silent skip when it is missing or of another type.
			if (EventApi.getPluginBus("FlowRxBus") != null && EventApi.getPluginBus("FlowRxBus") instanceof RxBus) {
				mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("FlowRxBus")).register(VideoStreamArriveCompatEvent.class, true).subscribe(mPluginConsumer));
			}
			if (EventApi.getPluginBus("FlowRxBus") != null && EventApi.getPluginBus("FlowRxBus") instanceof RxBus) {
				mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("FlowRxBus")).register(VideoStreamStopCompatEvent.class, true).subscribe(mPluginConsumer));
			}
		}
	}

	@Override
	public void pluginEventConsume(final Object pluginEvent) {
		// Events that arrive while invoke is false are dropped, so handlers are never called on a
		// binder that has not been bound.
		if (invoke.get()) {
			// The checks are independent ifs, not else-ifs, so each matching test runs its
			// handler; the order here is the order handlers would run for an object matching
			// several types.
			if (pluginEvent instanceof IProgramInfoClient_onSetAuthVBackground_EventArgs) {
				try {
					target.onSetAuthVBackground((IProgramInfoClient_onSetAuthVBackground_EventArgs) pluginEvent);
				}
				catch (Throwable e) {
					// Any Throwable from the handler is caught and reported with the fragment, a
					// label, and the event; the loop of checks then continues and the bus
					// subscription stays alive.
					BusEventErrorHandler.reportError(target, "onSetAuthVBackground", pluginEvent, e);
				}
			}
			if (pluginEvent instanceof IProgramInfoClient_onSetAuthVImgHidden_EventArgs) {
				try {
					target.onSetAuthVImgHidden((IProgramInfoClient_onSetAuthVImgHidden_EventArgs) pluginEvent);
				}
				catch (Throwable e) {
					BusEventErrorHandler.reportError(target, "onSetAuthVImgHidden", pluginEvent, e);
				}
			}
			if (pluginEvent instanceof IProgramInfoClient_onAddNobleGradeView_EventArgs) {
				try {
					target.onAddNobleGradeView((IProgramInfoClient_onAddNobleGradeView_EventArgs) pluginEvent);
				}
				catch (Throwable e) {
					BusEventErrorHandler.reportError(target, "onAddNobleGradeView", pluginEvent, e);
				}
			}
			if (pluginEvent instanceof IProgramInfoClient_onAddRealLoveView_EventArgs) {
				try {
					target.onAddRealLoveView((IProgramInfoClient_onAddRealLoveView_EventArgs) pluginEvent);
				}
				catch (Throwable e) {
					BusEventErrorHandler.reportError(target, "onAddRealLoveView", pluginEvent, e);
				}
			}
			if (pluginEvent instanceof IProgramInfoClient_onRemoveRealLoveView_EventArgs) {
				try {
					target.onRemoveRealLoveView((IProgramInfoClient_onRemoveRealLoveView_EventArgs) pluginEvent);
				}
				catch (Throwable e) {
					BusEventErrorHandler.reportError(target, "onRemoveRealLoveView", pluginEvent, e);
				}
			}
			if (pluginEvent instanceof VideoStreamArriveCompatEvent) {
				try {
					target.onMediaVideoArrive((VideoStreamArriveCompatEvent) pluginEvent);
				}
				catch (Throwable e) {
					BusEventErrorHandler.reportError(target, "onMediaVideoArrive", pluginEvent, e);
				}
			}
			if (pluginEvent instanceof VideoStreamStopCompatEvent) {
				try {
					target.onVideoStreamStop((VideoStreamStopCompatEvent) pluginEvent);
				}
				catch (Throwable e) {
					// The label in the error report differs from the called method name here, so a
					// report must be traced by this string, not by the method name.
					BusEventErrorHandler.reportError(target, "onVideoStreamStopEvent", pluginEvent, e);
				}
			}
		}
	}

    @Override
    public void projectEventConsume(final Object projectEvent) {
        // The same invoke gate as the plugin path applies, so main-bus events are also ignored
        // until bindEvent has run.
        if (invoke.get()) {
			// Each main-bus event class maps to exactly one fragment method; adding an event needs
			// both a register call in bindEvent and a branch here, or it is received and silently
			// ignored.
			if (projectEvent instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
				try {
					target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) projectEvent);
				}
				catch (Throwable e) {
					BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", projectEvent, e);
				}
			}
			if (projectEvent instanceof IUserClient_onRequestDetailUserInfo_EventArgs) {
				try {
					target.onRequestDetailUserInfo((IUserClient_onRequestDetailUserInfo_EventArgs) projectEvent);
				}
				catch (Throwable e) {
					BusEventErrorHandler.reportError(target, "onRequestDetailUserInfo", projectEvent, e);
				}
			}
			if (projectEvent instanceof AnchorInfoUpdate_EventArgs) {
				try {
					target.onAnchorInfoUpdate((AnchorInfoUpdate_EventArgs) projectEvent);
				}
				catch (Throwable e) {
					BusEventErrorHandler.reportError(target, "onAnchorInfoUpdate", projectEvent, e);
				}
			}
			if (projectEvent instanceof ChangeProgramInfoVisibilityArgs) {
				try {
					target.onChangeProgramInfoVisibility((ChangeProgramInfoVisibilityArgs) projectEvent);
				}
				catch (Throwable e) {
					BusEventErrorHandler.reportError(target, "onChangeProgramInfoVisibility", projectEvent, e);
				}
			}
			if (projectEvent instanceof IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs) {
				try {
					target.onUpdateCurrentChannelOnlineCount((IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs) projectEvent);
				}
				catch (Throwable e) {
					// The report label omits the "on" prefix of the handler name, as do the
					// channel-info and mic-queue labels below.
					BusEventErrorHandler.reportError(target, "updateCurrentChannelOnlineCount", projectEvent, e);
				}
			}
			if (projectEvent instanceof IProfileClient_onRequestProfile_EventArgs) {
				try {
					target.onRequestProfile((IProfileClient_onRequestProfile_EventArgs) projectEvent);
				}
				catch (Throwable e) {
					BusEventErrorHandler.reportError(target, "onRequestProfile", projectEvent, e);
				}
			}
			if (projectEvent instanceof ISubscribeClient_onSubscribeResult_EventArgs) {
				try {
					target.onSubscribeResult((ISubscribeClient_onSubscribeResult_EventArgs) projectEvent);
				}
				catch (Throwable e) {
					BusEventErrorHandler.reportError(target, "onSubscribeResult", projectEvent, e);
				}
			}
			if (projectEvent instanceof ISubscribeClient_onUnSubscribeResult_EventArgs) {
				try {
					target.onUnSubscribeResult((ISubscribeClient_onUnSubscribeResult_EventArgs) projectEvent);
				}
				catch (Throwable e) {
					BusEventErrorHandler.reportError(target, "onUnSubscribeResult", projectEvent, e);
				}
			}
			if (projectEvent instanceof IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) {
				try {
					target.onQueryBookAnchorBatchResult((IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) projectEvent);
				}
				catch (Throwable e) {
					BusEventErrorHandler.reportError(target, "onQueryBookAnchorBatchResult", projectEvent, e);
				}
			}
			if (projectEvent instanceof IAuthClient_onLoginSucceed_EventArgs) {
				try {
					target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) projectEvent);
				}
				catch (Throwable e) {
					BusEventErrorHandler.reportError(target, "onLoginSucceed", projectEvent, e);
				}
			}
			if (projectEvent instanceof IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
				try {
					target.onUpdateCurrentChannelInfo((IChannelLinkClient_updateCurrentChannelInfo_EventArgs) projectEvent);
				}
				catch (Throwable e) {
					BusEventErrorHandler.reportError(target, "updateCurrentChannelInfo", projectEvent, e);
				}
			}
			// Although this event is registered with the extra flag, it reaches the fragment
			// through the same consumer and the same dispatch as the other main-bus events.
			if (projectEvent instanceof IChannelLinkClient_onJoinChannelProgress_EventArgs) {
				try {
					target.onJoinChannelProgress((IChannelLinkClient_onJoinChannelProgress_EventArgs) projectEvent);
				}
				catch (Throwable e) {
					BusEventErrorHandler.reportError(target, "onJoinChannelProgress", projectEvent, e);
				}
			}
			if (projectEvent instanceof IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs) {
				try {
					target.onRequestJoinChannelNoChannel((IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs) projectEvent);
				}
				catch (Throwable e) {
					BusEventErrorHandler.reportError(target, "onRequestJoinChannelNoChannel", projectEvent, e);
				}
			}
			if (projectEvent instanceof IChannelLinkClient_onRequestJoinChannelError_EventArgs) {
				try {
					target.onRequestJoinChannelError((IChannelLinkClient_onRequestJoinChannelError_EventArgs) projectEvent);
				}
				catch (Throwable e) {
					BusEventErrorHandler.reportError(target, "onRequestJoinChannelError", projectEvent, e);
				}
			}
			if (projectEvent instanceof IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs) {
				try {
					target.onRequestJoinChannelTimeout((IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs) projectEvent);
				}
				catch (Throwable e) {
					BusEventErrorHandler.reportError(target, "onRequestJoinChannelTimeout", projectEvent, e);
				}
			}
			if (projectEvent instanceof IChatEmotionClient_onChatInputSwitch_EventArgs) {
				try {
					target.onChatInputSwitch((IChatEmotionClient_onChatInputSwitch_EventArgs) projectEvent);
				}
				catch (Throwable e) {
					BusEventErrorHandler.reportError(target, "onChatInputSwitch", projectEvent, e);
				}
			}
			if (projectEvent instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
				try {
					// This is the only branch whose target method has no "on" prefix; the label
					// matches it exactly.
					target.leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) projectEvent);
				}
				catch (Throwable e) {
					BusEventErrorHandler.reportError(target, "leaveCurrentChannel", projectEvent, e);
				}
			}
			if (projectEvent instanceof IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
				try {
					target.onUpdateCurrentChannelMicQueue((IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) projectEvent);
				}
				catch (Throwable e) {
					BusEventErrorHandler.reportError(target, "updateCurrentChannelMicQueue", projectEvent, e);
				}
			}
		}
	}

}
