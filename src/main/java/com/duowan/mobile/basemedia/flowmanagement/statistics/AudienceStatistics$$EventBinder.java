/*
 * Connects an AudienceStatistics instance to two event buses. bindEvent subscribes
 * mProjectConsumer to three event types on the default RxBus and mPluginConsumer to two event
 * types on the bus registered under the name "FlowRxBus", keeping every subscription in
 * mSniperDisposableList. projectEventConsume and pluginEventConsume then pick the handler on the
 * target by the event's runtime type. Both do nothing while the invoke flag is false. Each handler
 * call is wrapped, so a Throwable is passed to BusEventErrorHandler together with the target, a
 * label and the event, and does not reach the bus.
 */
package com.duowan.mobile.basemedia.flowmanagement.statistics;

import com.duowan.mobile.basemedia.watchlive.event.OnJoinChannelSuccessForBaseMedia;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.FirstFrameRenderNotifyEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus.AudienceVideoPlayStatusEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamArriveCompatEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class AudienceStatistics$$EventBinder extends EventProxy<AudienceStatistics>{
      @Override
        public void bindEvent(AudienceStatistics target) {
            // compareAndSet lets only the first call bind while the flag stays true, so a repeated
            // bindEvent neither replaces the target nor adds duplicate subscriptions.
            if (invoke.compareAndSet(false,true)) {
                this.target = target;
                mSniperDisposableList.add(RxBus.getDefault().register(AudienceVideoPlayStatusEvent.class,true).subscribe(mProjectConsumer));
                mSniperDisposableList.add(RxBus.getDefault().register(OnJoinChannelSuccessForBaseMedia.class,true).subscribe(mProjectConsumer));
                mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class,true).subscribe(mProjectConsumer));
                // The plugin bus is looked up by name, and the lookup is repeated for each check.
                // If it is missing or is not an RxBus, the first-frame and stream-arrive events
                // are not subscribed, and the target never receives them.
                if ((EventApi.getPluginBus("FlowRxBus") != null) && (EventApi.getPluginBus("FlowRxBus") instanceof RxBus)) {
                    mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("FlowRxBus")).register(FirstFrameRenderNotifyEvent.class,true,true).subscribe(mPluginConsumer));
                }
                if ((EventApi.getPluginBus("FlowRxBus") != null) && (EventApi.getPluginBus("FlowRxBus") instanceof RxBus)) {
                    mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("FlowRxBus")).register(VideoStreamArriveCompatEvent.class,true,true).subscribe(mPluginConsumer));
                }
            }
        }
    
        @Override
        public void projectEventConsume(Object event){
            // Events delivered while the flag is false are dropped rather than forwarded to a
            // target that is no longer bound.
            if (invoke.get()){
                    // The checks are separate ifs, not else-if, so an object that matches more
                    // than one type reaches every matching handler in this order.
                    if (event instanceof AudienceVideoPlayStatusEvent) {
                        try {
                            target.onAudienceVideoPlayStatus((AudienceVideoPlayStatusEvent) event);
                        } catch (Throwable e) {
                            BusEventErrorHandler.reportError(target, "onVideoPlayStatusChanged", event, e);
                        }
                    }
                    if (event instanceof OnJoinChannelSuccessForBaseMedia) {
                        try {
                            target.onJoinChannelSuccess((OnJoinChannelSuccessForBaseMedia) event);
                        } catch (Throwable e) {
                            BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, e);
                        }
                    }
                    if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                        try {
                            target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
                        } catch (Throwable e) {
                            BusEventErrorHandler.reportError(target, "leaveCurrentChannel", event, e);
                        }
                    }
            }
        }
    
        @Override
        public void pluginEventConsume(Object event){
            // Follows the same guard and dispatch pattern as projectEventConsume, but for the two
            // event types taken from the plugin bus.
            if (invoke.get()){
                    if (event instanceof FirstFrameRenderNotifyEvent) {
                        try {
                            target.onFirstFrameRenderNotify((FirstFrameRenderNotifyEvent) event);
                        } catch (Throwable e) {
                            BusEventErrorHandler.reportError(target, "onFirstFrameSee", event, e);
                        }
                    }
                    if (event instanceof VideoStreamArriveCompatEvent) {
                        try {
                            target.onVideoStreamArrive((VideoStreamArriveCompatEvent) event);
                        } catch (Throwable e) {
                            BusEventErrorHandler.reportError(target, "onVideoStreamArrive", event, e);
                        }
                    }
            }
        }
    }
