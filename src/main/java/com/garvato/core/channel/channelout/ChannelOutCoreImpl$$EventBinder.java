/*
 * Bridges RxBus auth events to ChannelOutCoreImpl: bindEvent subscribes once to logout and
 * login-account-changed events, and projectEventConsume routes each arriving event to the matching
 * cache-clearing method on the bound target.
 */
package com.garvato.core.channel.channelout;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class ChannelOutCoreImpl$$EventBinder extends EventProxy<ChannelOutCoreImpl> {
@Override
public void bindEvent(ChannelOutCoreImpl target) {
    // The compare-and-set lets only the first bindEvent call register, so binding again adds no
    // duplicate subscriptions.
    if (invoke.compareAndSet(false, true)) {
        this.target = target;
        mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IAuthClient_onLoginAccountChanged_EventArgs.class, true).subscribe(mProjectConsumer));
    }
}

@Override
public void projectEventConsume(Object data) {
    // Events are forwarded only while the bound flag is set.
    if (invoke.get()) {
        if (data instanceof com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs) {
            // A throwing handler is reported with its event name instead of propagating into the
            // bus subscriber.
            try {
                target.clearMyChannelsOnLogout((com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs) data);
            } catch (Throwable e) {
                com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onLogout", data, e);
            }
        }
        if (data instanceof com.yy.mobile.plugin.main.events.IAuthClient_onLoginAccountChanged_EventArgs) {
            try {
                target.clearMyChannelsOnAccountChange((com.yy.mobile.plugin.main.events.IAuthClient_onLoginAccountChanged_EventArgs) data);
            } catch (Throwable e) {
                com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onLoginAccountChanged", data, e);
            }
        }
    }
}

}
