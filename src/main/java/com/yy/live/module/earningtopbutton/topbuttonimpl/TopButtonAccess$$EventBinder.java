/*
 * Connects a TopButtonAccess to the RxBus. bindEvent subscribes to eight event types with one
 * shared consumer and keeps the disposables. projectEventConsume routes each delivered event to
 * the matching handler on the target. The invoke flag gates both sides, so binding happens only
 * once per binder and events are dropped whenever the flag is false. Every handler call is wrapped
 * so that a throwing handler is reported to BusEventErrorHandler instead of propagating.
 */
package com.yy.live.module.earningtopbutton.topbuttonimpl;

import com.duowan.mobile.entlive.events.TopButtonEvent;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideImmediately_EventArgs;
import com.yy.mobile.plugin.main.events.ITouchClearScreen_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class TopButtonAccess$$EventBinder extends EventProxy<TopButtonAccess> {
    @Override
    public void bindEvent(TopButtonAccess targetParam) {
        // compareAndSet makes repeated bindEvent calls no-ops: only the first call sets the target
        // and subscribes, so TopButtonAccess.onEventBind can call it again without creating
        // duplicate subscriptions.
        if(invoke.compareAndSet(false,true)){
            // The target is assigned before the first subscribe, so no event can reach
            // projectEventConsume before it is set.
            this.target= targetParam;
            // Each subscription feeds the same mProjectConsumer, and its disposable is added to
            // mSniperDisposableList, so all eight are held together in one list.
            mSniperDisposableList.add(RxBus.getDefault().toObservable(TopButtonEvent.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().toObservable(IChatEmotionClient_onChatInputSwitch_EventArgs.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().toObservable(IGiftUIListener_onGiftUIShow_EventArgs.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().toObservable(IGiftUIListener_onHideImmediately_EventArgs.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().toObservable(IGiftUIListener_onGiftUICreated_EventArgs.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelLinkClient_leaveCurrentChannel_EventArgs.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().toObservable(ITouchClearScreen_EventArgs.class,true).subscribe(mProjectConsumer));
        }
    }


    @Override
    public void projectEventConsume(Object event) {
        // Events are ignored whenever invoke is false, even if a subscription still delivers them.
        if(!invoke.get()) return;
        // The checks are independent ifs rather than else-if, so an event that is an instance of
        // several listed types would be dispatched to each matching handler in this order.
        if(event instanceof TopButtonEvent){
            // Catching Throwable keeps a failing handler from escaping into the bus subscription;
            // BusEventErrorHandler receives the target, a label string, the event and the
            // throwable.
            try{
                target.onComboEvent(((TopButtonEvent)event));
            }catch (Throwable throwable){
                BusEventErrorHandler.reportError(target,"onComboEvent",event,throwable);
            }
        }
        if(event instanceof IChatEmotionClient_onChatInputSwitch_EventArgs){
            try{
                target.onChatInputSwitch(((IChatEmotionClient_onChatInputSwitch_EventArgs)event));
            }catch (Throwable throwable){
                BusEventErrorHandler.reportError(target,"onChatInputSwitch",event,throwable);
            }
        }
        if(event instanceof IGiftUIListener_onGiftUIShow_EventArgs){
            try{
                target.onGiftUIShow(((IGiftUIListener_onGiftUIShow_EventArgs)event));
            }catch (Throwable throwable){
                BusEventErrorHandler.reportError(target,"onGiftUIShow",event,throwable);
            }
        }
        if(event instanceof IGiftUIListener_onHideImmediately_EventArgs){
            try{
                target.onHideImmediately(((IGiftUIListener_onHideImmediately_EventArgs)event));
            }catch (Throwable throwable){
                BusEventErrorHandler.reportError(target,"onGiftUIShow",event,throwable);
            }
        }
        if(event instanceof IGiftUIListener_onGiftUICreated_EventArgs){
            try{
                target.onGiftUICreated(((IGiftUIListener_onGiftUICreated_EventArgs)event));
            }catch (Throwable throwable){
                BusEventErrorHandler.reportError(target,"onGiftUICreated",event,throwable);
            }
        }
        if(event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs){
            try{
                target.onJoinChannelSuccess(((IChannelLinkClient_onJoinChannelSuccess_EventArgs)event));
            }catch (Throwable throwable){
                BusEventErrorHandler.reportError(target,"onJoinChannelSuccess",event,throwable);
            }
        }
        if(event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs){
            try{
                target.leaveCurrentChannel(((IChannelLinkClient_leaveCurrentChannel_EventArgs)event));
            }catch (Throwable throwable){
                BusEventErrorHandler.reportError(target,"leaveCurrentChannel",event,throwable);
            }
        }
        // The clear-screen event goes to onClearScreen, which removes any combo.
        if(event instanceof ITouchClearScreen_EventArgs){
            try{
                target.onClearScreen(((ITouchClearScreen_EventArgs)event));
            }catch (Throwable throwable){
                BusEventErrorHandler.reportError(target,"onSwipeLandScape",event,throwable);
            }
        }
    }
}
