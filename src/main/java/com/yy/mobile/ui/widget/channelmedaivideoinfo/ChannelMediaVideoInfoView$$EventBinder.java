/*
 * Forwards bus events to a ChannelMediaVideoInfoView. bindEvent subscribes one shared consumer to
 * three event types, and projectEventConsume checks each incoming object's type and calls the
 * matching view method. The invoke flag gates both steps: subscriptions are made only when it
 * flips from false to true, and objects that arrive while it reads false are dropped.
 */
package com.yy.mobile.ui.widget.channelmedaivideoinfo;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onAnchorStopLiveBroad_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class ChannelMediaVideoInfoView$$EventBinder extends EventProxy<ChannelMediaVideoInfoView> {

    public ChannelMediaVideoInfoView$$EventBinder() {
    }

    @Override
    public void bindEvent(ChannelMediaVideoInfoView target) {
        // compareAndSet makes a second bindEvent call while already bound a no-op, so the bus
        // never gets duplicate subscriptions feeding the same consumer.
        if(invoke.compareAndSet(false, true)) {
            // The target is stored before any subscription exists, so an event delivered straight
            // after registering already has a receiver.
            this.target = target;
            // Each Disposable is kept in the inherited list, which is the only handle for ending
            // these subscriptions later.
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelProgress_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            // This registration uses the two-argument form, unlike the two join-channel
            // registrations above.
            this.mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onAnchorStopLiveBroad_EventArgs.class, true).subscribe(this.mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object object) {
        // The type checks are separate ifs rather than else-ifs, so an object matching several
        // types would reach every matching handler.
        if(invoke.get()) {
            if (object instanceof IChannelLinkClient_onJoinChannelProgress_EventArgs) {
                try {
                    target.onJoinChannelProgress(((IChannelLinkClient_onJoinChannelProgress_EventArgs)object));
                } catch (Throwable throwable) {
                    // The failure goes to reportError with the target, a label string and the
                    // event, and is not rethrown, so it never escapes into the bus subscription.
                    BusEventErrorHandler.reportError(target, "onJoinChannelProgress", object, throwable);
                }
            }
            if (object instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess(((IChannelLinkClient_onJoinChannelSuccess_EventArgs)object));
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", object, throwable);
                }
            }
            if (object instanceof IMobileLiveClient_onAnchorStopLiveBroad_EventArgs) {
                try {
                    target.onAnchorStopLiveBroad(((IMobileLiveClient_onAnchorStopLiveBroad_EventArgs)object));
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onAnchorStopBroadcast", object, throwable);
                }
            }
        }
    }
}
