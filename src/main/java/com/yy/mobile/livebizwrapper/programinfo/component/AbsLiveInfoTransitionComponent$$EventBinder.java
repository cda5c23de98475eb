/*
 * Connects an AbsLiveInfoTransitionComponent to three RxBus event types: join-channel progress,
 * join-channel success and pre-join channel. bindEvent records the target and subscribes each type
 * to the shared consumer, and projectEventConsume then sends each event to the matching handler on
 * the target. The atomic invoke flag is shared by both methods: it stops a second subscription and
 * blocks dispatch while the binder is unbound.
 */
package com.yy.mobile.livebizwrapper.programinfo.component;

import com.duowan.mobile.basemedia.watchlive.newslide.event.PreJoinChannelEvent;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class AbsLiveInfoTransitionComponent$$EventBinder extends EventProxy<AbsLiveInfoTransitionComponent> {
    public AbsLiveInfoTransitionComponent$$EventBinder() {
    }

    @Override
    public void bindEvent(AbsLiveInfoTransitionComponent target) {
        // compareAndSet lets only the first bind register. Later calls do nothing while invoke
        // stays true, which keeps subscriptions from being added twice.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            // Each subscription is kept in mSniperDisposableList so it can be released later.
            this.mSniperDisposableList.add(
                RxBus.getDefault().register(IChannelLinkClient_onJoinChannelProgress_EventArgs.class, 
                true, 
                true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(
                RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, 
                true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(
                RxBus.getDefault().register(PreJoinChannelEvent.class, 
                true).subscribe(this.mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while invoke is false are dropped.
        if (this.invoke.get()) {
            // The type checks are separate if statements, so an event is checked against every
            // type, not just the first that matches.
            if (event instanceof IChannelLinkClient_onJoinChannelProgress_EventArgs) {
                // Each handler runs in its own try block. A Throwable from a handler is reported
                // through BusEventErrorHandler instead of being thrown back to the bus
                // subscription.
                try {
                    this.target.onJoinChannelProgress((IChannelLinkClient_onJoinChannelProgress_EventArgs)event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onJoinChannelProgress", event, e);
                }
            }

            if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    this.target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onJoinChannelSuccess", event, e);
                }
            }

            if (event instanceof PreJoinChannelEvent) {
                try {
                    this.target.onPreJoinChannel((PreJoinChannelEvent)event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onPreJoinChannel", event, e);
                }
            }

        }
    }
}
