/*
 * Connects LuckyBagManager to two event buses. bindEvent subscribes a set of event types on the
 * default RxBus and, when it exists, on the plugin bus named "Live", and keeps every subscription
 * in mSniperDisposableList. Default-bus types use mProjectConsumer and plugin-bus types use
 * mPluginConsumer. projectEventConsume and pluginEventConsume recognise the same two sets of types
 * and hand each one to its handler on the target. The shared invoke flag gates both directions:
 * bindEvent sets it, and the consume methods do nothing while it is false. Each handler call is
 * wrapped so a Throwable is reported through BusEventErrorHandler instead of escaping into the
 * bus.
 */
package com.yy.mobile.ui.luckybag;

import com.duowan.mobile.entlive.events.IRedPacketClient_onGetRedPacketListRsp_EventArgs;
import com.duowan.mobile.livebasebiz.events.LuckyBagSlideActionEvent;
import com.duowan.mobile.livebasebiz.events.MyLuckyBagSlideActionEvent;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.luckybag.event.OnAllTloveAnchorRspEvent;
import com.garvato.core.luckybag.event.PGrabSrvRedPacketRspEvent;
import com.garvato.core.luckybag.event.PMobGrabRedPacketResultDetailsRspEvent;
import com.garvato.core.luckybag.event.PNewDelayLuckyBagNotifyEvent;
import com.garvato.core.luckybag.event.PQueryLuckyBagByCidRespEvent;
import com.garvato.core.luckybag.event.PQueryTriggerCondsRespEvent;
import com.garvato.core.luckybag.event.PSrvSendRedPacketBCEvent;
import com.garvato.core.luckybag.event.PUserGetLuckyBagNotifyEvent;
import com.garvato.core.luckybag.event.PUserSendLuckyBagRespEvent;

/**
 * Parameterised on LuckyBagManager, so target is the manager whose handlers are called;
 * LuckyBagManager.onEventBind creates one instance and passes itself to bindEvent.
 */
