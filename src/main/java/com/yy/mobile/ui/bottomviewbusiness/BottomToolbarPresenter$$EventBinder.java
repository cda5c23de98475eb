/*
 * Routes bus events to a BottomToolbarPresenter. bindEvent runs once per binder, guarded by the
 * invoke flag. It stores the presenter as target and subscribes the default RxBus for seventeen
 * event classes through mProjectConsumer. It also subscribes the FlowRxBus and Live plugin buses,
 * when they exist as RxBus instances, for three more classes through mPluginConsumer.
 * projectEventConsume and pluginEventConsume match an event against each handled class with
 * instanceof and call the matching presenter method. Each call sits in its own try/catch, so a
 * throwing handler is passed to BusEventErrorHandler with a label and does not stop the remaining
 * checks.
 */
package com.yy.mobile.ui.bottomviewbusiness;

import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_onBulletStateChanged_EventArgs;
import com.duowan.mobile.entlive.events.ILiveComponentClient_onForceSwitchScreenOrientation_EventArgs;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.duowan.mobile.livebasebiz.event.IProfileBasicClient_showPrivateChatFragment_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.NotifyRotateBtnVisibilityEvent;
import com.yy.mobile.livebasebiz.event.IBasicFunctionClient_onLianMaiSwitchChanged_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onInviteLianMai_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onLianMaiAppRsp_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onLianMaiTimeout_EventArgs;
import com.yy.mobile.livebizwrapper.events.ScreenRotateRequestEvent;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.ILianMaiClient_onCancelLianMaiWithNoParams_EventArgs;
import com.yy.mobile.plugin.main.events.ITouchClearScreen_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.videosize.VideoDecodeSizeChangeEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.yy.mobile.ui.speakguide.SpeakGuideEvent;
import com.garvato.core.pullperson.AnswerCardShareEventArgs;
import com.garvato.core.pullperson.AnswerCardStateEventArgs;

