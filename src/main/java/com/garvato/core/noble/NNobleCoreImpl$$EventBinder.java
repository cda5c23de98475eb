/*
 * Connects an NNobleCoreImpl to five login and channel events on the shared RxBus, then sends each
 * arriving event to the matching handler on that target. bindEvent must run first. It stores the
 * target and registers one subscription per event class, and every subscription feeds the
 * inherited mProjectConsumer and is kept in the inherited disposable list. projectEventConsume
 * wraps each handler call so that a thrown error goes to BusEventErrorHandler, together with a
 * handler name, and does not propagate.
 */
package com.garvato.core.noble;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class NNobleCoreImpl$$EventBinder extends EventProxy<NNobleCoreImpl> {
    @Override
    public void bindEvent(NNobleCoreImpl target) {
        // 防止多次调用
        if (invoke.compareAndSet(false, true)) {
            // The target is stored before any subscription exists, so the first delivered event
            // already finds it set.
            this.target = target;
            // Each of the five registrations passes true as the second argument to register and
            // shares the same consumer, so all event kinds arrive at projectEventConsume's type
            // checks.
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IAuthClient_onLoginSucceed_EventArgs.class, true)
                    .subscribe(mProjectConsumer));

            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IAuthClient_onLogout_EventArgs.class, true)
                    .subscribe(mProjectConsumer));


            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IAuthClient_onKickOff_EventArgs.class, true)
                    .subscribe(mProjectConsumer));


            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true)
                    .subscribe(mProjectConsumer));

            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
        }
    }
// 分发处理
    @Override
    public void projectEventConsume(Object subscriber) {
        // Events that arrive before bindEvent has set the flag are dropped.
        if (invoke.get()) {
            // The checks are separate ifs rather than else-ifs. Each event class matches exactly
            // one branch, so a new event type needs its own branch here as well as a registration
            // above.
            if (subscriber instanceof IAuthClient_onLoginSucceed_EventArgs) {
                try {
                    target.onLoginSucceed(((IAuthClient_onLoginSucceed_EventArgs) subscriber));
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError( target, "onLoginSucceed", subscriber, throwable);
                }
            }

            if (subscriber instanceof IAuthClient_onLogout_EventArgs) {
                try {
                    target.onLogout(((IAuthClient_onLogout_EventArgs) subscriber));
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError( target, "onLogout", subscriber, throwable);
                }
            }

            if (subscriber instanceof IAuthClient_onKickOff_EventArgs) {
                try {
                    target.onKickOff(((IAuthClient_onKickOff_EventArgs) subscriber));
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError( target, "onKickOff", subscriber, throwable);
                }
            }

            if (subscriber instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveChannel(((IChannelLinkClient_leaveCurrentChannel_EventArgs) subscriber));
                } catch (Throwable throwable) {
                    // The name reported for this event is leaveCurrentChannel, the event's name,
                    // while the handler that ran is onLeaveChannel.
                    BusEventErrorHandler.reportError( target, "leaveCurrentChannel", subscriber, throwable);
                }
            }

            if (subscriber instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess(((IChannelLinkClient_onJoinChannelSuccess_EventArgs) subscriber));
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError( target, "onJoinChannelSuccess", subscriber, throwable);
                }
            }

        }
    }
}
