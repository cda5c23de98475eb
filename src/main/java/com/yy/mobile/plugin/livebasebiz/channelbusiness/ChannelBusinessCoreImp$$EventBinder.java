/*
 * Subscribes a bound ChannelBusinessCoreImp to two RxBus event types and routes each received
 * event to its matching handler method. bindEvent stores the target and registers both
 * subscriptions with the shared project consumer, which then calls projectEventConsume. The
 * inherited invoke flag gates both the binding and the delivery.
 */
package com.yy.mobile.plugin.livebasebiz.channelbusiness;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.events.INotifyClient_onPhoneTypeChange_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class ChannelBusinessCoreImp$$EventBinder extends EventProxy<ChannelBusinessCoreImp> {
    public ChannelBusinessCoreImp$$EventBinder() {
    }

    @Override
    public void bindEvent(ChannelBusinessCoreImp target) {
        // compareAndSet lets binding happen only once per binder, so a repeated bindEvent neither
        // replaces the target nor adds duplicate subscriptions.
        if(this.invoke.compareAndSet(false, true)) {
            this.target = target;
            this.mSniperDisposableList.add(RxBus.getDefault().register(INotifyClient_onPhoneTypeChange_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(this.mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while the flag is false are dropped without calling the target.
        if(this.invoke.get()) {
            // Each handler runs only for its own event type; an exception it throws is reported
            // with the handler name and the event, and is not rethrown to the bus.
            if(event instanceof INotifyClient_onPhoneTypeChange_EventArgs) {
                try {
                    this.target.onPhoneTypeChange((INotifyClient_onPhoneTypeChange_EventArgs)event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(this.target, "onPhoneTypeChange", event, throwable);
                }
            }

            if(event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    this.target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(this.target, "leaveCurrentChannel", event, throwable);
                }
            }
        }

    }
}
