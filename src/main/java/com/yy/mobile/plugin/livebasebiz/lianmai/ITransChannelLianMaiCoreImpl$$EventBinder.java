/*
 * Binds an ITransChannelLianMaiCoreImpl to twelve RxBus event types and routes each arriving event
 * to the matching handler method on it. bindEvent must run first: it stores the target and adds
 * one subscription per type to mSniperDisposableList, all feeding the shared mProjectConsumer. An
 * event reaching projectEventConsume is tested against each type in turn, and the matching handler
 * runs inside its own try block. A failure is then passed to BusEventErrorHandler with the target,
 * a label and the event instead of being thrown. The invoke flag gates both binding and delivery.
 */
package com.yy.mobile.plugin.livebasebiz.lianmai;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.basicliveapi.event.LinkMicHeartBeatEvent;
import com.yy.mobile.basicliveapi.event.LinkMicInviteLiveInterconnectResultUnicastEvent;
import com.yy.mobile.basicliveapi.event.LinkMicInviteLiveInterconnectUnicastEvent;
import com.yy.mobile.basicliveapi.event.LinkMicLiveInterconnectInfoUnicastEvent;
import com.yy.mobile.basicliveapi.event.LinkMicLiveInterconnectUpdateUnicastEvent;
import com.yy.mobile.basicliveapi.event.LinkMicRequestCloseInterconnectEvent;
import com.yy.mobile.basicliveapi.event.LinkMicRequestInviteInterconnectEvent;
import com.yy.mobile.basicliveapi.event.LinkMicRequestReplyInterconnectEvent;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onNotifyStopCurrentLive_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus.AudienceVideoPlayStatusEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * The target, invoke flag, subscription list and consumer are inherited from EventProxy; this
 * class only decides which events are subscribed and where each one goes.
 */
