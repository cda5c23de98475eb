/*
 * Connects a MobileLiveCoreImpl to event buses. bindEvent subscribes it once to thirteen event
 * types on the default RxBus and to one type on a plugin bus named FlowRxBus, keeping every
 * subscription in the inherited disposable list. The two consume methods take an incoming event,
 * check that binding has happened, and call the matching handler on the target. The invoke flag is
 * the shared state: bindEvent sets it, and both consume methods do nothing while it is false.
 */
package com.yy.mobile.plugin.livebasebiz.mobilelive;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.basicliveapi.event.NewPVideoWarnMessageInfoEvent;
import com.yy.mobile.basicliveapi.event.StartLiveResultEvent;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onCancelLianMai_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onInviteeRespondLianMai_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onServerRespond_EventArgs;
import com.yy.mobile.livebasebiz.event.ILiveClient_onPreviewStartSuccess_EventArgs;
import com.yy.mobile.livebasebiz.event.IMediaClient_onVideoQualityNotify_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onGetAnchorCoverCheckRsp_EventArgs;
import com.yy.mobile.livebasebiz.event.IWebViewClient_onStartUpYearPk_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamStopCompatEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class MobileLiveCoreImpl$$EventBinder extends EventProxy<MobileLiveCoreImpl> {
  @Override
  public void bindEvent(MobileLiveCoreImpl target) {
    // compareAndSet lets only the first call bind. A later call, even with a different target,
    // changes nothing, so the target and subscriptions are never duplicated.
    if (invoke.compareAndSet(false, true)) {
      // The target is stored before any subscription is added, so a consumer that runs as soon as
      // it subscribes finds it set.
      this.target = target;
      // Each project event type gets its own subscription to the same consumer, so that consumer
      // sees all thirteen types and must tell them apart by type.
      mSniperDisposableList.add(RxBus.getDefault().register(IMediaClient_onVideoQualityNotify_EventArgs.class, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(ILiveClient_onPreviewStartSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs.class, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(ILianMaiClient_onInviteeRespondLianMai_EventArgs.class, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(ILianMaiClient_onCancelLianMai_EventArgs.class, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(ILianMaiClient_onServerRespond_EventArgs.class, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs.class, true).subscribe(mProjectConsumer));
      // StartLiveResultEvent, and the anchor-cover and video-warn events below, use the
      // three-argument register form; the rest pass one flag.
      mSniperDisposableList.add(RxBus.getDefault().register(StartLiveResultEvent.class, true, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_onStartUpYearPk_EventArgs.class, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onGetAnchorCoverCheckRsp_EventArgs.class, true, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(NewPVideoWarnMessageInfoEvent.class, true, true).subscribe(mProjectConsumer));
      // The flow event is subscribed only if a plugin bus named FlowRxBus exists and is an RxBus;
      // otherwise this binder never calls onVideoStreamStopCompat.
      if (EventApi.getPluginBus("FlowRxBus") != null && EventApi.getPluginBus("FlowRxBus") instanceof RxBus) {
        mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("FlowRxBus")).register(VideoStreamStopCompatEvent.class, true).subscribe(mPluginConsumer));
      }
    }
  }

  @Override
  public void pluginEventConsume(Object o) {
    // Events that arrive while invoke is false, such as before bindEvent has run, are dropped
    // without calling the target.
    if (invoke.get()) {
      if (o instanceof VideoStreamStopCompatEvent) {
        // Any Throwable from the handler is caught and reported with the target, a handler name
        // and the event, so it does not reach the bus.
        try {
          target.onVideoStreamStopCompat((VideoStreamStopCompatEvent)o);
        } catch (Throwable e) {
          BusEventErrorHandler.reportError(target, "onVideoStreamStopCompatEvent", o, e);
        }
      }
    }
  }

  @Override
  public void projectEventConsume(Object o) {
    // The checks below are separate ifs, not else-ifs, so an event that is an instance of several
    // listed types would reach each matching handler in this order.
    if (invoke.get()) {
      // Each handler call has its own try block, so one failing handler is reported and the
      // following checks still run.
      if (o instanceof IMediaClient_onVideoQualityNotify_EventArgs) {
        try {
          target.onVideoQualityNotify((IMediaClient_onVideoQualityNotify_EventArgs)o);
        } catch (Throwable e) {
          BusEventErrorHandler.reportError(target, "onVideoQualityNotify", o, e);
        }
      }
      if (o instanceof ILiveClient_onPreviewStartSuccess_EventArgs) {
        try {
          target.onPreviewStartSuccess((ILiveClient_onPreviewStartSuccess_EventArgs)o);
        } catch (Throwable e) {
          BusEventErrorHandler.reportError(target, "onPreviewStartSuccess", o, e);
        }
      }
      if (o instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        try {
          target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)o);
        } catch (Throwable e) {
          BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", o, e);
        }
      }
      if (o instanceof IProfileClient_onRequestProfile_EventArgs) {
        try {
          target.onRequestProfile((IProfileClient_onRequestProfile_EventArgs)o);
        } catch (Throwable e) {
          BusEventErrorHandler.reportError(target, "onRequestProfile", o, e);
        }
      }
      // Report names do not always match the handler. onLeaveChannel reports as
      // leaveCurrentChannel and onMicBroadCast as onChannelMicQueueChanged, and the start-live,
      // end-live-warning and stream-stop reports add an Event suffix, so search logs by these
      // strings.
      if (o instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        try {
          target.onLeaveChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)o);
        } catch (Throwable e) {
          BusEventErrorHandler.reportError(target, "leaveCurrentChannel", o, e);
        }
      }
      if (o instanceof ILianMaiClient_onInviteeRespondLianMai_EventArgs) {
        try {
          target.onInviteeRespondLianMai((ILianMaiClient_onInviteeRespondLianMai_EventArgs)o);
        } catch (Throwable e) {
          BusEventErrorHandler.reportError(target, "onInviteeRespondLianMai", o, e);
        }
      }
      if (o instanceof ILianMaiClient_onCancelLianMai_EventArgs) {
        try {
          target.onCancelLianMai((ILianMaiClient_onCancelLianMai_EventArgs)o);
        } catch (Throwable e) {
          BusEventErrorHandler.reportError(target, "onCancelLianMai", o, e);
        }
      }
      if (o instanceof ILianMaiClient_onServerRespond_EventArgs) {
        try {
          target.onServerRespond((ILianMaiClient_onServerRespond_EventArgs)o);
        } catch (Throwable e) {
          BusEventErrorHandler.reportError(target, "onServerRespond", o, e);
        }
      }
      if (o instanceof IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
        try {
          target.onMicBroadCast((IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs)o);
        } catch (Throwable e) {
          BusEventErrorHandler.reportError(target, "onChannelMicQueueChanged", o, e);
        }
      }
      if (o instanceof StartLiveResultEvent) {
        try {
          target.onStartLiveResult((StartLiveResultEvent)o);
        } catch (Throwable e) {
          BusEventErrorHandler.reportError(target, "onStartLiveResultEvent", o, e);
        }
      }
      if (o instanceof IWebViewClient_onStartUpYearPk_EventArgs) {
        try {
          target.onStartUpYearPk((IWebViewClient_onStartUpYearPk_EventArgs)o);
        } catch (Throwable e) {
          BusEventErrorHandler.reportError(target, "onStartUpYearPk", o, e);
        }
      }
      if (o instanceof IMobileLiveClient_onGetAnchorCoverCheckRsp_EventArgs) {
        try {
          target.onGetAnchorCoverCheckRsp((IMobileLiveClient_onGetAnchorCoverCheckRsp_EventArgs)o);
        } catch (Throwable e) {
          BusEventErrorHandler.reportError(target, "onGetAnchorCoverCheckRsp", o, e);
        }
      }
      // This is the last check. Adding a new event type needs both a register call in bindEvent
      // and a matching check here.
      if (o instanceof NewPVideoWarnMessageInfoEvent) {
        try {
          target.onEndLiveWarnMessageInfo((NewPVideoWarnMessageInfoEvent)o);
        } catch (Throwable e) {
          BusEventErrorHandler.reportError(target, "onEndLiveWarnMessageInfoEvent", o, e);
        }
      }
    }
  }
}
