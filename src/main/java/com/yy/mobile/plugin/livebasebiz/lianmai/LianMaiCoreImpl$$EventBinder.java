/*
 * Routes event-bus events to a LianMaiCoreImpl instance. bindEvent records the target once and
 * subscribes twelve event classes on RxBus, all feeding the shared consumer mProjectConsumer.
 * projectEventConsume then checks the event's runtime type and calls the matching handler on the
 * target. Each handler call is wrapped, so an exception is reported through BusEventErrorHandler
 * instead of reaching the bus subscription. Dispatch only happens after bindEvent has set the
 * invoke flag and stored target.
 */
package com.yy.mobile.plugin.livebasebiz.lianmai;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.basicliveapi.event.LinkMicRequestInviteInterconnectEvent;
import com.yy.mobile.basicliveapi.event.StartLiveResultEvent;
import com.yy.mobile.livebasebiz.event.IBasicFunctionClient_onLianMaiSwitchChanged_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onInviteLianMai_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onLianMaiTimeout_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onNotifyStopCurrentLive_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateDragAddMic_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_onMicTuorenFailure_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class LianMaiCoreImpl$$EventBinder extends EventProxy<LianMaiCoreImpl> {
    @Override
    public void bindEvent(LianMaiCoreImpl instance) {
        // compareAndSet lets only the first bindEvent call on this binder store the target and
        // subscribe. Any later call returns at once, so each event class is subscribed at most
        // once per binder and a second instance passed in is ignored.
        if (invoke.compareAndSet(false, true)){
            target=instance;
        }else{
            return;
        }
        // Every registration subscribes the same consumer and keeps its Disposable in
        // mSniperDisposableList. That keeps the subscription handles together, and every event
        // type lands in projectEventConsume.
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class,true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateDragAddMic_EventArgs.class,true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_onMicTuorenFailure_EventArgs.class,true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs.class,true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class,true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelTuoRenChanged_EventArgs.class,true).subscribe(mProjectConsumer));
        // This is the only registration that passes a third boolean argument to register; the
        // other eleven pass two.
        mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onNotifyStopCurrentLive_EventArgs.class,true,true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(StartLiveResultEvent.class,true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ILianMaiClient_onLianMaiTimeout_EventArgs.class,true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ILianMaiClient_onInviteLianMai_EventArgs.class,true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IBasicFunctionClient_onLianMaiSwitchChanged_EventArgs.class,true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(LinkMicRequestInviteInterconnectEvent.class,true).subscribe(mProjectConsumer));
    }



    @Override
    public void projectEventConsume(Object event) {
           // Events that arrive while invoke is false are dropped before any type check, so target
           // is never read before bindEvent has assigned it.
           boolean invoked = invoke.get();
            if(!invoked) return ;
            // The type checks are separate if statements, not an else-if chain, so an event is
            // tested against every class and would reach each handler whose type it matches.
            if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                 // Each handler call gets its own try/catch. A Throwable from one handler is
                 // reported and swallowed, so it cannot break the bus subscription that delivered
                 // the event.
                 target.onLeaveChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)event);
                } catch (Throwable throwable) {
                    // The second argument to reportError is a fixed label, often the event name
                    // rather than the handler name. Here the handler onLeaveChannel is reported as
                    // "leaveCurrentChannel".
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", event, throwable);
                }
            }
            if (event instanceof IChannelMicStateClient_channelMicStateDragAddMic_EventArgs) {
                try {
                 target.onMicDragAddMic((IChannelMicStateClient_channelMicStateDragAddMic_EventArgs)event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "channelMicStateDragAddMic", event, throwable);
                }
            }
            if (event instanceof IChannelMicStateClient_onMicTuorenFailure_EventArgs) {
                try {
                 target.onMicTuorenFailed((IChannelMicStateClient_onMicTuorenFailure_EventArgs)event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onMicTuorenFailure", event, throwable);
                }
            }
            if (event instanceof IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
                try {
                 target.onMicQueueUpdated((IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs)event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "updateCurrentChannelMicQueue", event, throwable);
                }
            }
            if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                 target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, throwable);
                }
            }
            if (event instanceof IChannelLinkClient_onChannelTuoRenChanged_EventArgs) {
                try {
                 target.onChannelTuoRenChanged((IChannelLinkClient_onChannelTuoRenChanged_EventArgs)event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onChannelTuoRenChanged", event, throwable);
                }
            }
            if (event instanceof IMobileLiveClient_onNotifyStopCurrentLive_EventArgs) {
                try {
                 target.onNotifyStopLive((IMobileLiveClient_onNotifyStopCurrentLive_EventArgs)event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onNotifyStopCurrentLive", event, throwable);
                }
            }
            // StartLiveResultEvent failures are reported under the label "onLinkMicLiveResult",
            // which matches neither the event class nor the handler name.
            if (event instanceof StartLiveResultEvent) {
                try {
                 target.onStartLiveResult((StartLiveResultEvent)event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onLinkMicLiveResult", event, throwable);
                }
            }
            if (event instanceof ILianMaiClient_onLianMaiTimeout_EventArgs) {
                try {
                 target.onLianMaiTimeoutEvent((ILianMaiClient_onLianMaiTimeout_EventArgs)event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onLianMaiTimeout", event, throwable);
                }
            }
            if (event instanceof ILianMaiClient_onInviteLianMai_EventArgs) {
                try {
                 target.onInviteLianMaiEvent((ILianMaiClient_onInviteLianMai_EventArgs)event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onInviteLianMai", event, throwable);
                }
            }
            if (event instanceof IBasicFunctionClient_onLianMaiSwitchChanged_EventArgs) {
                try {
                 target.onSwitchChangedEvent((IBasicFunctionClient_onLianMaiSwitchChanged_EventArgs)event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onLianMaiSwitchChanged", event, throwable);
                }
            }
            // Interconnect invite results go to onInterconnectInvite, which itself drops events
            // whose state is 1.
            if (event instanceof LinkMicRequestInviteInterconnectEvent) {
                try {
                 target.onInterconnectInvite((LinkMicRequestInviteInterconnectEvent)event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onInviteInterconnectResp", event, throwable);
                }
            }
    }
}
