/*
 * Binds a ChannelProcessor to two RxBus event types through one shared consumer. bindEvent
 * registers both subscriptions once, guarded by the invoke flag. projectEventConsume dispatches by
 * type: leave-channel requests go to onIActiveRequestLeaveChannel_EventArgs, and top-mic additions
 * go to onAddTopMicEvent. Each handler's throwable is reported to BusEventErrorHandler instead of
 * escaping into the bus.
 */
package com.duowan.mobile.basemedia.channel;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.plugin.main.events.IActiveRequestLeaveChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onAddTopMic_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class ChannelProcessor$$EventBinder extends EventProxy<ChannelProcessor> {

    @Override
    public void bindEvent(ChannelProcessor target) {
        // Both registrations happen inside one guarded block, so a repeated bind adds neither of
        // them a second time.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(IActiveRequestLeaveChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(IChannelLinkClient_onAddTopMic_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object o) {
        if (invoke.get()) {
            // The first block has no return, so after a leave-channel event control falls through
            // to the second instanceof test. That test fails for the leave-channel event and the
            // loop ends. Only a top-mic event returns early. Because each handler has its own try,
            // a failure is reported under the name of the handler that threw.
            do {
                {
                    if (o instanceof IActiveRequestLeaveChannel_EventArgs) {
                        try {
                            target.onIActiveRequestLeaveChannel_EventArgs((IActiveRequestLeaveChannel_EventArgs) o);
                        } catch (Throwable e) {
                            BusEventErrorHandler.reportError(target, "onIActiveRequestLeaveChannel_EventArgs", o, e);
                        }
                    }
                }

                {
                    if (o instanceof IChannelLinkClient_onAddTopMic_EventArgs) {
                        try {
                            target.onAddTopMicEvent((IChannelLinkClient_onAddTopMic_EventArgs) o);
                        } catch (Throwable e) {
                            BusEventErrorHandler.reportError(target, "onAddTopMicEvent", o, e);
                        }
                        return;
                    }
                }

            } while (false);
        }
    }
}
