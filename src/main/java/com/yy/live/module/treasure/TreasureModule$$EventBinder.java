/*
 * Connects TreasureModule's event handlers to two event buses and routes incoming events to them.
 * bindEvent subscribes fifteen event types on the default RxBus through mProjectConsumer and five
 * more on the "Live" plugin bus through mPluginConsumer. The types registered on each bus match
 * the ones projectEventConsume and pluginEventConsume test for. The inherited invoke flag lets
 * bindEvent register only once. Both consume methods drop events while that flag is false. Every
 * handler call is wrapped so that a throwing handler is reported to BusEventErrorHandler instead
 * of propagating into the bus.
 */
package com.yy.live.module.treasure;

import com.duowan.mobile.entlive.events.ICommonTipClient_onHideOtherTips_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onFollowResult_EventArgs;
import com.yy.mobile.livebizwrapper.nobleseat.core.UnionTemplateChangeEvent;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.ITouchClearScreen_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onAllTloveAnchor_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryAnchorRoomId_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryIsTLOverDue_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryLoveAddPointNotify_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryMobPushRsp_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureFirstSignIn_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_openTreasure_EventArgs;
import com.yy.mobile.plugin.main.events.PTLoveNewFansCallNotifyMobRspEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.luckybag.event.ILuckyBag_RefreshTreasure_EventArgs;
import com.garvato.core.luckybag.event.ILuckyBag_openTreasure_EventArgs;
import com.garvato.core.neighbor.NeighborEvent;
import com.garvato.core.neighbor.NeighborTipsInfo;

/**
 * Typed as EventProxy<TreasureModule>, so the inherited target field holds the module whose
 * handlers are called. TreasureModule.onEventBind creates the binder and calls bindEvent on it.
 */
public class TreasureModule$$EventBinder extends EventProxy<TreasureModule>{

