/*
 * Connects a RichTopModule to two event buses. On bind it subscribes to channel-join events on the
 * default bus, and to show-gift events on the "Live" plugin bus when that bus exists and is an
 * RxBus. Each delivered event is type-checked and forwarded to the matching module method. Any
 * throwable is reported through BusEventErrorHandler instead of propagating. The shared invoke
 * flag guards both binding and delivery.
 */
package com.yy.live.module.richtop;

import com.duowan.mobile.entlive.events.IRichTopClient_showGift_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class RichTopModule$$EventBinder extends EventProxy<RichTopModule>  {
    @Override
    public void bindEvent(RichTopModule target)    {
        // compareAndSet makes binding one-shot, so a second bindEvent call while the flag is set
        // adds no duplicate subscriptions.
        if (!invoke.compareAndSet(false, true)) {
            return;
        }
        this.target =  target;
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class,true).subscribe(mProjectConsumer));
        // If the plugin bus is absent or of another type, only join events are subscribed and
        // onShowGift is never reached through this binder.
        if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
            mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IRichTopClient_showGift_EventArgs.class,true).subscribe(mPluginConsumer));
        }
    }


    @Override
    public void projectEventConsume(Object args) {
        // Events that arrive while the flag is false are dropped before they reach the target.
        if (!invoke.get()) {
            return;
        }
        if (args instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            try {
                target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)args);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onJoinChannelSuccess",args,t);
            }
        }
    }

    @Override
    public void pluginEventConsume(Object args) {
        if (!invoke.get()) {
            return;
        }
        if (args instanceof IRichTopClient_showGift_EventArgs) {
            try {
                target.onShowGift((IRichTopClient_showGift_EventArgs)args);
            } catch (Throwable t) {
                // The failure is reported under the label "showGift", not under the method name
                // onShowGift.
                BusEventErrorHandler.reportError(target, "showGift",args,t);
            }
        }
    }


}
