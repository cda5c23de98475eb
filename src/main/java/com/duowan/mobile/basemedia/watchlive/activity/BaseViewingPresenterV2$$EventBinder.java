/*
 * Routes bus events to a BaseViewingPresenterV2, standing in as its event binder. bindEvent stores
 * the target and subscribes it to thirteen event types on the default RxBus, plus one type on the
 * plugin bus named "FlowRxBus" when that bus exists. projectEventConsume and pluginEventConsume
 * test the event's type and call the matching presenter handler. Each handler runs in its own
 * try/catch, so a Throwable from one handler is reported through BusEventErrorHandler and does not
 * reach the bus. Events that arrive while the invoke flag is false are dropped.
 */
package com.duowan.mobile.basemedia.watchlive.activity;

import com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onCurrentChannelKickoff_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentMultiKickNotify_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentMultiKick_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.undercover.UnderCoverEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus.AudienceVideoPlayStatusEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamArriveCompatEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.channel.LiveKitJoinChannelFailedEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * One binder object serves one presenter. The presenter creates it lazily in onEventBind and
 * releases its subscriptions through unBindEvent, which is inherited from EventProxy.
 */
public class BaseViewingPresenterV2$$EventBinder extends EventProxy<BaseViewingPresenterV2> {
    public BaseViewingPresenterV2$$EventBinder() {
    }

