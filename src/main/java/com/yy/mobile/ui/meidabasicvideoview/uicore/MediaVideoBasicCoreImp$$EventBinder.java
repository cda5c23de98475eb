/*
 * Connects a MediaVideoBasicCoreImp to RxBus so that three channel events reach its handler
 * methods. bindEvent stores the target and subscribes one shared consumer to each event type,
 * keeping the disposables in the inherited list. projectEventConsume then routes each incoming
 * object by type to the matching handler on that target.
 */
package com.yy.mobile.ui.meidabasicvideoview.uicore;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class MediaVideoBasicCoreImp$$EventBinder extends EventProxy<MediaVideoBasicCoreImp> {

    @Override
    public void bindEvent(MediaVideoBasicCoreImp target) {
        // compareAndSet lets only the first call made while the flag is false store the target and
        // subscribe, so repeat calls do not create duplicate subscriptions.
        if(this.invoke.compareAndSet(false, true)) {
            this.target = target;
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelTuoRenChanged_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(this.mProjectConsumer));
        }

    }

    @Override
    public void projectEventConsume(Object arg) {
        // Objects are ignored while the flag is false, so nothing reaches the target before
        // bindEvent has set it.
        if(this.invoke.get()) {
            // The type checks are separate ifs rather than else-if, so each matching handler runs
            // in turn.
            if(arg instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    this.target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)arg);
                } catch (Throwable e) {
                    // A Throwable from the handler is reported with the target, event name and
                    // event instead of propagating into the bus subscription.
                    BusEventErrorHandler.reportError(this.target, "leaveCurrentChannel", arg, e);
                }
            }

            if(arg instanceof IChannelLinkClient_onChannelTuoRenChanged_EventArgs) {
                try {
                    this.target.onChannelTuoRenChanged((IChannelLinkClient_onChannelTuoRenChanged_EventArgs)arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onChannelTuoRenChanged", arg, e);
                }
            }

            if(arg instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    this.target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onJoinChannelSuccess", arg, e);
                }
            }

        }
    }
}
