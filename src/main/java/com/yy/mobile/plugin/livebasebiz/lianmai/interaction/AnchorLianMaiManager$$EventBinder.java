/*
 * Connects one AnchorLianMaiManager to five bus event types and sends each arriving event to the
 * matching handler method on it. bindEvent registers every subscription with the shared
 * mProjectConsumer and keeps each disposable in mSniperDisposableList. projectEventConsume then
 * picks a handler by testing the event's runtime type. The invoke flag links the two: it is set
 * once by bindEvent, and while it is false, arriving events are dropped.
 */
package com.yy.mobile.plugin.livebasebiz.lianmai.interaction;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.basicliveapi.event.LinkMicInviteLiveInterconnectResultUnicastEvent;
import com.yy.mobile.basicliveapi.event.LinkMicInviteLiveInterconnectUnicastEvent;
import com.yy.mobile.basicliveapi.event.LinkMicLiveInterconnectUpdateUnicastEvent;
import com.yy.mobile.basicliveapi.event.LinkMicRequestCloseInterconnectEvent;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class AnchorLianMaiManager$$EventBinder extends EventProxy<AnchorLianMaiManager> {
    @Override
    public void bindEvent(AnchorLianMaiManager target) {
        // compareAndSet lets only the first call register, so calling bindEvent again on the same
        // binder adds no duplicate subscriptions and keeps the first target.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            // Each Disposable is stored in mSniperDisposableList, so the subscriptions can be
            // released together later rather than leaking with the manager.
            this.mSniperDisposableList.add(RxBus.getDefault().register(LinkMicRequestCloseInterconnectEvent.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(LinkMicLiveInterconnectUpdateUnicastEvent.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(LinkMicInviteLiveInterconnectResultUnicastEvent.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(LinkMicInviteLiveInterconnectUnicastEvent.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(this.mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object o) {
        // Events are ignored unless bindEvent has already flipped invoke to true.
        if (this.invoke.get()) {
            // The type checks are separate if statements, not else-if, so an object matching
            // several event types would reach each matching handler in this order.
            if (o instanceof LinkMicRequestCloseInterconnectEvent) {
                try {
                    this.target.onLinkMicRequestCloseInterconnectEvent((LinkMicRequestCloseInterconnectEvent) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onLinkMicRequestCloseInterconnectEvent", o, e);
                }
            }

            if (o instanceof LinkMicLiveInterconnectUpdateUnicastEvent) {
                try {
                    this.target.onLinkMicLiveInterconnectUpdateUnicast((LinkMicLiveInterconnectUpdateUnicastEvent) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onLinkMicLiveInterconnectUpdateUnicast", o, e);
                }
            }

            if (o instanceof LinkMicInviteLiveInterconnectResultUnicastEvent) {
                try {
                    this.target.onLinkMicInviteLiveInterconnectResultUnicastEvent((LinkMicInviteLiveInterconnectResultUnicastEvent) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onLinkMicInviteLiveInterconnectResultUnicastEvent", o, e);
                }
            }

            if (o instanceof LinkMicInviteLiveInterconnectUnicastEvent) {
                try {
                    this.target.onLinkMicInviteLiveInterconnectUnicastEvent((LinkMicInviteLiveInterconnectUnicastEvent) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onLinkMicInviteLiveInterconnectUnicastEvent", o, e);
                }
            }

            if (o instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    this.target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) o);
                } catch (Throwable e) {
                    // This failure is reported under the label "leaveCurrentChannel", not under
                    // the handler's method name.
                    BusEventErrorHandler.reportError(this.target, "leaveCurrentChannel", o, e);
                }
            }

        }
    }
}