public class LuckyBagManager$$EventBinder extends EventProxy<LuckyBagManager> {
    @Override
    public void bindEvent(LuckyBagManager host) {
        // compareAndSet makes registration happen once: only the call that flips invoke from false
        // to true stores the host and subscribes. A second bindEvent while invoke stays true adds
        // no duplicate subscriptions and keeps the first host.
        if (invoke.compareAndSet(false, true)) {
            // target is assigned before any subscription exists, so an event delivered as soon as
            // a register call subscribes already finds the host.
            target = host;
            // Nine subscriptions on the default bus, each kept in mSniperDisposableList. Every
            // type registered here has a matching branch in projectEventConsume.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onUnSubscribeResult_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(MyLuckyBagSlideActionEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(LuckyBagSlideActionEvent.class, true).subscribe(mProjectConsumer));
            // The "Live" plugin bus is looked up again for each type and used only if it is
            // non-null and an RxBus. Otherwise that type is skipped without any log. While invoke
            // stays true, a plugin bus that appears later is not picked up by this binder.
            if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus){
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(PQueryTriggerCondsRespEvent.class, true).subscribe(mPluginConsumer));
            }
            if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus){
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(PNewDelayLuckyBagNotifyEvent.class, true).subscribe(mPluginConsumer));
            }
            if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus){
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(PUserSendLuckyBagRespEvent.class, true).subscribe(mPluginConsumer));
            }
            if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus){
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(PQueryLuckyBagByCidRespEvent.class, true).subscribe(mPluginConsumer));
            }
            if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus){
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(PSrvSendRedPacketBCEvent.class, true).subscribe(mPluginConsumer));
            }
            if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus){
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(PUserGetLuckyBagNotifyEvent.class, true).subscribe(mPluginConsumer));
            }
            if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus){
                // Although this response type comes from a different package than the other plugin
                // events, it is also taken from the plugin bus and handled by mPluginConsumer.
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IRedPacketClient_onGetRedPacketListRsp_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus){
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(PGrabSrvRedPacketRspEvent.class, true).subscribe(mPluginConsumer));
            }
            if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus){
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(PMobGrabRedPacketResultDetailsRspEvent.class, true).subscribe(mPluginConsumer));
            }
            if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus){
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(OnAllTloveAnchorRspEvent.class, true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object evt) {
        // Events that arrive while invoke is false are dropped without calling any handler.
        if (invoke.get()) {
            // The type tests are separate ifs rather than else-ifs. An event object that is an
            // instance of more than one listed type would therefore reach every matching handler,
            // in the order written here.
            if(evt instanceof PQueryTriggerCondsRespEvent){
                try {
                    target.onQueryTriggerConds((PQueryTriggerCondsRespEvent) evt);
                } catch (Throwable e) {
                    // Catching Throwable means even an Error thrown by a handler is reported, with
                    // the target, a fixed label and the event, and the remaining type checks still
                    // run. The label here is not the handler's own name, so search logs by the
                    // label string.
                    BusEventErrorHandler.reportError(target, "onPQueryTriggerCondsRespEvent", evt, e);
                }
            }
            if(evt instanceof PNewDelayLuckyBagNotifyEvent){
                try {
                    target.onDelayBagNotify((PNewDelayLuckyBagNotifyEvent) evt);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onPNewDelayLuckyBagNotifyEvent", evt, e);
                }
            }
            if(evt instanceof PUserSendLuckyBagRespEvent){
                try {
                    target.onSendBagResp((PUserSendLuckyBagRespEvent) evt);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onPUserSendLuckyBagRespEvent", evt, e);
                }
            }
            if(evt instanceof PQueryLuckyBagByCidRespEvent){
                try {
                    target.onQueryBagByCid((PQueryLuckyBagByCidRespEvent) evt);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onPQueryLuckyBagByCidRespEvent", evt, e);
                }
            }
            if(evt instanceof PSrvSendRedPacketBCEvent){
                try {
                    target.onRedPacketBroadcast((PSrvSendRedPacketBCEvent) evt);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onPSrvSendRedPacketBCEvent", evt, e);
                }
            }
            if(evt instanceof PUserGetLuckyBagNotifyEvent){
                try {
                    target.onGetBagNotify((PUserGetLuckyBagNotifyEvent) evt);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onPUserGetLuckyBagNotifyEvent", evt, e);
                }
            }
            if(evt instanceof IRedPacketClient_onGetRedPacketListRsp_EventArgs){
                try {
                    target.onGetRedPacketListRsp((IRedPacketClient_onGetRedPacketListRsp_EventArgs) evt);
                } catch (Throwable e) {
                    // The label for this branch matches the handler name, unlike most other plugin
                    // branches.
                    BusEventErrorHandler.reportError(target, "onGetRedPacketListRsp", evt, e);
                }
            }
            if(evt instanceof PGrabSrvRedPacketRspEvent){
                try {
                    target.onGrabRedPacketRsp((PGrabSrvRedPacketRspEvent) evt);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onPGrabSrvRedPacketRspEvent", evt, e);
                }
            }
            if(evt instanceof PMobGrabRedPacketResultDetailsRspEvent){
                try {
                    target.onGrabResultDetailsRsp((PMobGrabRedPacketResultDetailsRspEvent) evt);
                } catch (Throwable e) {
                    // Reported as "onGrabRedPacketResultDetailsRsp", while the handler invoked is
                    // onGrabResultDetailsRsp.
                    BusEventErrorHandler.reportError(target, "onGrabRedPacketResultDetailsRsp", evt, e);
                }
            }
            if(evt instanceof OnAllTloveAnchorRspEvent){
                try {
                    target.onAllTloveAnchorRsp((OnAllTloveAnchorRspEvent) evt);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onAllTloveAnchorRspEvent", evt, e);
                }
            }
        }
    }

    @Override
    public void projectEventConsume(Object evt) {
        // Same guard as the plugin path: nothing is dispatched unless invoke is true.
        if (invoke.get()) {
            // Channel, login, subscription and slide events reach the manager through this method.
            // Each branch catches its own failure, so a throwing handler does not stop the
            // branches after it.
            if(evt instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs){
                try {
                    target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) evt);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", evt, e);
                }
            }
            if(evt instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs){
                try {
                    target.onLeaveChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) evt);
                } catch (Throwable e) {
                    // Reported under "leaveCurrentChannel", while the handler invoked is
                    // onLeaveChannel.
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", evt, e);
                }
            }
            if(evt instanceof IAuthClient_onLoginSucceed_EventArgs){
                try {
                    target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) evt);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onLoginSucceed", evt, e);
                }
            }
            if(evt instanceof IAuthClient_onKickOff_EventArgs){
                try {
                    target.onKickOff((IAuthClient_onKickOff_EventArgs) evt);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onKickOff", evt, e);
                }
            }
            if(evt instanceof ISubscribeClient_onSubscribeResult_EventArgs){
                try {
                    target.onSubscribeResult((ISubscribeClient_onSubscribeResult_EventArgs) evt);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onSubscribeResult", evt, e);
                }
            }
            if(evt instanceof ISubscribeClient_onUnSubscribeResult_EventArgs){
                try {
                    target.onUnSubscribeResult((ISubscribeClient_onUnSubscribeResult_EventArgs) evt);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onUnSubscribeResult", evt, e);
                }
            }
            // Batch subscription-query results are not handled by the manager itself;
            // onQueryBookAnchorBatchResult forwards them to the grab queue.
            if(evt instanceof IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs){
                try {
                    target.onQueryBookAnchorBatchResult((IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) evt);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onQueryBookAnchorBatchResult", evt, e);
                }
            }
            // The two slide events are distinct types. My-bag slides open the title-less my-bag
            // page, and room slides open the room page, each only for a logged-in user.
            if(evt instanceof MyLuckyBagSlideActionEvent){
                try {
                    target.onMyLuckyBagSlide((MyLuckyBagSlideActionEvent) evt);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onMyLuckyBagSlideAction", evt, e);
                }
            }
            if(evt instanceof LuckyBagSlideActionEvent){
                try {
                    target.onLuckyBagSlide((LuckyBagSlideActionEvent) evt);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onLuckyBagSlideAction", evt, e);
                }
            }
        }
    }
}
