/*
 * Connects a BaseDanMuComponent to the event buses. bindEvent subscribes four channel and
 * gift-panel event types on the default RxBus with the project consumer, and four danmu-view event
 * types on the plugin bus with the plugin consumer. projectEventConsume and pluginEventConsume
 * check each incoming object's type, cast it and call the matching component method. The invoke
 * flag is shared by binding and delivery: bindEvent subscribes only while it is still false, and
 * both consume methods drop events while it is false.
 */
package com.yy.mobile.ui.basicgunview;

import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_setDanMuAlpha_EventArgs;
import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_showSurfaceDanmuStatus_EventArgs;
import com.duowan.mobile.livebasebiz.events.IDanmuViewBasicClient_setDanMuLines_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.events.IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class BaseDanMuComponent$$EventBinder extends EventProxy<BaseDanMuComponent> {
	@Override
	public void bindEvent(BaseDanMuComponent target) {
		// compareAndSet flips invoke from false to true in one atomic step, so a repeated
		// bindEvent while bound adds no duplicate subscriptions and keeps the first target.
		if (invoke.compareAndSet(false,true)) {
			this.target = target;
			// Every subscription handle is added to mSniperDisposableList, so the list holds all
			// eight subscriptions this method can create.
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class,true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class,true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIShow_EventArgs.class,true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIHide_EventArgs.class,true).subscribe(mProjectConsumer));

			// When the plugin bus lookup returns null or something other than an RxBus, the
			// danmu-view event is not subscribed, and the matching component method is never
			// reached through this binder.
			if (EventApi.getPluginBus("Live") != null&& EventApi.getPluginBus("Live") instanceof RxBus) {
				mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs.class,true).subscribe(mPluginConsumer));
			}
			if (EventApi.getPluginBus("Live") != null&& EventApi.getPluginBus("Live") instanceof RxBus) {
				mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IDanmuViewBasicClient_showSurfaceDanmuStatus_EventArgs.class,true).subscribe(mPluginConsumer));
			}
			if (EventApi.getPluginBus("Live") != null&& EventApi.getPluginBus("Live") instanceof RxBus) {
				mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IDanmuViewBasicClient_setDanMuLines_EventArgs.class,true).subscribe(mPluginConsumer));
			}
			if (EventApi.getPluginBus("Live") != null&& EventApi.getPluginBus("Live") instanceof RxBus) {
				mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IDanmuViewBasicClient_setDanMuAlpha_EventArgs.class,true).subscribe(mPluginConsumer));
			}
		}
	}


	@Override
	public void pluginEventConsume(Object o) {
		// Objects arriving while invoke is false are ignored, so no handler runs against a target
		// that bindEvent has not set.
		if (invoke.get()) {
			// The type checks are separate ifs rather than else-if, so an object matching more
			// than one type reaches every matching handler.
			if (o instanceof IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs) {
				try {
					target.switchShowDanmuStatus((IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs)o);
				} catch (Throwable throwable) {
					BusEventErrorHandler.reportError(target,"switchShowDanmuStatus",o,throwable);
				}
			}
			if (o instanceof IDanmuViewBasicClient_showSurfaceDanmuStatus_EventArgs) {
				try {
					target.showSurfaceDanmuStatus((IDanmuViewBasicClient_showSurfaceDanmuStatus_EventArgs)o);
				} catch (Throwable throwable) {
					BusEventErrorHandler.reportError(target,"showSurfaceDanmuStatus",o,throwable);
				}
			}
			if (o instanceof IDanmuViewBasicClient_setDanMuLines_EventArgs) {
				try {
					target.setDanMuLines((IDanmuViewBasicClient_setDanMuLines_EventArgs)o);
				} catch (Throwable throwable) {
					BusEventErrorHandler.reportError(target,"setDanMuLines",o,throwable);
				}
			}
			if (o instanceof IDanmuViewBasicClient_setDanMuAlpha_EventArgs) {
				try {
					target.setDanMuAlpha((IDanmuViewBasicClient_setDanMuAlpha_EventArgs)o);
				} catch (Throwable throwable) {
					BusEventErrorHandler.reportError(target,"setDanMuAlpha",o,throwable);
				}
			}
		}
	}


	@Override
	public void projectEventConsume(Object o) {
		// Same guard as the plugin side: the project events only reach the component while the
		// binding flag is set.
		if (invoke.get()) {
			if (o instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
				try {
					target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)o);
				} catch (Throwable throwable) {
					BusEventErrorHandler.reportError(target,"onJoinChannelSuccess",o,throwable);
				}
			}
			if (o instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
				try {
					target.leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)o);
				} catch (Throwable throwable) {
					BusEventErrorHandler.reportError(target,"leaveCurrentChannel",o,throwable);
				}
			}
			if (o instanceof IGiftUIListener_onGiftUIShow_EventArgs) {
				try {
					target.onGiftUIShow2((IGiftUIListener_onGiftUIShow_EventArgs)o);
				} catch (Throwable throwable) {
					BusEventErrorHandler.reportError(target,"onGiftUIShow",o,throwable);
				}
			}
			if (o instanceof IGiftUIListener_onGiftUIHide_EventArgs) {
				try {
					target.onGiftUIHide2((IGiftUIListener_onGiftUIHide_EventArgs)o);
				} catch (Throwable throwable) {
					BusEventErrorHandler.reportError(target,"onGiftUIHide",o,throwable);
				}
			}
		}
	}
}
