/*
 * Sends channel join and leave bus events to the floating stats panel. bindEvent stores the target
 * and subscribes the shared consumer to both event types. projectEventConsume then checks each
 * event's type and calls onChannelJoined or onChannelLeft. Any throwable is reported with the
 * target, a label and the event, and does not propagate.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class MobileLiveVideoControlFlowComponent$$EventBinder extends EventProxy<MobileLiveVideoControlFlowComponent> {

    @Override
    public void bindEvent(MobileLiveVideoControlFlowComponent t) {
        // compareAndSet lets only the first bind subscribe, so repeated onEventBind calls add no
        // duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = t;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
    @Override
    public void projectEventConsume(Object o) {
        // Nothing is dispatched unless the bound flag set in bindEvent is still true.
        if (!invoke.get()) return;
        if (o instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            try {
                target.onChannelJoined((IChannelLinkClient_onJoinChannelSuccess_EventArgs) o);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onJoinChannelProgress", o, t);
            }
        }

        if (o instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            try {
                target.onChannelLeft((IChannelLinkClient_leaveCurrentChannel_EventArgs) o);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "leaveCurrentChannel", o, t);
            }
        }

    }
}
