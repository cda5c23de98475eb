/*
 * Connects an OnlineAdapter to the RxBus. Binding subscribes it to two events: mic order-line user
 * info and disable-all-text. Each arriving event is routed by its type to the matching adapter
 * handler. The invoke flag is flipped once by bindEvent and gates both registration and dispatch,
 * so events are ignored until binding has happened.
 */
package com.yy.mobile.ui.mic;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onDisableAllText_EventArgs;
import com.yy.mobile.plugin.main.events.IMicClient_onMicOderLineUserInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class OnlineAdapter$$EventBinder extends EventProxy<OnlineAdapter> {
    @Override
    public void bindEvent(OnlineAdapter target) {
        // compareAndSet lets only the first bind register. A second bindEvent on the same binder
        // leaves the target and the subscriptions unchanged.
        if (invoke.compareAndSet(false, true)) {
        this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IMicClient_onMicOderLineUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onDisableAllText_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(final Object eventArg) {
        if (invoke.get()) {
        if (eventArg instanceof IMicClient_onMicOderLineUserInfo_EventArgs) {
            // Handler exceptions are caught and reported with the event name, so a failing handler
            // does not stop the second type check from running.
            try {
                target.onMicOrderLineUserInfo((IMicClient_onMicOderLineUserInfo_EventArgs)eventArg);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onMicOderLineUserInfo", eventArg, throwable);
            }
        }
        if (eventArg instanceof IChannelLinkClient_onDisableAllText_EventArgs) {
            try {
                target.onDisableAllTextEvent((IChannelLinkClient_onDisableAllText_EventArgs)eventArg);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onDisableAllText", eventArg, throwable);
            }
        }
        }
    }
}
