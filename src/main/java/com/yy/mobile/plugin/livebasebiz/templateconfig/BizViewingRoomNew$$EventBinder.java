/*
 * Connects a BizViewingRoomNew to six RxBus event types. bindEvent subscribes each type and routes
 * them all through the shared mProjectConsumer, and projectEventConsume then dispatches each
 * object by type to the matching handler on the target. The invoke flag guards both sides:
 * registration happens only when the flag flips from false to true, and events are handled only
 * while it is true. Each handler call is wrapped so that a throwing handler is reported through
 * BusEventErrorHandler instead of escaping into the subscription.
 */
package com.yy.mobile.plugin.livebasebiz.templateconfig;

import com.duowan.mobile.basemedia.watchlive.event.BaseViewingChangeSceneEvent;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.ui.ChannelLivingLayoutStateEvent;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class BizViewingRoomNew$$EventBinder extends EventProxy<BizViewingRoomNew> {
    public BizViewingRoomNew$$EventBinder() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindEvent(BizViewingRoomNew target) {
        // compareAndSet makes repeated bindEvent calls harmless. A second call finds the flag
        // already true and registers nothing, so no event is delivered twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;

            // Every registration feeds the same consumer, which means the dispatch by type happens
            // in projectEventConsume and not here. Each subscription is kept in
            // mSniperDisposableList.
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(NoVideoStreamEvent.class, true)
                    .subscribe(mProjectConsumer));

            mSniperDisposableList.add(RxBus.getDefault()
                    .register(HasVideoStreamEvent.class, true)
                    .subscribe(mProjectConsumer));

            mSniperDisposableList.add(RxBus.getDefault()
                    .register(BaseViewingChangeSceneEvent.class, true)
                    .subscribe(mProjectConsumer));

            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true)
                    .subscribe(mProjectConsumer));

            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true)
                    .subscribe(mProjectConsumer));

            mSniperDisposableList.add(RxBus.getDefault()
                    .register(ChannelLivingLayoutStateEvent.class, true)
                    .subscribe(mProjectConsumer));

        }
    }

    @Override
    public void projectEventConsume(Object o) {
        // Events that arrive while invoke is false are dropped without reaching the target.
        if (invoke.get()) {
            // These are independent if blocks, not else-if, so an object that matches several of
            // the types reaches each matching handler in this order.
            if (o instanceof NoVideoStreamEvent) {
                try {
                    target.onNoVideoStreamNotify((NoVideoStreamEvent) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onNoVideoStreamNotify", o, e);
                }
            }

            if (o instanceof HasVideoStreamEvent) {
                try {
                    target.hasVideoStreamNotify((HasVideoStreamEvent) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "hasVideoStreamNotify", o, e);
                }
            }

            if (o instanceof BaseViewingChangeSceneEvent) {
                try {
                    target.onBaseViewingChangeSceneEvent((BaseViewingChangeSceneEvent) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onBaseViewingChangeSceneEvent", o, e);
                }
            }

            if (o instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", o, e);
                }
            }

            if (o instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", o, e);
                }
            }

            if (o instanceof ChannelLivingLayoutStateEvent) {
                try {
                    target.onChannelLivingLayoutStateEvent((ChannelLivingLayoutStateEvent) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onChannelLivingLayoutStateEvent", o, e);
                }
            }

        }
    }
}
