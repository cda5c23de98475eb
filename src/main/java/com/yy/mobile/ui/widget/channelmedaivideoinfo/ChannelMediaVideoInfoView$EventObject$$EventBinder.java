/*
 * Forwards bus events to a ChannelMediaVideoInfoView.EventObject. bindEvent subscribes one shared
 * consumer to five event types: request-join-exist, join success, leave channel, anchor info
 * extension and play failure. projectEventConsume then sends each object to the EventObject method
 * for its type. The inherited invoke flag allows registration only on its false-to-true flip, and
 * incoming objects are dropped while it reads false. EventObject.onEventBind creates this binder
 * lazily and reuses it, so the flag is what stops a repeated bind from subscribing twice.
 */
package com.yy.mobile.ui.widget.channelmedaivideoinfo;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebasebiz.event.IMediaClient_addChannelMediaAnchorInfoExt_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelExist_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.PlayFailEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class ChannelMediaVideoInfoView$EventObject$$EventBinder extends EventProxy<ChannelMediaVideoInfoView.EventObject> {

    public ChannelMediaVideoInfoView$EventObject$$EventBinder() {
    }

    @Override
    public void bindEvent(ChannelMediaVideoInfoView.EventObject target) {
        // A repeated bindEvent call while already bound changes nothing, because compareAndSet
        // fails when the flag is already true.
        if(invoke.compareAndSet(false, true)) {
            // The target is set before subscribing, so events delivered right after registration
            // already have a receiver.
            this.target = target;
            // All five subscriptions share mProjectConsumer, and their Disposables are collected
            // so the set can be ended together.
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onRequestJoinChannelExist_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IMediaClient_addChannelMediaAnchorInfoExt_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(PlayFailEvent.class, true).subscribe(this.mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object object) {
        // Each type is tested on its own, not as an else-if chain, so an object matching several
        // types would reach every matching handler.
        if(invoke.get()) {
            if (object instanceof IChannelLinkClient_onRequestJoinChannelExist_EventArgs) {
                try {
                    target.onRequestJoinChannelExist(((IChannelLinkClient_onRequestJoinChannelExist_EventArgs)object));
                } catch (Throwable throwable) {
                    // The throwable is passed to reportError with a label and the event and is not
                    // rethrown, so one failing handler does not end the shared subscription.
                    BusEventErrorHandler.reportError(target, "onRequestJoinChannelExist", object, throwable);
                }
            }
            if (object instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess(((IChannelLinkClient_onJoinChannelSuccess_EventArgs)object));
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", object, throwable);
                }
            }
            if (object instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    // The handler name here differs from the event class name; the label passed to
                    // reportError is the literal string shown below.
                    target.onLeaveCurrentChannel(((IChannelLinkClient_leaveCurrentChannel_EventArgs)object));
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", object, throwable);
                }
            }
            if (object instanceof IMediaClient_addChannelMediaAnchorInfoExt_EventArgs) {
                try {
                    target.onAddChannelMediaAnchorInfoExt(((IMediaClient_addChannelMediaAnchorInfoExt_EventArgs)object));
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "addChannelMediaAnchorInfoExt", object, throwable);
                }
            }
            if (object instanceof PlayFailEvent) {
                try {
                    // A play failure is routed to onPlayFail, which resets the DNS test toggles on
                    // the outer view.
                    target.onPlayFail(((PlayFailEvent)object));
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onPlayFailEvent", object, throwable);
                }
            }
        }
    }
}
