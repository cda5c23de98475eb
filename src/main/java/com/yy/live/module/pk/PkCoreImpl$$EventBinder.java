/*
 * Routes channel join-progress and channel-leave events from the RxBus default instance to
 * PkCoreImpl. bindEvent subscribes only on its first call, while the invoke flag is false.
 * projectEventConsume dispatches by type only while that flag is set, and reports any throwable
 * from a handler instead of rethrowing it.
 */
package com.yy.live.module.pk;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class PkCoreImpl$$EventBinder extends EventProxy<PkCoreImpl>{
    public PkCoreImpl$$EventBinder() {
    }

    public void bindEvent(PkCoreImpl targetParam) {
        if(this.invoke.compareAndSet(false, true)) {
            this.target = targetParam;
            // Join progress is registered with an extra flag that the leave registration does not
            // pass.
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelProgress_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(this.mProjectConsumer));

        }
    }

    public void projectEventConsume(Object eArgs) {
        if(this.invoke.get()) {
            if(eArgs instanceof IChannelLinkClient_onJoinChannelProgress_EventArgs) {
                try {
                    this.target.onJoinChannelProgress((IChannelLinkClient_onJoinChannelProgress_EventArgs)eArgs);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onJoinChannelProgress", eArgs, e);
                }
            }

            if(eArgs instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    this.target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)eArgs);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "leaveCurrentChannel", eArgs, e);
                }
            }

        }
    }
}
