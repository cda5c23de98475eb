/*
 * Binds a LiveKitChannelLoginManager to the RxBus login-account-changed event. Each such event is
 * forwarded to its onLoginAccountChange, and any exception is reported rather than escaping the
 * bus subscription.
 */
package com.duowan.mobile.basemedia.channel.livekit;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginAccountChanged_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class LiveKitChannelLoginManager$$EventBinder extends EventProxy<com.duowan.mobile.basemedia.channel.livekit.LiveKitChannelLoginManager> {


    @Override
    public void bindEvent(LiveKitChannelLoginManager target) {
        // compareAndSet makes binding happen once, so a second bindEvent while bound neither
        // replaces target nor adds another subscription.
        if(invoke.compareAndSet(false, true)){
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginAccountChanged_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object object) {
        // Events are dropped while the flag is unset, so nothing reaches target before binding.
        if (invoke.get()) {
            if (object instanceof IAuthClient_onLoginAccountChanged_EventArgs) {
                try {
                    target.onLoginAccountChange(
                            (IAuthClient_onLoginAccountChanged_EventArgs) object
                    );
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(
                            target,
                            "onLoginAccountChange",
                            object,
                            e
                    );
                }
            }
        }
    }
}
