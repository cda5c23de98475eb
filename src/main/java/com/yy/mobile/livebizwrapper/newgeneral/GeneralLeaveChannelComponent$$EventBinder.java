/*
 * Connects a GeneralLeaveChannelComponent to the "Live" plugin bus. bindEvent subscribes once to
 * pre-leave-channel events. While binding is active, pluginEventConsume forwards each matching
 * event to the component's onPreLeaveChannel and reports any thrown error instead of letting it
 * escape.
 */
package com.yy.mobile.livebizwrapper.newgeneral;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.micaudience.event.IMicAudienceClient_onPreLeaveChannel_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class GeneralLeaveChannelComponent$$EventBinder extends EventProxy<GeneralLeaveChannelComponent> {
    public GeneralLeaveChannelComponent$$EventBinder() {
    }

    @Override
    public void bindEvent(GeneralLeaveChannelComponent target) {
        // The compare-and-set lets only the first call bind while the flag stays true, so repeated
        // onEventBind calls add no extra subscriptions.
        if(this.invoke.compareAndSet(false, true)) {
            this.target= target;
            // No subscription is made when the bus is missing or is not an RxBus.
            if(EventApi.getPluginBus("Live")!=null&&EventApi.getPluginBus("Live") instanceof RxBus){
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live"))
                        .register(IMicAudienceClient_onPreLeaveChannel_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

        }

    }

    @Override
    public void pluginEventConsume(Object eventArgs) {
        if(this.invoke.get()) {
            if(eventArgs instanceof IMicAudienceClient_onPreLeaveChannel_EventArgs) {
                try {
                    this.target.onPreLeaveChannel((IMicAudienceClient_onPreLeaveChannel_EventArgs)eventArgs);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onPreLeaveChannel", eventArgs, e);
                }
            }

        }
    }
}
