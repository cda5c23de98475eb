/*
 * Connects a PkScenenGiftCoreImpl to the RxBus for five event types. It sends each event, through
 * the shared project consumer, to the matching handler on the target. Binding happens only once,
 * and handler failures are reported rather than thrown. The atomic invoke flag is shared between
 * bindEvent and projectEventConsume, so events are dispatched only after a bind.
 */
package com.garvato.core.pkscenegift;

import com.duowan.mobile.basemedia.api.event.ReadyLeaveChannelEvent;
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGift_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.basicliveapi.event.StartLiveResultEvent;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class PkScenenGiftCoreImpl$$EventBinder extends EventProxy<PkScenenGiftCoreImpl>{
    @Override
    public void bindEvent(PkScenenGiftCoreImpl target) {
        // The compareAndSet lets only the first call register. A second bindEvent on the same
        // binder returns at once, so the subscriptions are never doubled.
        if(!invoke.compareAndSet(false,true)){return;}

        // The target must be set before any subscription is added, because a delivered event calls
        // methods on it.
        this.target = target;

        // Each subscription's disposable goes into the shared list, and every subscription feeds
        // the same consumer. That consumer sorts events by type in projectEventConsume.
        mSniperDisposableList.add(RxBus.getDefault().register(IGiftClient_onSendPaidGift_EventArgs.class, true)
            .subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true)
            .subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(StartLiveResultEvent.class, true)
            .subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ReadyLeaveChannelEvent.class, true, true)
            .subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs.class, true)
            .subscribe(mProjectConsumer));
    }

    @Override
    public void projectEventConsume(Object arg) {

        // Events that arrive while invoke is false are dropped, so nothing reaches a target that
        // was never set.
        if (!invoke.get()){ return; }

        // Each branch catches any Throwable from its handler and passes it to the error handler
        // along with the event. One failing handler therefore does not stop the checks that
        // follow.
        if (arg instanceof IGiftClient_onSendPaidGift_EventArgs){
            try {
                target.onSendPaidGift((IGiftClient_onSendPaidGift_EventArgs)arg);
            }catch (Throwable e){
                BusEventErrorHandler.reportError(target,"onSendPaidGift", arg, e);
            }
        }


        if (arg instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs){
            try {
                target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)arg);
            }catch (Throwable e){
                BusEventErrorHandler.reportError(target,"onJoinChannelSuccess", arg, e);
            }
        }


        if (arg instanceof StartLiveResultEvent){
            try {
                target.onStartLiveResult((StartLiveResultEvent)arg);
            }catch (Throwable e){
                BusEventErrorHandler.reportError(target,"onStartLiveResultEvent", arg, e);
            }
        }


        if (arg instanceof ReadyLeaveChannelEvent){
            try {
                target.onReadyLeaveChannel((ReadyLeaveChannelEvent)arg);
            }catch (Throwable e){
                BusEventErrorHandler.reportError(target,"readyLeaveChannel", arg, e);
            }
        }


        if (arg instanceof IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs){
            try {
                target.onMicQueueUpdated((IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs)arg);
            }catch (Throwable e){
                BusEventErrorHandler.reportError(target,"updateCurrentChannelMicQueue", arg, e);
            }
        }


    }
}