public class BottomToolbarPresenter$$EventBinder extends EventProxy< BottomToolbarPresenter>  {
	@Override
	public void pluginEventConsume(Object event) {
		// While invoke is false, because bindEvent has not yet run on this binder, no handler is
		// called, so events are dropped rather than sent to an unset target.
		if(!invoke.get()) return;
		// The checks are separate ifs, not else-ifs, so an object that is an instance of several
		// handled classes reaches every matching handler, in the order written here.
		if (event instanceof VideoDecodeSizeChangeEvent) {
			try {
				target.onVideoDecodeSizeChange((VideoDecodeSizeChangeEvent) event);
			} catch (Throwable e) {BusEventErrorHandler.reportError(target, "onVideoDecodeSizeChange", event, e);
			}
		}
		if (event instanceof AnswerCardShareEventArgs) {
			try {
				// Errors from this handler are reported under the label showShareAnswerCardDialog,
				// so search the error reports for that label rather than the method name.
				target.onShareAnswerCardState((AnswerCardShareEventArgs) event);
			} catch (Throwable e) {BusEventErrorHandler.reportError(target, "showShareAnswerCardDialog", event, e);
			}
		}
		if (event instanceof AnswerCardStateEventArgs) {
			try {
				// Failures here are reported under the label answerCardSwitch, which matches the
				// log text printed by onAnswerCardStateChanged rather than the method name.
				target.onAnswerCardStateChanged((AnswerCardStateEventArgs) event);
			} catch (Throwable e) {BusEventErrorHandler.reportError(target, "answerCardSwitch", event, e);
			}
		}
	}
	@Override
	public void projectEventConsume(Object event) {
		// Project-bus dispatch uses the same pattern as pluginEventConsume: a silent return until
		// bound, then one guarded instanceof branch per event class subscribed in bindEvent.
		if(!invoke.get()) return;
		if (event instanceof IBasicFunctionClient_onLianMaiSwitchChanged_EventArgs) {
			try {
				target.onLianMaiSwitchChanged((IBasicFunctionClient_onLianMaiSwitchChanged_EventArgs) event);
			} catch (Throwable e) {BusEventErrorHandler.reportError(target, "onLianMaiSwitchChanged", event, e);
			}
		}
		if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
			try {
				target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
			} catch (Throwable e) {BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, e);
			}
		}
		if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
			try {
				// The error label here is leaveCurrentChannel, taken from the event name, while
				// the called method is onLeaveChannel.
				target.onLeaveChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
			} catch (Throwable e) {BusEventErrorHandler.reportError(target, "leaveCurrentChannel", event, e);
			}
		}
		if (event instanceof SpeakGuideEvent) {
			try {
				target.onShowSpeakGuide((SpeakGuideEvent) event);
			} catch (Throwable e) {BusEventErrorHandler.reportError(target, "onShowSpeakGuideBubble", event, e);
			}
		}
		if (event instanceof ILiveComponentClient_onForceSwitchScreenOrientation_EventArgs) {
			try {
				target.onForceSwitchScreenOrientation((ILiveComponentClient_onForceSwitchScreenOrientation_EventArgs) event);
			} catch (Throwable e) {BusEventErrorHandler.reportError(target, "onForceSwitchScreenOrientation", event, e);
			}
		}
		if (event instanceof ITouchClearScreen_EventArgs) {
			try {
				// Touch clear-screen failures are reported under the label onSwipeLandScape, which
				// differs from both the event and the method name.
				target.onTouchClearScreen((ITouchClearScreen_EventArgs) event);
			} catch (Throwable e) {BusEventErrorHandler.reportError(target, "onSwipeLandScape", event, e);
			}
		}
		if (event instanceof IProfileBasicClient_showPrivateChatFragment_EventArgs) {
			try {
				target.onShowPrivateChatFragment((IProfileBasicClient_showPrivateChatFragment_EventArgs) event);
			} catch (Throwable e) {BusEventErrorHandler.reportError(target, "showPrivateChatFragment", event, e);
			}
		}
		if (event instanceof ILianMaiClient_onLianMaiAppRsp_EventArgs) {
			try {
				target.onLianMaiAppRsp((ILianMaiClient_onLianMaiAppRsp_EventArgs) event);
			} catch (Throwable e) {BusEventErrorHandler.reportError(target, "onLianMaiAppRsp", event, e);
			}
		}
		if (event instanceof ILianMaiClient_onLianMaiTimeout_EventArgs) {
			try {
				target.onLianMaiTimeout((ILianMaiClient_onLianMaiTimeout_EventArgs) event);
			} catch (Throwable e) {BusEventErrorHandler.reportError(target, "onLianMaiTimeout", event, e);
			}
		}
		if (event instanceof ILianMaiClient_onInviteLianMai_EventArgs) {
			try {
				target.onInviteLianMai((ILianMaiClient_onInviteLianMai_EventArgs) event);
			} catch (Throwable e) {BusEventErrorHandler.reportError(target, "onInviteLianMai", event, e);
			}
		}
		if (event instanceof ILianMaiClient_onCancelLianMaiWithNoParams_EventArgs) {
			try {
				target.onCancelLianMai((ILianMaiClient_onCancelLianMaiWithNoParams_EventArgs) event);
			} catch (Throwable e) {BusEventErrorHandler.reportError(target, "onCancelLianMaiWithNoParams", event, e);
			}
		}
		if (event instanceof IDanmuViewBasicClient_onBulletStateChanged_EventArgs) {
			try {
				target.onBulletStateChanged((IDanmuViewBasicClient_onBulletStateChanged_EventArgs) event);
			} catch (Throwable e) {BusEventErrorHandler.reportError(target, "onBulletStateChanged", event, e);
			}
		}
		if (event instanceof VideoStreamListSizeChangeEvent) {
			try {
				target.onVideoStreamCountChange((VideoStreamListSizeChangeEvent) event);
			} catch (Throwable e) {BusEventErrorHandler.reportError(target, "onVideoStreamCountChange", event, e);
			}
		}
		if (event instanceof NotifyRotateBtnVisibilityEvent) {
			try {
				target.onNotifyRotateBtnVisibility((NotifyRotateBtnVisibilityEvent) event);
			} catch (Throwable e) {BusEventErrorHandler.reportError(target, "onNotifyRotateBtnVisibility", event, e);
			}
		}
		if (event instanceof IChatEmotionClient_onChatInputSwitch_EventArgs) {
			try {
				target.onChatInputSwitch((IChatEmotionClient_onChatInputSwitch_EventArgs) event);
			} catch (Throwable e) {BusEventErrorHandler.reportError(target, "onChatInputSwitch", event, e);
			}
		}
		if (event instanceof ScreenRotateRequestEvent) {
			try {
				target.onScreenRotateRequest((ScreenRotateRequestEvent) event);
			} catch (Throwable e) {BusEventErrorHandler.reportError(target, "onScreenRotateRequest", event, e);
			}
		}
		// BottomBarPlaceHolderUpdateEvent has no import because it is resolved from this same
		// package, alongside the presenter.
		if (event instanceof BottomBarPlaceHolderUpdateEvent) {
			try {
				// Errors from the placeholder handler are reported as onUpdateBottomToolBarEvent,
				// the same text the presenter writes to its log.
				target.onBottomBarPlaceHolderUpdate((BottomBarPlaceHolderUpdateEvent) event);
			} catch (Throwable e) {BusEventErrorHandler.reportError(target, "onUpdateBottomToolBarEvent", event, e);
			}
		}
	}
	@Override
	public void bindEvent(BottomToolbarPresenter t) {
		//防重复绑定
		if(invoke.compareAndSet(false,true)){
			// The target is stored before any subscription is made, because invoke is already true
			// from here on and any event delivered from now on is passed straight to target.
			this.target=t;

			// Each Disposable goes into mSniperDisposableList so the subscriptions can be released
			// as a group. Adding a new handled class needs both a subscribe line here and an
			// instanceof branch in the matching consume method.
			mSniperDisposableList.add(RxBus.getDefault().observe(IBasicFunctionClient_onLianMaiSwitchChanged_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().observe(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().observe(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().observe(SpeakGuideEvent.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().observe(ILiveComponentClient_onForceSwitchScreenOrientation_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().observe(ITouchClearScreen_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().observe(IProfileBasicClient_showPrivateChatFragment_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().observe(ILianMaiClient_onLianMaiAppRsp_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().observe(ILianMaiClient_onLianMaiTimeout_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().observe(ILianMaiClient_onInviteLianMai_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().observe(ILianMaiClient_onCancelLianMaiWithNoParams_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().observe(IDanmuViewBasicClient_onBulletStateChanged_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().observe(VideoStreamListSizeChangeEvent.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().observe(NotifyRotateBtnVisibilityEvent.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().observe(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().observe(ScreenRotateRequestEvent.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().observe(BottomBarPlaceHolderUpdateEvent.class, true).subscribe(mProjectConsumer));
			// Plugin buses are looked up by name and may be missing or of another type. In that
			// case this event class is simply not subscribed, with no error, and its handler never
			// fires for this binding.
			if(EventApi.getPluginBus("FlowRxBus") != null && EventApi.getPluginBus("FlowRxBus") instanceof RxBus)
				mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("FlowRxBus"))
						.observe(VideoDecodeSizeChangeEvent.class, true).subscribe(mPluginConsumer));
			// The Live bus is looked up again for each of its two event classes, and each lookup
			// gets its own presence and type check.
			if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus)
				mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live"))
						.observe(AnswerCardShareEventArgs.class, true).subscribe(mPluginConsumer));
			if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus)
				mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live"))
						.observe(AnswerCardStateEventArgs.class, true).subscribe(mPluginConsumer));
		}
	}
}
