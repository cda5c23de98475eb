/*
 * Routes bus events to a RichTopAccess instance. bindEvent stores the target and subscribes five
 * channel, template, web-close and pre-join event types on the default RxBus with
 * mProjectConsumer. It subscribes six advertisement and rich-top query types on the bus named
 * "Live" with mPluginConsumer. projectEventConsume and pluginEventConsume test an incoming event
 * against exactly those two type lists and call the matching target method. Both consume methods
 * do nothing while the inherited invoke flag is false, so bindEvent must run first to set that
 * flag and the target.
 */
package com.yy.mobile.ui.richtop;

import com.duowan.mobile.basemedia.watchlive.newslide.event.PreJoinChannelEvent;
import com.duowan.mobile.entlive.events.IRichTopClient_QueryHourEntranceRank_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryHourEntranceRankError_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopError_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryWeekTotalRsp_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.WebActvityCloseEvent;
import com.yy.mobile.livebizwrapper.events.IAdvertisementClient_removeAd_EventArgs;
import com.yy.mobile.livebizwrapper.events.IAdvertisementClient_updateAd_EventArgs;
import com.yy.mobile.livebizwrapper.nobleseat.core.UnionTemplateChangeEvent;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class RichTopAccess$$EventBinder extends EventProxy<RichTopAccess> {
    @Override
    public void pluginEventConsume(Object evt) {
        // Dispatch happens only while invoke is true, which bindEvent sets when it first binds.
        if (invoke.get()) {
            // The checks are independent ifs rather than else-if, so every matching type's handler
            // runs. Each call has its own try, so an exception is reported under the given label
            // and does not escape into the bus subscription.
            if (evt instanceof IAdvertisementClient_updateAd_EventArgs) {
                try {
                    target.onUpdateAd((IAdvertisementClient_updateAd_EventArgs)evt);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "updateAd", evt, throwable);
                }
            }
            if (evt instanceof IAdvertisementClient_removeAd_EventArgs) {
                try {
                    target.onRemoveAd((IAdvertisementClient_removeAd_EventArgs)evt);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "removeAd", evt, throwable);
                }
            }
            if (evt instanceof IRichTopClient_onQueryWeekTotalRsp_EventArgs) {
                try {
                    target.onQueryWeekTotalRsp((IRichTopClient_onQueryWeekTotalRsp_EventArgs)evt);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onQueryWeekTotalRsp", evt, throwable);
                }
            }
            if (evt instanceof IRichTopClient_onQueryRichTopError_EventArgs) {
                try {
                    target.onQueryRichTopError((IRichTopClient_onQueryRichTopError_EventArgs)evt);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onQueryLiveCountError", evt, throwable);
                }
            }
            if (evt instanceof IRichTopClient_QueryHourEntranceRank_EventArgs) {
                try {
                    target.onQueryEntrance((IRichTopClient_QueryHourEntranceRank_EventArgs)evt);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onQueryEntrance", evt, throwable);
                }
            }
            if (evt instanceof IRichTopClient_onQueryHourEntranceRankError_EventArgs) {
                try {
                    target.onQueryHourEntranceError((IRichTopClient_onQueryHourEntranceRankError_EventArgs)evt);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onQueryHourError", evt, throwable);
                }
            }
        }
    }
    @Override
    public void bindEvent(RichTopAccess t) {
        // compareAndSet makes binding happen once: a second call while invoke is already true does
        // nothing, so no subscription is added twice.
        if (invoke.compareAndSet(false, true)) {
            target = t;
            // Each Disposable returned by subscribe is kept in mSniperDisposableList alongside the
            // others registered here.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(UnionTemplateChangeEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(WebActvityCloseEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(PreJoinChannelEvent.class, true).subscribe(mProjectConsumer));
            // If the "Live" bus is absent or is not an RxBus, this registration is skipped and the
            // matching target handler never receives that event. The bus is looked up again for
            // each of the six types.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(IAdvertisementClient_updateAd_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(IAdvertisementClient_removeAd_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(IRichTopClient_onQueryWeekTotalRsp_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(IRichTopClient_onQueryRichTopError_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(IRichTopClient_QueryHourEntranceRank_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(IRichTopClient_onQueryHourEntranceRankError_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }
    @Override
    public void projectEventConsume(Object evt) {
        // Same invoke guard and per-handler try/catch as pluginEventConsume; these five types are
        // the ones subscribed on the default bus in bindEvent.
        if (invoke.get()) {
            if (evt instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)evt);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", evt, throwable);
                }
            }
            if (evt instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)evt);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onLeaveChannelSuccess", evt, throwable);
                }
            }
            if (evt instanceof UnionTemplateChangeEvent) {
                try {
                    target.onTemplateChange((UnionTemplateChangeEvent)evt);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "unionLiveTemplateIsChange", evt, throwable);
                }
            }
            if (evt instanceof WebActvityCloseEvent) {
                try {
                    target.onWebActivityClose((WebActvityCloseEvent)evt);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onWebActvityCloseEvent", evt, throwable);
                }
            }
            if (evt instanceof PreJoinChannelEvent) {
                try {
                    target.onPreJoinChannel((PreJoinChannelEvent)evt);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onPreJoinChannel", evt, throwable);
                }
            }
        }
    }
}
