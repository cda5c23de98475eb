/*
 * Routes bus events to NewGameReminderModule's handlers. bindEvent subscribes to the join-success
 * and leave-channel events on the default RxBus and, when the "Live" plugin bus is an RxBus, to
 * the received-reminder event, keeping every subscription in mSniperDisposableList. The two
 * consume methods drop events while the binder is not bound, dispatch by event type, and pass any
 * Throwable from a handler to BusEventErrorHandler so it does not reach the bus.
 */
package com.yy.live.module.newGameReminder;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.newgamereminder.IOnReceiveNewGameReminder_EventArgs;

public class NewGameReminderModule$$EventBinder extends EventProxy<NewGameReminderModule> {
    @Override
    public void bindEvent(NewGameReminderModule target) {
        // compareAndSet makes repeated bindEvent calls no-ops while already bound, so
        // subscriptions are never registered twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
            // Without a "Live" plugin bus, the reminder event is simply not subscribed, and only
            // the two channel events are delivered.
            if (EventApi.getPluginBus("Live") != null
                    && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IOnReceiveNewGameReminder_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // Events that arrive while the binder is unbound are ignored.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IOnReceiveNewGameReminder_EventArgs) {
            try {
                target.onReceiveNewGameReminder((IOnReceiveNewGameReminder_EventArgs) event);
            }
            catch (Throwable th){
                BusEventErrorHandler.reportError(target,"onReceiveNewGameReminder",event,th);
            }
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        // Each event runs through separate type checks, and each handler failure is reported
        // without stopping later checks.
        if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            try {
                target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
            }
            catch (Throwable th){
                BusEventErrorHandler.reportError(target,"onJoinChannelSuccess",event,th);
            }
        }
        if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            try {
                target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
            }
            catch (Throwable th){
                BusEventErrorHandler.reportError(target,"leaveCurrentChannel",event,th);
            }
        }
    }
}
