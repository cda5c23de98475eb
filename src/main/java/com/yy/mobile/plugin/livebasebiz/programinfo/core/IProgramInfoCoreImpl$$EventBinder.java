/*
 * Connects an IProgramInfoCoreImpl to five channel-join events on the global RxBus and forwards
 * each event to the matching handler on that core. bindEvent subscribes the inherited consumer
 * once per event class, and projectEventConsume later receives every posted event, checks its type
 * and calls the handler. The inherited invoke flag is shared by both methods: it stops a second
 * bind from subscribing again and makes delivery a no-op until binding has happened.
 */
package com.yy.mobile.plugin.livebasebiz.programinfo.core;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class IProgramInfoCoreImpl$$EventBinder extends EventProxy<IProgramInfoCoreImpl>{

    @Override
    public void bindEvent(IProgramInfoCoreImpl target) {
        // compareAndSet lets only the first call store the target and subscribe, so calling
        // onEventBind again does not add duplicate subscriptions or deliver each event twice.
        if (invoke.compareAndSet(false, true)){
            this.target = target; 
            // Every subscription goes into the inherited disposable list, so the base class can
            // dispose all five together when unbinding.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onRequestJoinChannelError_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object arg) {
        // Events that arrive before bindEvent has set invoke are dropped, which also keeps target
        // from being used while still unset.
        if (!invoke.get()){
            return;
        }
        // Each type is tested separately rather than with else-if, so any argument that matches a
        // listed class reaches its handler.
        if (arg instanceof IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs){
            try {
                target.onRequestJoinChannelNoChannel((IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs)arg);
            } catch (Throwable e) {
                // Catching Throwable keeps a failing handler from breaking the bus subscription;
                // the failure is reported with the target, a label and the event instead.
                BusEventErrorHandler.reportError(target, "onRequestJoinChannelNoChannel", arg, e);
            }
        }
        if (arg instanceof IChannelLinkClient_onRequestJoinChannelError_EventArgs){
            try {
                target.onRequestJoinChannelError((IChannelLinkClient_onRequestJoinChannelError_EventArgs)arg);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onRequestJoinChannelError", arg, e);
            }
        }
        if (arg instanceof IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs){
            try {
                target.onRequestJoinChannelTimeout((IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs)arg);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onRequestJoinChannelTimeout", arg, e);
            }
        }
        if (arg instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs){
            try {
                target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)arg);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", arg, e);
            }
        }
        if (arg instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs){
            try {
                target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)arg);
            } catch (Throwable e) {
                // The label here is the event name rather than the handler name
                // onLeaveCurrentChannel.
                BusEventErrorHandler.reportError(target, "leaveCurrentChannel", arg, e);
            }
        }
    }
}
