/*
 * Forwards join-channel-success events from the default RxBus to one SlipChannelImp. bindEvent
 * subscribes once, and projectEventConsume casts each matching event and calls the target's
 * onJoinChannelSuccess.
 */
package com.yy.mobile.plugin.livebasebiz.touch;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class SlipChannelImp$$EventBinder extends EventProxy<SlipChannelImp> {

     @Override
     public void bindEvent(SlipChannelImp target) {
        // compareAndSet turns repeated bindEvent calls into no-ops while the flag is set, so only
        // one subscription is added.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;

             mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true)
                                               .subscribe(mProjectConsumer));
        }
    }



    @Override
    public void projectEventConsume(Object objEvent) {
        // Events that arrive after the flag is cleared are dropped.
        if (!invoke.get()) {
            return;
        }

        if (objEvent instanceof  IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            // A Throwable from the handler is reported with the method name and the event, so it
            // does not propagate out of this consumer; any other object is ignored.
            try {
                IChannelLinkClient_onJoinChannelSuccess_EventArgs e = (IChannelLinkClient_onJoinChannelSuccess_EventArgs) objEvent;
                target.onJoinChannelSuccess(e);

            } catch (Throwable excep) {
                BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", objEvent, excep);
            }
            return;
        }
    }
}
