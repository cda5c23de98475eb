/*
 * Connects a PublicChatAssist to RxBus. Binding subscribes to the leave-channel and join-success
 * events, and each delivered event is routed by its type to the matching handler on the target.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class PublicChatAssist$$EventBinder extends EventProxy<PublicChatAssist> {
    
    
    @Override
    public void bindEvent(PublicChatAssist target) {
        // compareAndSet makes binding happen once, so later calls do not subscribe again. Both
        // subscriptions are kept in mSniperDisposableList and feed mProjectConsumer.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
    
    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while the binder is not bound are dropped.
        if (!this.invoke.get()) return;
        
        
        
        if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            // An exception from a handler is passed to BusEventErrorHandler with the event name
            // instead of propagating into the bus.
            try {
                this.target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)event);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(this.target, "leaveCurrentChannel", event, t);
            }
        }
        
        
        if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            try {
                this.target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)event);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(this.target, "onJoinChannelSuccess", event, t);
            }
        }
        
        
    }
    
}
