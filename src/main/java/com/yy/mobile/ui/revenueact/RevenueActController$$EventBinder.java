/*
 * Subscribes one shared consumer to the bus for 23 event classes on behalf of a
 * RevenueActController, then routes each delivered event to the matching handler on that
 * controller. bindEvent stores the target and registers every class, keeping the disposables in
 * the inherited list. projectEventConsume is where the inherited consumer delivers events, and it
 * checks the inherited invoke flag before doing anything. The controller creates this binder in
 * its onEventBind and calls unBindEvent from onEventUnBind, so the binder's active period follows
 * the controller's bind and unbind calls. Handler failures are caught per event and passed to
 * BusEventErrorHandler instead of being thrown back into the bus.
 */
package com.yy.mobile.ui.revenueact;

import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatEmotionComponentShow_EventArgs;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_pluginCenterViewShow_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.revenue.WebViewLocationEventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_addNewWebLayoutPX_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_addNewWebLayout_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeWebByactId_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_exeJs_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_notifyDataToWeb_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_resWebToServer_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_setActWebSite_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_setWebViewHeight_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_setWebViewWidth_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_showOrHideWebByActId_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_startAct_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_startWebByActId_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_updateCompetRevenueAct_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.yy.mobile.ui.nativeactivity.event.CloseActNativeEventArg;
import com.yy.mobile.ui.nativeactivity.event.StartActNativeEventArg;

/**
 * The generic parameter fixes the type of the inherited target field, which is why
 * projectEventConsume can call controller methods on it after casting only the event.
 */