    @Override
    public void bindEvent(BaseViewingPresenterV2 target) {
        // The invoke flag only moves from false to true here. A second bindEvent call on the same
        // binder returns at once, so the subscriptions are never added twice.
        if (!invoke.compareAndSet(false, true)) {return;}
        this.target = target;

        // Every default-bus registration goes to mProjectConsumer and is kept in
        // mSniperDisposableList, so the inherited unbind can dispose them together. The type list
        // here has to stay in step with the instanceof checks in projectEventConsume.
        mSniperDisposableList.add(RxBus.getDefault().register(AudienceVideoPlayStatusEvent.class, true).subscribe(mProjectConsumer));

        // This registration is the only one that passes a second true flag to register.
        mSniperDisposableList.add(RxBus.getDefault().register(NoVideoStreamEvent.class, true,true).subscribe(mProjectConsumer));

        mSniperDisposableList.add(RxBus.getDefault().register(UnderCoverEvent.class, true).subscribe(mProjectConsumer));

        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onCurrentMultiKick_EventArgs.class, true).subscribe(mProjectConsumer));

        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onCurrentMultiKickNotify_EventArgs.class, true).subscribe(mProjectConsumer));

        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onCurrentChannelKickoff_EventArgs.class, true).subscribe(mProjectConsumer));

        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs.class, true).subscribe(mProjectConsumer));

        mSniperDisposableList.add(RxBus.getDefault().register(LiveKitJoinChannelFailedEvent.class, true).subscribe(mProjectConsumer));

        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onRequestJoinChannelError_EventArgs.class, true).subscribe(mProjectConsumer));

        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs.class, true).subscribe(mProjectConsumer));

        mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(mProjectConsumer));

        mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true).subscribe(mProjectConsumer));

        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));

        // The plugin bus is looked up by name at bind time. If it is missing or is not an RxBus,
        // nothing is registered, and onVideoStreamArrive is never called for the life of this
        // binder.
        if (EventApi.getPluginBus("FlowRxBus") != null && EventApi.getPluginBus("FlowRxBus") instanceof RxBus){
            // Plugin-bus events go to mPluginConsumer, not mProjectConsumer, which matches how
            // pluginEventConsume is kept apart from projectEventConsume.
            mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("FlowRxBus")).register(VideoStreamArriveCompatEvent.class, true).subscribe(mPluginConsumer));
        }
    }

    @Override
    public void pluginEventConsume(Object o) {
        // This guard drops events that arrive before bindEvent has set target, or while the flag
        // is false.
        if(!invoke.get())return;
        if(o instanceof VideoStreamArriveCompatEvent){
            // Errors from this handler are reported under the label "onMediaVideoArrive", not
            // under the name of the target method it calls.
            try{ target.onVideoStreamArrive((VideoStreamArriveCompatEvent)o); }catch(Throwable t){ BusEventErrorHandler.reportError(target,"onMediaVideoArrive",o,t); }
        }
    }

    @Override
    public void projectEventConsume(Object o) {
        // Same guard as in pluginEventConsume, so target is never used before bindEvent sets it.
        if(!invoke.get())return;
        // The checks are separate ifs, not else-ifs, so every one is tested for each event. An
        // object that matched several of these types would run every matching handler in turn.
        if(o instanceof AudienceVideoPlayStatusEvent){
            try{ target.onVideoPlayStatusChange((AudienceVideoPlayStatusEvent)o); }catch(Throwable t){ BusEventErrorHandler.reportError(target,"onVideoPlayStatusChange",o,t); }
        }
        if(o instanceof NoVideoStreamEvent){
            try{ target.onNoVideoStreamNotify((NoVideoStreamEvent)o); }catch(Throwable t){ BusEventErrorHandler.reportError(target,"onNoVideoStreamNotify",o,t); }
        }
        if(o instanceof UnderCoverEvent){
            try{ target.onUnderCoverEvent((UnderCoverEvent)o); }catch(Throwable t){ BusEventErrorHandler.reportError(target,"onUnderCoverEvent",o,t); }
        }
        if(o instanceof IChannelLinkClient_onCurrentMultiKick_EventArgs){
            try{ target.onCurrentMultiKick((IChannelLinkClient_onCurrentMultiKick_EventArgs)o); }catch(Throwable t){ BusEventErrorHandler.reportError(target,"onCurrentMultiKick",o,t); }
        }
        if(o instanceof IChannelLinkClient_onCurrentMultiKickNotify_EventArgs){
            try{ target.onCurrentMultiKickNotify((IChannelLinkClient_onCurrentMultiKickNotify_EventArgs)o); }catch(Throwable t){ BusEventErrorHandler.reportError(target,"onCurrentMultiKickNotify",o,t); }
        }
        if(o instanceof IChannelLinkClient_onCurrentChannelKickoff_EventArgs){
            try{ target.onCurrentChannelKickoff((IChannelLinkClient_onCurrentChannelKickoff_EventArgs)o); }catch(Throwable t){ BusEventErrorHandler.reportError(target,"onCurrentChannelKickoff",o,t); }
        }
        if(o instanceof IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs){
            try{ target.onRequestJoinChannelNoChannel((IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs)o); }catch(Throwable t){ BusEventErrorHandler.reportError(target,"onRequestJoinChannelNoChannel",o,t); }
        }
        if(o instanceof LiveKitJoinChannelFailedEvent){
            try{ target.onLiveKitJoinFailed((LiveKitJoinChannelFailedEvent)o); }catch(Throwable t){ BusEventErrorHandler.reportError(target,"onLiveKitJoinFailed",o,t); }
        }
        if(o instanceof IChannelLinkClient_onRequestJoinChannelError_EventArgs){
            try{ target.onRequestJoinChannelError((IChannelLinkClient_onRequestJoinChannelError_EventArgs)o); }catch(Throwable t){ BusEventErrorHandler.reportError(target,"onRequestJoinChannelError",o,t); }
        }
        if(o instanceof IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs){
            try{ target.onRequestJoinChannelTimeout((IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs)o); }catch(Throwable t){ BusEventErrorHandler.reportError(target,"onRequestJoinChannelTimeout",o,t); }
        }
        if(o instanceof IAuthClient_onLoginSucceed_EventArgs){
            try{ target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs)o); }catch(Throwable t){ BusEventErrorHandler.reportError(target,"onLoginSucceed",o,t); }
        }
        if(o instanceof IAuthClient_onKickOff_EventArgs){
            try{ target.onKickOff((IAuthClient_onKickOff_EventArgs)o); }catch(Throwable t){ BusEventErrorHandler.reportError(target,"onKickOff",o,t); }
        }
        if(o instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs){
            try{ target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)o); }catch(Throwable t){ BusEventErrorHandler.reportError(target,"onJoinChannelSuccess",o,t); }
        }
    }
}
