/*
 * Connects a MicOrderAdapter to the app event bus. bindEvent subscribes one shared consumer to
 * three event types, and projectEventConsume sends each arriving event to the matching adapter
 * handler by its class. The invoke flag gates both steps, so registration happens once and events
 * are dropped while it is false.
 */
package com.yy.mobile.ui.mic;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onDisableAllText_EventArgs;
import com.yy.mobile.plugin.main.events.IMicClient_onMicOderLineUserInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class MicOrderAdapter$$EventBinder extends EventProxy<MicOrderAdapter>{

    @Override
      public void bindEvent(MicOrderAdapter target) {
        // compareAndSet makes binding happen once: only the first call stores the target and
        // registers, and later calls, including a repeated onEventBind, do nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Each subscription's disposable goes into the inherited list so the set can be
            // released together. All three subscriptions feed the same consumer, which hands
            // events back to projectEventConsume.
            mSniperDisposableList.add(RxBus.getDefault().register(IMicClient_onMicOderLineUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelRolesChange_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onDisableAllText_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
      public void projectEventConsume(Object object) {
        // Events that arrive while the flag is false are ignored.
        if (invoke.get()) {
            if (object instanceof IMicClient_onMicOderLineUserInfo_EventArgs) {
                // Each handler runs in its own try block, so an exception from the adapter is
                // reported with the target, a label and the event instead of reaching the bus
                // stream.
                try {
                        target.onMicOrderLineUserInfo((IMicClient_onMicOderLineUserInfo_EventArgs)object);
                    } catch (Throwable cause) {
                         BusEventErrorHandler.reportError((Object)target, "onMicOderLineUserInfo", object, cause);
                    }
            }
            if (object instanceof IChannelLinkClient_onChannelRolesChange_EventArgs) {
                try {
                        target.onChannelRolesChange((IChannelLinkClient_onChannelRolesChange_EventArgs)object);
                    } catch (Throwable cause) {
                         BusEventErrorHandler.reportError((Object)target, "onChannelRolesChange", object, cause);
                    }
            }
            if (object instanceof IChannelLinkClient_onDisableAllText_EventArgs) {
                try {
                    target.onDisableAllTextChanged((IChannelLinkClient_onDisableAllText_EventArgs)object);
                } catch (Throwable cause) {
                        BusEventErrorHandler.reportError((Object)target, "onDisableAllText", object, cause);
                    }
            }
        }
    }
}