public class RevenueActController$$EventBinder extends EventProxy<RevenueActController> {
	/**
	 * compareAndSet flips invoke from false to true atomically, so only a call made while unbound
	 * stores the target and registers. A second bindEvent on a bound binder does nothing and
	 * cannot create duplicate subscriptions that would deliver each event twice. Every class
	 * shares mProjectConsumer, so all of them arrive at projectEventConsume. The order of
	 * registrations here does not decide dispatch; the instanceof chain below does.
	 */
	@Override
	public void bindEvent(RevenueActController target) {
		if (invoke.compareAndSet(false, true)) {
			// The target is stored before any subscription is created, so it is already set when
			// the first delivery can reach projectEventConsume.
			this.target = target;
			// Each disposable goes into mSniperDisposableList so the inherited unbind can cancel
			// it. A class added here also needs a matching instanceof branch below, or its events
			// are received and matched by nothing.
			mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_startWebByActId_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_startAct_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(StartActNativeEventArg.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(WebViewLocationEventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(CloseActNativeEventArg.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_closeWebByactId_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_notifyDataToWeb_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_updateCompetRevenueAct_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_resWebToServer_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_exeJs_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_showOrHideWebByActId_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_setWebViewHeight_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_setWebViewWidth_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatEmotionComponentShow_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_pluginCenterViewShow_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_setActWebSite_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_addNewWebLayout_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_addNewWebLayoutPX_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelTuoRenChanged_EventArgs.class, true).subscribe(mProjectConsumer));
		}
	}

	/**
	 * Dispatch is a chain of independent if statements, not else-if, so an object that is an
	 * instance of several listed classes would reach every matching handler in the order written.
	 * Each call has its own try/catch on Throwable, so an exception or error in one handler is
	 * reported with the target, a label, the event and the cause. It neither stops later branches
	 * nor propagates to the bus.
	 */
	@Override
	public void projectEventConsume(Object e) {
		// Drops events while invoke is false, as before bindEvent has stored a target; without
		// this check a delivery would call a handler on a null target.
		if (invoke.get() == false) {
			return;
		}
		if (e instanceof IWebViewClient_startWebByActId_EventArgs) {
			try {
				target.onStartWebByActId((IWebViewClient_startWebByActId_EventArgs)e);
			} catch (Throwable t) {
				// The string passed to reportError is the label that identifies the failing
				// handler in reports. Most labels follow the event name, not the controller
				// method, e.g. "startWebByActId" for onStartWebByActId.
				BusEventErrorHandler.reportError(target, "startWebByActId", e, t);
			}
		}
		if (e instanceof IWebViewClient_startAct_EventArgs) {
			try {
				target.onStartAct((IWebViewClient_startAct_EventArgs)e);
			} catch (Throwable t) {
				BusEventErrorHandler.reportError(target, "startAct", e, t);
			}
		}
		if (e instanceof StartActNativeEventArg) {
			try {
				target.onStartActNative((StartActNativeEventArg)e);
			} catch (Throwable t) {
				BusEventErrorHandler.reportError(target, "startActNative", e, t);
			}
		}
		if (e instanceof WebViewLocationEventArgs) {
			try {
				target.onWebViewLocation((WebViewLocationEventArgs)e);
			} catch (Throwable t) {
				// The label here is "updateAllActBarBottomMargin", which matches neither the event
				// nor the method name, so failures of onWebViewLocation are reported under that
				// string.
				BusEventErrorHandler.reportError(target, "updateAllActBarBottomMargin", e, t);
			}
		}
		if (e instanceof CloseActNativeEventArg) {
			try {
				target.onCloseActNative((CloseActNativeEventArg)e);
			} catch (Throwable t) {
				BusEventErrorHandler.reportError(target, "closeActNative", e, t);
			}
		}
		if (e instanceof IWebViewClient_closeWebByactId_EventArgs) {
			try {
				target.onCloseWebByActId((IWebViewClient_closeWebByactId_EventArgs)e);
			} catch (Throwable t) {
				BusEventErrorHandler.reportError(target, "closeWebByactId", e, t);
			}
		}
		if (e instanceof IWebViewClient_notifyDataToWeb_EventArgs) {
			try {
				target.onNotifyDataToWeb((IWebViewClient_notifyDataToWeb_EventArgs)e);
			} catch (Throwable t) {
				BusEventErrorHandler.reportError(target, "notifyDataToWeb", e, t);
			}
		}
		if (e instanceof IWebViewClient_updateCompetRevenueAct_EventArgs) {
			try {
				target.onUpdateCompetRevenueAct((IWebViewClient_updateCompetRevenueAct_EventArgs)e);
			} catch (Throwable t) {
				BusEventErrorHandler.reportError(target, "updateCompetRevenueAct", e, t);
			}
		}
		if (e instanceof IWebViewClient_resWebToServer_EventArgs) {
			try {
				target.onResWebToServer((IWebViewClient_resWebToServer_EventArgs)e);
			} catch (Throwable t) {
				BusEventErrorHandler.reportError(target, "resWebToServer", e, t);
			}
		}
		if (e instanceof IWebViewClient_exeJs_EventArgs) {
			try {
				target.onExeJs((IWebViewClient_exeJs_EventArgs)e);
			} catch (Throwable t) {
				BusEventErrorHandler.reportError(target, "exeJs", e, t);
			}
		}
		if (e instanceof IWebViewClient_showOrHideWebByActId_EventArgs) {
			try {
				target.onShowOrHideWebByActId((IWebViewClient_showOrHideWebByActId_EventArgs)e);
			} catch (Throwable t) {
				BusEventErrorHandler.reportError(target, "showOrHideWebByActId", e, t);
			}
		}
		if (e instanceof IWebViewClient_setWebViewHeight_EventArgs) {
			try {
				target.onSetWebViewHeight((IWebViewClient_setWebViewHeight_EventArgs)e);
			} catch (Throwable t) {
				BusEventErrorHandler.reportError(target, "setWebViewHeight", e, t);
			}
		}
		if (e instanceof IWebViewClient_setWebViewWidth_EventArgs) {
			try {
				target.onSetWebViewWidth((IWebViewClient_setWebViewWidth_EventArgs)e);
			} catch (Throwable t) {
				BusEventErrorHandler.reportError(target, "setWebViewWidth", e, t);
			}
		}
		// All three chat-emotion events end up in the assistant's onChatInputSwitch on the
		// controller side. This one passes the event's own flag, while the show and dismiss events
		// pass fixed true and false.
		if (e instanceof IChatEmotionClient_onChatInputSwitch_EventArgs) {
			try {
				target.onChatInputSwitch((IChatEmotionClient_onChatInputSwitch_EventArgs)e);
			} catch (Throwable t) {
				BusEventErrorHandler.reportError(target, "onChatInputSwitch", e, t);
			}
		}
		if (e instanceof IChatEmotionClient_onChatEmotionComponentShow_EventArgs) {
			try {
				target.onChatEmotionComponentShow((IChatEmotionClient_onChatEmotionComponentShow_EventArgs)e);
			} catch (Throwable t) {
				BusEventErrorHandler.reportError(target, "onChatEmotionComponentShow", e, t);
			}
		}
		if (e instanceof IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) {
			try {
				target.onChatEmotionComponentDismiss((IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs)e);
			} catch (Throwable t) {
				BusEventErrorHandler.reportError(target, "onChatEmotionComponentDismiss", e, t);
			}
		}
		// The controller inverts this event's visibility flag, so a visible plugin center hides
		// the activity bars.
		if (e instanceof IPluginCenterClient_pluginCenterViewShow_EventArgs) {
			try {
				target.onPluginCenterViewShow((IPluginCenterClient_pluginCenterViewShow_EventArgs)e);
			} catch (Throwable t) {
				BusEventErrorHandler.reportError(target, "pluginCenterViewShow", e, t);
			}
		}
		if (e instanceof IWebViewClient_setActWebSite_EventArgs) {
			try {
				target.onSetActWebSite((IWebViewClient_setActWebSite_EventArgs)e);
			} catch (Throwable t) {
				BusEventErrorHandler.reportError(target, "setActWebSite", e, t);
			}
		}
		// Both add-layout events reach the same assistant method on the controller side and differ
		// only in the final boolean, which is true for the PX variant.
		if (e instanceof IWebViewClient_addNewWebLayout_EventArgs) {
			try {
				target.onAddNewWebLayout((IWebViewClient_addNewWebLayout_EventArgs)e);
			} catch (Throwable t) {
				BusEventErrorHandler.reportError(target, "addNewWebLayout", e, t);
			}
		}
		if (e instanceof IWebViewClient_addNewWebLayoutPX_EventArgs) {
			try {
				target.onAddNewWebLayoutPX((IWebViewClient_addNewWebLayoutPX_EventArgs)e);
			} catch (Throwable t) {
				BusEventErrorHandler.reportError(target, "addNewWebLayoutPX", e, t);
			}
		}
		// The three channel-link events drive the assistant's lifecycle on the controller side.
		// Join success and the TuoRen change both rebuild the activity bar, while leaving the
		// channel only tears it down.
		if (e instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
			try {
				target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)e);
			} catch (Throwable t) {
				BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", e, t);
			}
		}
		if (e instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
			try {
				target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)e);
			} catch (Throwable t) {
				BusEventErrorHandler.reportError(target, "leaveCurrentChannel", e, t);
			}
		}
		if (e instanceof IChannelLinkClient_onChannelTuoRenChanged_EventArgs) {
			try {
				target.onChannelTuoRenChangedEvent((IChannelLinkClient_onChannelTuoRenChanged_EventArgs)e);
			} catch (Throwable t) {
				BusEventErrorHandler.reportError(target, "onChannelTuoRenChanged", e, t);
			}
		}
	}

}
