/*
 * Connects four channel-link bus events to a MediaCoreFlowImpl instance. bindEvent stores the
 * target and subscribes the shared mProjectConsumer to each event class on RxBus, keeping every
 * Disposable in mSniperDisposableList. Incoming objects reach projectEventConsume, which matches
 * them by type and calls the matching handler on the target. A failing handler is reported through
 * BusEventErrorHandler instead of escaping to the bus.
 */
package com.yy.mobile.plugin.livebasebiz.flowmanagement;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class MediaCoreFlowImpl$$EventBinder extends EventProxy<MediaCoreFlowImpl> {

    @Override
    public void bindEvent(MediaCoreFlowImpl target) {
        // The compare-and-set lets only the first bindEvent call register subscriptions; later
        // calls while the flag is set do nothing, so the four subscriptions are never duplicated.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelTuoRenChanged_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object o) {
        // Events that arrive while the flag is false are dropped, so nothing reaches the target
        // before binding.
        if (!invoke.get()) return;
        // The type checks are separate ifs, and each matched handler runs in its own try block, so
        // a throwing handler is reported with its label and the event without stopping the rest of
        // dispatch.
        if (o instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            try {
                target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) o
                );
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "leaveCurrentChannel", o, throwable);
            }
        }
        if (o instanceof IChannelLinkClient_onChannelTuoRenChanged_EventArgs) {
            try {
                target.onChannelTuoRenChanged((IChannelLinkClient_onChannelTuoRenChanged_EventArgs) o
                );
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onChannelTuoRenChanged", o, throwable);
            }
        }
        if (o instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            try {
                target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) o
                );
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", o, throwable);
            }
        }
        if (o instanceof IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
            try {
                target.onUpdateCurrentChannelInfo((IChannelLinkClient_updateCurrentChannelInfo_EventArgs) o
                );
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onUpdateCurrentChannelInfo", o, throwable);
            }
        }
    }
}