    /**
     * Subscribes every handled event type and keeps each returned Disposable in
     * mSniperDisposableList. The subscriptions can then be disposed together.
     */
    @Override
    public void bindEvent(TreasureModule targetS) {
        // compareAndSet flips invoke from false to true for the first caller only. A second
        // bindEvent while the flag is still true returns here, so no type gets a duplicate
        // subscription.
        if(!invoke.compareAndSet(false, true)){
            return;
        }
        // target is assigned before any subscription is made, so an event delivered as soon as it
        // is registered already finds the module.
        this.target = targetS;
        // Project-bus events all go to mProjectConsumer. The class names subscribed from here down
        // to the last default-bus call are the ones projectEventConsume checks.
        mSniperDisposableList.add(RxBus.getDefault().register(UnionTemplateChangeEvent.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryAnchorRoomId_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_openTreasure_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(NeighborEvent.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onAllTloveAnchor_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryMobPushRsp_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryTreasureFirstSignIn_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryIsTLOverDue_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryLoveAddPointNotify_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ITouchClearScreen_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(NeighborTipsInfo.class, true).subscribe(mProjectConsumer));
        // The plugin bus is looked up again for each type. If it is absent or not an RxBus, that
        // subscription is silently skipped, and the matching handler in pluginEventConsume never
        // receives an event.
        if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
            mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(IProgramInfoClient_onFollowResult_EventArgs.class, true).subscribe(mPluginConsumer));
        }
        if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
            mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(ILuckyBag_openTreasure_EventArgs.class, true).subscribe(mPluginConsumer));
        }
        if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
            mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(ILuckyBag_RefreshTreasure_EventArgs.class, true).subscribe(mPluginConsumer));
        }
        if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
            mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(ICommonTipClient_onHideOtherTips_EventArgs.class, true).subscribe(mPluginConsumer));
        }
        if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
            mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(PTLoveNewFansCallNotifyMobRspEvent.class, true).subscribe(mPluginConsumer));
        }
    }

    /**
     * Dispatches events from the plugin bus to the module's handlers by runtime type.
     */
    @Override
    public void pluginEventConsume(Object event) {
        // An event that arrives while invoke is false, for example before bindEvent has run, is
        // ignored.
        if(!invoke.get()){
            return;
        }
        // The type checks are separate ifs, not else-ifs. An event object that matched two checked
        // types would reach both handlers.
        if(event instanceof IProgramInfoClient_onFollowResult_EventArgs){
            // Any Throwable from the handler is caught and reported with the target, a label and
            // the event. The remaining checks still run, and the bus subscription is not broken by
            // the failure.
            try{
                target.onFollowResult((IProgramInfoClient_onFollowResult_EventArgs) event);
            }catch(Throwable e){
                BusEventErrorHandler.reportError(target, "onFollowResult", event, e);
            }
        }
        if(event instanceof ILuckyBag_openTreasure_EventArgs){
            try{
                target.onLuckyBagOpenTreasure((ILuckyBag_openTreasure_EventArgs) event);
            }catch(Throwable e){
                // The report label is a fixed string and need not match the handler name. Failures
                // of onLuckyBagOpenTreasure are reported as openTreasure, the same label the
                // project-bus open handler uses. Failures of onLuckyBagRefreshTreasure appear
                // under onCloseTreasure.
                BusEventErrorHandler.reportError(target, "openTreasure", event, e);
            }
        }
        if(event instanceof ILuckyBag_RefreshTreasure_EventArgs){
            try{
                target.onLuckyBagRefreshTreasure((ILuckyBag_RefreshTreasure_EventArgs) event);
            }catch(Throwable e){
                BusEventErrorHandler.reportError(target, "onCloseTreasure", event, e);
            }
        }
        if(event instanceof ICommonTipClient_onHideOtherTips_EventArgs){
            try{
                target.onHideOtherTips((ICommonTipClient_onHideOtherTips_EventArgs) event);
            }catch(Throwable e){
                BusEventErrorHandler.reportError(target, "onHideOtherTips", event, e);
            }
        }
        if(event instanceof PTLoveNewFansCallNotifyMobRspEvent){
            try{
                target.onReceiveTLoveNewFansCallNotifyMob((PTLoveNewFansCallNotifyMobRspEvent) event);
            }catch(Throwable e){
                BusEventErrorHandler.reportError(target, "onReceiveTLoveNewFansCallNotifyMob", event, e);
            }
        }
    }

    /**
     * Dispatches events from the default RxBus to the module's handlers by runtime type, with the
     * same guard and error reporting as pluginEventConsume.
     */
    @Override
    public void projectEventConsume(Object event) {
        // Same invoke guard as the plugin path. Events are dropped while the binder is not bound.
        if(!invoke.get()){
            return;
        }
        // Each block casts the event and calls one handler. A failure is reported, and the later
        // blocks are still evaluated for the same event.
        if(event instanceof UnionTemplateChangeEvent){
            try{
                target.onUnionTemplateChange((UnionTemplateChangeEvent) event);
            }catch(Throwable e){
                BusEventErrorHandler.reportError(target, "unionLiveTemplateIsChange", event, e);
            }
        }
        if(event instanceof ITrueLoveClient_onQueryAnchorRoomId_EventArgs){
            try{
                target.onQueryAnchorRoomId((ITrueLoveClient_onQueryAnchorRoomId_EventArgs) event);
            }catch(Throwable e){
                BusEventErrorHandler.reportError(target, "onQueryAnchorRoomId", event, e);
            }
        }
        if(event instanceof ITrueLoveClient_openTreasure_EventArgs){
            try{
                target.onOpenTreasureEvent((ITrueLoveClient_openTreasure_EventArgs) event);
            }catch(Throwable e){
                BusEventErrorHandler.reportError(target, "openTreasure", event, e);
            }
        }
        if(event instanceof NeighborEvent){
            try{
                target.onNeighborEvent((NeighborEvent) event);
            }catch(Throwable e){
                BusEventErrorHandler.reportError(target, "openNeighbor", event, e);
            }
        }
        if(event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs){
            try{
                target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
            }catch(Throwable e){
                BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, e);
            }
        }
        if(event instanceof ITrueLoveClient_onAllTloveAnchor_EventArgs){
            try{
                target.onAllTloveAnchor((ITrueLoveClient_onAllTloveAnchor_EventArgs) event);
            }catch(Throwable e){
                BusEventErrorHandler.reportError(target, "onAllTloveAnchor", event, e);
            }
        }
        if(event instanceof ITrueLoveClient_onQueryMobPushRsp_EventArgs){
            try{
                target.onQueryMobPushRsp((ITrueLoveClient_onQueryMobPushRsp_EventArgs) event);
            }catch(Throwable e){
                BusEventErrorHandler.reportError(target, "onQueryMobPushRsp", event, e);
            }
        }
        if(event instanceof ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs){
            try{
                target.onQueryLumMaiPushRsp((ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs) event);
            }catch(Throwable e){
                BusEventErrorHandler.reportError(target, "onQueryLumMaiPushRsp", event, e);
            }
        }
        if(event instanceof ITrueLoveClient_onQueryTreasureFirstSignIn_EventArgs){
            try{
                target.onQueryTreasureFirstSignIn((ITrueLoveClient_onQueryTreasureFirstSignIn_EventArgs) event);
            }catch(Throwable e){
                BusEventErrorHandler.reportError(target, "onQueryTreasureFirstSignIn", event, e);
            }
        }
        if(event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs){
            try{
                target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
            }catch(Throwable e){
                BusEventErrorHandler.reportError(target, "leaveCurrentChannel", event, e);
            }
        }
        if(event instanceof ITrueLoveClient_onQueryIsTLOverDue_EventArgs){
            try{
                target.onQueryIsTLOverDue((ITrueLoveClient_onQueryIsTLOverDue_EventArgs) event);
            }catch(Throwable e){
                BusEventErrorHandler.reportError(target, "onQueryIsTLOverDue", event, e);
            }
        }
        if(event instanceof ITrueLoveClient_onQueryLoveAddPointNotify_EventArgs){
            try{
                target.onQueryLoveAddPointNotify((ITrueLoveClient_onQueryLoveAddPointNotify_EventArgs) event);
            }catch(Throwable e){
                BusEventErrorHandler.reportError(target, "onQueryLoveAddPointNotify", event, e);
            }
        }
        if(event instanceof ITouchClearScreen_EventArgs){
            try{
                target.onTouchClearScreen((ITouchClearScreen_EventArgs) event);
            }catch(Throwable e){
                // The touch-clear handler's failures are reported under onSwipeLandScape and the
                // mic-queue handler's under updateCurrentChannelMicQueue. Search reports by these
                // labels, not always by method name.
                BusEventErrorHandler.reportError(target, "onSwipeLandScape", event, e);
            }
        }
        if(event instanceof IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs){
            try{
                target.updateCurrentChannelMicQueue((IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) event);
            }catch(Throwable e){
                BusEventErrorHandler.reportError(target, "updateCurrentChannelMicQueue", event, e);
            }
        }
        if(event instanceof NeighborTipsInfo){
            try{
                target.onNeighborTipsInfo((NeighborTipsInfo) event);
            }catch(Throwable e){
                BusEventErrorHandler.reportError(target, "onReceiveNeighborTipInfo", event, e);
            }
        }
    }
}
