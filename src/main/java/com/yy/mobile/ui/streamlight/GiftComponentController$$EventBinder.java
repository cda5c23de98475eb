/*
 * Routes bus events to a GiftComponentController. bindEvent subscribes one shared consumer,
 * mProjectConsumer, to five event types. The consumer feeds projectEventConsume, which checks each
 * event's type and calls the matching handler on the bound target. Each handler call is wrapped so
 * that a thrown error is reported with a label instead of escaping into the bus. Binding happens
 * at most once per binder instance, guarded by the inherited invoke flag.
 */
package com.yy.mobile.ui.streamlight;

import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.commonnotice.event.EarnigCommonRxEvent;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.scenepacket.ScenePacketFansJumpEvent;

/**
 * The invoke flag, target, mSniperDisposableList and mProjectConsumer used below all come from
 * EventProxy, not from this class.
 */
public class GiftComponentController$$EventBinder extends EventProxy<GiftComponentController> {


    @Override
    public void bindEvent(GiftComponentController target) {
        // compareAndSet lets only the first call in a bound period proceed, so a repeated
        // bindEvent neither swaps the target nor adds duplicate subscriptions that would call each
        // handler twice.
        if (invoke.compareAndSet(false, true)) {
            super.target = target;
            // Every subscription goes into mSniperDisposableList, so all five can be released
            // together, and every one feeds the same mProjectConsumer.
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(EarnigCommonRxEvent.class, true).subscribe(mProjectConsumer));            mSniperDisposableList.add(RxBus.getDefault().register(ScenePacketFansJumpEvent.class, true).subscribe(mProjectConsumer));        }
    }
    @Override
    public void projectEventConsume(Object event) {
        // An event that arrives while invoke is false, for example before bindEvent has run, is
        // ignored.
        if (invoke.get()) {
            // These are separate if checks, not else-if, so an event that matched several of the
            // types would reach each matching handler in turn.
            if (event instanceof com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs) {
                try {
                target.onChatInputSwitch((com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs)event);
                } catch (Throwable e) {
                    // Catching Throwable keeps a failing handler from breaking delivery. The label
                    // passed is not always the method name: onLeaveChannel reports as
                    // "leaveCurrentChannel" and onCommonNoticeEvent as "commonNoticeEvents".
                    BusEventErrorHandler.reportError(target, "onChatInputSwitch", event, e);
                }
            }
            if (event instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                target.onJoinChannelSuccess((com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs)event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, e);
                }
            }
            if (event instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                target.onLeaveChannel((com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs)event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", event, e);
                }
            }
            if (event instanceof com.yy.mobile.liveapi.commonnotice.event.EarnigCommonRxEvent) {
                try {
                target.onCommonNoticeEvent((com.yy.mobile.liveapi.commonnotice.event.EarnigCommonRxEvent)event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "commonNoticeEvents", event, e);
                }
            }            if (event instanceof com.garvato.core.scenepacket.ScenePacketFansJumpEvent) {
                try {
                target.showSceneFansDialog((com.garvato.core.scenepacket.ScenePacketFansJumpEvent)event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "showSceneFansDialog", event, e);
                }
            }        }
    }
}
