/*
 * Connects ChannelEventHelper to RxBus. bindEvent subscribes one shared consumer to three event
 * types, and projectEventConsume sends each event to the matching target method. The invoke flag
 * gates both steps: binding happens only on the first call, and no events are delivered while the
 * flag is false. A throw from a target method is caught and reported for that event, so it does
 * not reach the bus subscription.
 */
package com.garvato.core.basechannel;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.ent.textflow.domain.nano.TextFlow;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * 处理频道内的事件
 */
public class ChannelEventHelper$$EventBinder extends EventProxy<ChannelEventHelper> {
    @Override
    public void bindEvent(ChannelEventHelper target) {
        // compareAndSet lets only the first call store the target and add the three subscriptions;
        // later calls do nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(TextFlow.TextFlowCast.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object param) {
        if (invoke.get()) {
            // These checks are separate ifs, not else-if, so an object matching more than one type
            // would reach each matching handler.
            if (param instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) param);
                } catch (Throwable t) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", param, t);
                }
            }
            if (param instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) param);
                } catch (Throwable t) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", param, t);
                }
            }
            if (param instanceof TextFlow.TextFlowCast) {
                try {
                    target.onReceiveTextFlow((TextFlow.TextFlowCast) param);
                } catch (Throwable t) {
                    BusEventErrorHandler.reportError(target, "onReviceTextFlow", param, t);
                }
            }
        }
    }
}
