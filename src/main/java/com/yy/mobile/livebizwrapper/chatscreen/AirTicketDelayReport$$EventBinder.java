/*
 * Subscribes an AirTicketDelayReport to two RxBus event types and forwards each received event to
 * the matching target method. Only the first bindEvent subscribes, because the atomic invoke flag
 * guards it. Events are dispatched only while that flag is true. A Throwable from a handler goes
 * to BusEventErrorHandler with the handler's name instead of propagating into the bus.
 */
package com.yy.mobile.livebizwrapper.chatscreen;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class AirTicketDelayReport$$EventBinder extends EventProxy<AirTicketDelayReport> {

    @Override
    public void bindEvent(AirTicketDelayReport target) {
        // compareAndSet makes repeated bindEvent calls subscribe only once.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;

            mSniperDisposableList.add(RxBus.getDefault()
                .register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault()
                .register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs.class, true)
                .subscribe(mProjectConsumer));

        }
    }

    @Override
    public void projectEventConsume(Object o) {
        if (this.invoke.get() == true) {
            // The type checks are independent ifs, each with its own try, so a failure in one
            // handler does not skip the other.
            if (o instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    this.target.onJoinChannelSuccess(
                        (IChannelLinkClient_onJoinChannelSuccess_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", o, e);
                }
            }
            if (o instanceof IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
                try {
                    this.target.onUpdateCurrentChannelMicQueue(
                        (IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "updateCurrentChannelMicQueue", o, e);
                }
            }

        }
    }
}
