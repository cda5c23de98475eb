/*
 * Connects a ContentRecommendComponent to two buses. bindEvent subscribes the project consumer to
 * channel info updates, channel join success, video stream present or absent, and stop-live
 * countdown events. It subscribes the plugin consumer to content recommendation info on the Live
 * plugin bus. projectEventConsume and pluginEventConsume forward each event to the matching
 * component handler while the bound flag is set.
 */
package com.yy.mobile.ui.basefunction;

import com.duowan.mobile.entlive.events.IMediaVideoBasicClient_onContentRecommendInfo_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebasebiz.StopLiveTimeLeftShowEvent;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class ContentRecommendComponent$$EventBinder extends EventProxy<ContentRecommendComponent> {

    @Override
    public void bindEvent(ContentRecommendComponent target) {
        // The flag is set only on the first call, so a repeated bind does not double every
        // subscription.
        if (!invoke.compareAndSet(false, true)) {
            return;
        }
        this.target = target;
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(HasVideoStreamEvent.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(StopLiveTimeLeftShowEvent.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(NoVideoStreamEvent.class, true).subscribe(mProjectConsumer));
        // The plugin subscription is added only when a Live bus exists and is an RxBus. Otherwise
        // recommendation info is never delivered, while the project events still are.
        if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
            mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IMediaVideoBasicClient_onContentRecommendInfo_EventArgs.class, true).subscribe(mPluginConsumer));
        }
    }

    @Override
    public void pluginEventConsume(Object type) {
        boolean invoked = invoke.get();
        // Events that arrive while the flag is cleared are dropped instead of being delivered to
        // the component.
        if (invoked) {
            if (type instanceof IMediaVideoBasicClient_onContentRecommendInfo_EventArgs) {
                try {
                    // A throwable from the recommendation handler is reported under
                    // onContentRecommendInfo instead of escaping into the plugin subscription.
                    target.onContentRecommendInfo((IMediaVideoBasicClient_onContentRecommendInfo_EventArgs) type);
                }catch (Throwable e) {
                    BusEventErrorHandler.reportError(target,"onContentRecommendInfo",type,e);
                }
            }
        }
    }


    @Override
    public void projectEventConsume(Object type) {
        boolean invoked = invoke.get();
        if (invoked) {
            // The type checks are independent ifs, not else-ifs, so an event matching several
            // types would reach each of those handlers. Each handler's throwable is caught and
            // reported separately.
            if (type instanceof IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
                try {
                    target.onUpdateCurrentChannelInfo((IChannelLinkClient_updateCurrentChannelInfo_EventArgs) type);
                }catch (Throwable e) {
                    // Report labels are event names, and for several handlers they differ from the
                    // Java method name; for example, updateCurrentChannelInfo is the label for
                    // onUpdateCurrentChannelInfo.
                    BusEventErrorHandler.reportError(target,"updateCurrentChannelInfo",type,e);
                }
            }
            if (type instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) type);
                }catch (Throwable e) {
                    BusEventErrorHandler.reportError(target,"onJoinChannelSuccess",type,e);
                }
            }
            if (type instanceof HasVideoStreamEvent) {
                try {
                    target.onHasVideoStream((HasVideoStreamEvent) type);
                }catch (Throwable e) {
                    BusEventErrorHandler.reportError(target,"hasVideoStreamNotify",type,e);
                }
            }
            if (type instanceof StopLiveTimeLeftShowEvent) {
                try {
                    target.onStopLiveTimeLeft((StopLiveTimeLeftShowEvent) type);
                }catch (Throwable e) {
                    BusEventErrorHandler.reportError(target,"onStopLiveTimeLeft",type,e);
                }
            }
            if (type instanceof NoVideoStreamEvent) {
                try {
                    target.onNoVideoStream((NoVideoStreamEvent) type);
                }catch (Throwable e) {
                    BusEventErrorHandler.reportError(target,"onNoVideoStreamNotify",type,e);
                }
            }
        }
    }
}
