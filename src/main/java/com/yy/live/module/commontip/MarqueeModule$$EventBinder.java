/*
 * Connects a MarqueeModule to its bus events and routes each event to the matching handler method.
 * bindEvent subscribes two event types on the default RxBus through mProjectConsumer and five on
 * the bus named "Live" through mPluginConsumer. Every resulting subscription is kept in
 * mSniperDisposableList. projectEventConsume and pluginEventConsume dispatch those same two and
 * five types. Each handler call is wrapped so that a thrown error goes to BusEventErrorHandler
 * with a label instead of escaping to the bus.
 */
package com.yy.live.module.commontip;

import com.duowan.mobile.entlive.events.ICavalierClient_onComboTaskBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.commonnotice.event.EarnigCommonRxEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.yy.mobile.ui.marquee.event.ICavalierClient_onEnterChannelEffectMsg_EventArgs;
import com.yy.mobile.ui.nobleSeat.event.ContributionFirstChangedEvent;
import com.yy.mobile.ui.startask.TaskChannelMessage;

public class MarqueeModule$$EventBinder extends EventProxy<MarqueeModule> {
    @Override
    public void bindEvent(MarqueeModule target) {
        // compareAndSet lets only the first bindEvent call subscribe. Later calls return at once
        // while invoke stays true, so repeated binds add no duplicate subscriptions.
        if (!invoke.compareAndSet(false, true)) {
            return;
        }
        // The target is stored before subscribing because both consume methods call into it.
        this.target = target;
        mSniperDisposableList.add(RxBus.getDefault().register(IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs.class,true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(EarnigCommonRxEvent.class,true).subscribe(mProjectConsumer));
        // Each plugin registration looks up the "Live" bus again and is skipped when that bus is
        // absent or is not an RxBus. In that case none of the five plugin types is subscribed,
        // while the two default-bus types still are.
        if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
            mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(TaskChannelMessage.class,true).subscribe(mPluginConsumer));
        }
        if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
            mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(ICavalierClient_onEnterChannelEffectMsg_EventArgs.class,true).subscribe(mPluginConsumer));
        }
        if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
            mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(ContributionFirstChangedEvent.class,true).subscribe(mPluginConsumer));
        }
        if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
            mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(ICavalierClient_onComboTaskBroadcast_EventArgs.class,true).subscribe(mPluginConsumer));
        }
        if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
            mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(QueueItemWrapper.class,true).subscribe(mPluginConsumer));
        }

    }

    @Override
    public void pluginEventConsume(Object event) {
        // While invoke is false, events are dropped without calling the module.
        if(!invoke.get()){
           return;
        }
        // The type checks are separate ifs, not else-ifs, so an event is offered to every handler
        // whose type it matches. An error in one handler is reported and does not stop the later
        // checks.
        if(event instanceof TaskChannelMessage){
            try {
                target.onModuleConsumeMarqueeType((TaskChannelMessage)event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target,"onModuleConsumeMarqueeType",event,e);
            }
        }
        if(event instanceof ICavalierClient_onEnterChannelEffectMsg_EventArgs){
            try {
                target.onReceiveEnterChannelMessage((ICavalierClient_onEnterChannelEffectMsg_EventArgs)event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target,"onReceiveEnterChannelMessage",event,e);
            }
        }
        if(event instanceof ContributionFirstChangedEvent){
            try {
                target.onContributionBestChanged((ContributionFirstChangedEvent)event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target,"onContributionBestChanged",event,e);
            }
        }
        if(event instanceof ICavalierClient_onComboTaskBroadcast_EventArgs){
            try {
                target.onComboTaskBroadcast((ICavalierClient_onComboTaskBroadcast_EventArgs)event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target,"onComboTaskBroadcast",event,e);
            }
        }
        if(event instanceof QueueItemWrapper){
            try {
                target.onShowCommonQueueItem((QueueItemWrapper)event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target,"onShowCommonQueueItem",event,e);
            }
        }

    }

    @Override
    public void projectEventConsume(Object event) {
        // Same guard and per-handler error wrapping as pluginEventConsume, applied to the two
        // default-bus types.
        if(!invoke.get()){
           return;
        }
        if(event instanceof IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs){
            try {
                target.onShowRevenueMarque((IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs)event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target,"onShowRevenueMarque",event,e);
            }
        }
        if(event instanceof EarnigCommonRxEvent){
            try {
                target.onCommonNoticeEvent((EarnigCommonRxEvent)event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target,"commonNoticeEvents",event,e);
            }
        }

    }

}
