/*
 * Subscribes a SecondVideoInfoCoreImpl to the leave-current-channel event on RxBus and forwards
 * each such event to its resetOnLeaveChannel.
 */
package com.yy.mobile.ui.programinfo.uicore;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class SecondVideoInfoCoreImpl$$EventBinder extends EventProxy<SecondVideoInfoCoreImpl> {
    public SecondVideoInfoCoreImpl$$EventBinder() {
    }

    @Override
    public void bindEvent(SecondVideoInfoCoreImpl targetArg) {
        // compareAndSet lets only the first bindEvent register the subscription, so repeated
        // binding never adds duplicate subscribers.
        if(this.invoke.compareAndSet(false, true)) {
            this.target = targetArg;
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(this.mProjectConsumer));
        }

    }

    @Override
    public void projectEventConsume(Object arg) {
        // Events that arrive while invoke is false are dropped.
        if(this.invoke.get()) {
            if(arg instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    this.target.resetOnLeaveChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)arg);
                } catch (Throwable t) {
                    // A failure in the handler is reported with the event name and argument
                    // instead of being thrown back into the bus subscription.
                    BusEventErrorHandler.reportError(this.target, "leaveCurrentChannel", arg, t);
                }
            }

        }
    }
}
