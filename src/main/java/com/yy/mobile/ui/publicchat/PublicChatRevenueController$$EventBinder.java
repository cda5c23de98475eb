/*
 * Routes bus events to PublicChatRevenueController. bindEvent subscribes once to two event types
 * on the default RxBus and, when the "Live" plugin bus is an RxBus, to one more type there. The
 * two consume methods then cast each incoming event and call the matching controller method. Both
 * do nothing until bindEvent has set the invoke flag, and each handler call is wrapped so a thrown
 * error goes to BusEventErrorHandler instead of escaping into the bus.
 */
package com.yy.mobile.ui.publicchat;

import com.duowan.mobile.livebasebiz.event.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.guideview.shopping.DefaultBusAppendRevenueMessageEventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class PublicChatRevenueController$$EventBinder extends EventProxy<PublicChatRevenueController>{

    
     @Override
     public void bindEvent(PublicChatRevenueController target) {
         // compareAndSet lets only the first call register, so a second bindEvent on the same
         // binder adds no duplicate subscriptions.
         if (invoke.compareAndSet(false, true)){
		    this.target=target;
	        	/**
                * bind projectEvent
                */
                mSniperDisposableList.add(RxBus.getDefault().register(DefaultBusAppendRevenueMessageEventArgs.class,true).subscribe(mProjectConsumer));
                mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class,true).subscribe(mProjectConsumer));
            
		    /**
             * bind pluginEvent
             */
         if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
            // The plugin bus is looked up by name; if it is absent or not an RxBus, plugin-side
            // revenue messages are not received at all.
            mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IPublicChatBroadcastClient_appendRevenueMessage_EventArgs.class,true).subscribe(mPluginConsumer));
         }
           
            
        }
    }
    @Override
    public void pluginEventConsume(Object eventArgs) { 
        if(!invoke.get()) return;
        if (eventArgs instanceof IPublicChatBroadcastClient_appendRevenueMessage_EventArgs) {
            try {
                target.onReceiveAppendRevenueMessage((IPublicChatBroadcastClient_appendRevenueMessage_EventArgs) eventArgs);
            } catch (Throwable t) {
                // Passing the handler's method name tells the error report which subscriber
                // failed.
                BusEventErrorHandler.reportError(target, "onReceiveAppendRevenueMessage", eventArgs, t);
            }
        }
    }

    @Override
    public void projectEventConsume(Object eventArgs) { 
        if(!invoke.get()) return;
        if (eventArgs instanceof DefaultBusAppendRevenueMessageEventArgs) {
            try {
                target.onReceiveAppend((DefaultBusAppendRevenueMessageEventArgs) eventArgs);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onReceiveAppend", eventArgs, t);
            }
        }
        if (eventArgs instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            try {
                target.leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) eventArgs);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "leaveCurrentChannel", eventArgs, t);
            }
        }
    }
}
