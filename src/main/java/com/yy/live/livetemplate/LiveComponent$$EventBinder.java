/*
 * Routes RxBus events to LiveComponent handlers. bindEvent subscribes once, guarded by the
 * inherited invoke flag, to join-channel, leave-channel, push-bubble and clear-screen events,
 * adding each subscription to the inherited disposable list. Every event reaches
 * projectEventConsume, which dispatches by type to the matching target method. Each handler call
 * is wrapped so that a thrown error is reported through BusEventErrorHandler instead of
 * propagating into the bus subscription.
 */
package com.yy.live.livetemplate;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.ITouchClearScreen_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.yy.mobile.ui.channeltemplate.template.mobilelive.component.autodanmu.events.PushMsgEvent;

public class LiveComponent$$EventBinder extends EventProxy<LiveComponent> {
    @Override
    public void bindEvent(LiveComponent target) {
        // compareAndSet makes repeated bindEvent calls no-ops while bound, so LiveComponent's
        // onEventBind can call it on every bind without adding duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // All four registrations feed the same consumer; the type checks in
            // projectEventConsume decide which handler runs.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(PushMsgEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ITouchClearScreen_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events delivered while the flag is false are dropped without reaching the target.
        if (invoke.get()) {
            if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, throwable);
                }
            }

            if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
                } catch (Throwable throwable) {
                    // Error reports for this handler are labelled onLeaveChannelSuccess rather
                    // than with the method name onLeaveChannel.
                    BusEventErrorHandler.reportError(target, "onLeaveChannelSuccess", event, throwable);
                }
            }

            if (event instanceof PushMsgEvent) {
                try {
                    target.onBubblePushMsgEvent((PushMsgEvent) event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onBubblePushMsgEvent", event, throwable);
                }
            }

            if (event instanceof ITouchClearScreen_EventArgs) {
                try {
                    target.onClearScreenEvent((ITouchClearScreen_EventArgs) event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onClearScreenEvent", event, throwable);
                }
            }
        }
    }
}