public class ITransChannelLianMaiCoreImpl$$EventBinder extends EventProxy<ITransChannelLianMaiCoreImpl> {
    @Override
    public void bindEvent(ITransChannelLianMaiCoreImpl target) {
        // compareAndSet lets binding happen at most once while invoke stays true, so a second
        // bindEvent call, even with another target, changes nothing and adds no duplicate
        // subscriptions.
        if (this.invoke.compareAndSet(false, true)) {
            // The target is set before subscribing, so events delivered through the new
            // subscriptions find it in place.
            this.target = target;
            // Each registration's disposable is appended to mSniperDisposableList, and all of them
            // subscribe the same mProjectConsumer; adding an event type needs both a line here and
            // a matching branch in projectEventConsume.
            this.mSniperDisposableList.add(RxBus.getDefault().register(LinkMicRequestInviteInterconnectEvent.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(LinkMicInviteLiveInterconnectUnicastEvent.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(LinkMicRequestReplyInterconnectEvent.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(LinkMicInviteLiveInterconnectResultUnicastEvent.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(LinkMicLiveInterconnectInfoUnicastEvent.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(LinkMicLiveInterconnectUpdateUnicastEvent.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(LinkMicRequestCloseInterconnectEvent.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(LinkMicHeartBeatEvent.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(VideoStreamListSizeChangeEvent.class, true).subscribe(this.mProjectConsumer));
            // These last two registrations pass an extra true argument to register, unlike the ten
            // above.
            this.mSniperDisposableList.add(RxBus.getDefault().register(AudienceVideoPlayStatusEvent.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onNotifyStopCurrentLive_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object eventArgs) {
        // Events arriving while invoke is false are dropped without reaching the target.
        if (this.invoke.get()) {
            // The branches are separate ifs, not else-ifs, so an object that is an instance of
            // several listed types would reach every matching handler, in this order.
            if (eventArgs instanceof LinkMicRequestInviteInterconnectEvent) {
                // Each handler has its own try block catching Throwable, so a failing handler is
                // reported under its label and neither stops the later branches nor reaches the
                // caller.
                try {
                    target.onInviteInterconnectResp((LinkMicRequestInviteInterconnectEvent) eventArgs);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onInviteInterconnectResp", eventArgs, e);
                }
            }

            if (eventArgs instanceof LinkMicInviteLiveInterconnectUnicastEvent) {
                try {
                    target.onInviteLiveInterconnectUnicast((LinkMicInviteLiveInterconnectUnicastEvent) eventArgs);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onInviteLiveInterconnectUnicast", eventArgs, e);
                }
            }

            if (eventArgs instanceof LinkMicRequestReplyInterconnectEvent) {
                try {
                    target.onReplyInviteLiveInterconnectResp((LinkMicRequestReplyInterconnectEvent) eventArgs);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onReplyInviteLiveInterconnectResp", eventArgs, e);
                }
            }

            if (eventArgs instanceof LinkMicInviteLiveInterconnectResultUnicastEvent) {
                try {
                    target.onInviteResultUnicast((LinkMicInviteLiveInterconnectResultUnicastEvent) eventArgs);
                } catch (Throwable e) {
                    // The error label differs from the method name onInviteResultUnicast, so
                    // search logs by the label.
                    BusEventErrorHandler.reportError(target, "onReplyInviteLiveInterconnectResultUnicast", eventArgs, e);
                }
            }

            if (eventArgs instanceof LinkMicLiveInterconnectInfoUnicastEvent) {
                try {
                    target.onLiveInterconnectInfoUnicast((LinkMicLiveInterconnectInfoUnicastEvent) eventArgs);
                } catch (Throwable e) {
                    // The error is logged under this label, not under
                    // onLiveInterconnectInfoUnicast.
                    BusEventErrorHandler.reportError(target, "onLinkMicLiveInterconnectInfoUnicastEvent", eventArgs, e);
                }
            }

            if (eventArgs instanceof LinkMicLiveInterconnectUpdateUnicastEvent) {
                try {
                    target.onLiveInterconnectUpdateUnicast((LinkMicLiveInterconnectUpdateUnicastEvent) eventArgs);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onLiveInterconnectUpdateUnicast", eventArgs, e);
                }
            }

            if (eventArgs instanceof LinkMicRequestCloseInterconnectEvent) {
                try {
                    target.onCloseInterconnectRequest((LinkMicRequestCloseInterconnectEvent) eventArgs);
                } catch (Throwable e) {
                    // The error is logged under this label, not under onCloseInterconnectRequest.
                    BusEventErrorHandler.reportError(target, "onLinkMicRequestCloseInterconnectEvent", eventArgs, e);
                }
            }

            if (eventArgs instanceof LinkMicHeartBeatEvent) {
                try {
                    target.onHeartBeatRsp((LinkMicHeartBeatEvent) eventArgs);
                } catch (Throwable e) {
                    // The error is logged under this label, not under onHeartBeatRsp.
                    BusEventErrorHandler.reportError(target, "onLinkMicHeartBeatRsp", eventArgs, e);
                }
            }

            if (eventArgs instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) eventArgs);
                } catch (Throwable e) {
                    // The error is logged as leaveCurrentChannel, without the on prefix of the
                    // handler.
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", eventArgs, e);
                }
            }

            if (eventArgs instanceof VideoStreamListSizeChangeEvent) {
                try {
                    target.onVideoStreamListSizeChange((VideoStreamListSizeChangeEvent) eventArgs);
                } catch (Throwable e) {
                    // The error is logged under this label, not under onVideoStreamListSizeChange.
                    BusEventErrorHandler.reportError(target, "onStreamListSizeChange", eventArgs, e);
                }
            }

            if (eventArgs instanceof AudienceVideoPlayStatusEvent) {
                try {
                    target.onPlayStatusChanged((AudienceVideoPlayStatusEvent) eventArgs);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onPlayStatusChanged", eventArgs, e);
                }
            }

            if (eventArgs instanceof IMobileLiveClient_onNotifyStopCurrentLive_EventArgs) {
                try {
                    target.onNotifyStopCurrentLiveEvent((IMobileLiveClient_onNotifyStopCurrentLive_EventArgs) eventArgs);
                } catch (Throwable e) {
                    // The error label omits the Event suffix of the handler
                    // onNotifyStopCurrentLiveEvent.
                    BusEventErrorHandler.reportError(target, "onNotifyStopCurrentLive", eventArgs, e);
                }
            }

        }
    }
}
