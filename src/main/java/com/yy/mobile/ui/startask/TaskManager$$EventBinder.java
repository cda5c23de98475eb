/*
 * Connects a TaskManager to the RxBus. bindEvent subscribes once to seven event-argument types,
 * and every subscription feeds the inherited mProjectConsumer. projectEventConsume then sends each
 * delivered object to the matching TaskManager handler, chosen by its runtime type. The
 * subscriptions are kept in mSniperDisposableList, and TaskManager.onEventUnBind calls unBindEvent
 * on this binder. The inherited invoke flag gates both binding and dispatch, so an event that
 * arrives while it is false is ignored.
 */
package com.yy.mobile.ui.startask;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ICavalierClient_onExchangeSuccessToast_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinishRedDotState_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinish_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskNickGuid_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskReward_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class TaskManager$$EventBinder extends EventProxy<TaskManager> {

    @Override
    public void bindEvent(TaskManager target) {
        // compareAndSet lets only the first call register and set the target. A second bindEvent,
        // for example from a repeated onEventBind, leaves the existing subscriptions in place, so
        // no event type is subscribed twice or delivered twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Each Disposable is kept in mSniperDisposableList so all seven subscriptions can be
            // released together when the binder is unbound.
            mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onTaskNickGuid_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onTaskFinishRedDotState_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onTaskFinish_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onTaskReward_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onExchangeSuccessToast_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object eventArgs) {
        // Dispatch only happens while the invoke flag is set, that is, for a target that bindEvent
        // has attached.
        if (!invoke.get()) {
            return;
        }
        // These checks are separate ifs rather than else-ifs, so an object matching several types
        // would reach each matching handler. Each handler has its own try, so one failing handler
        // neither stops the checks that follow nor throws into the bus subscription.
        if (eventArgs instanceof ICavalierClient_onTaskNickGuid_EventArgs) {
            try {
                target.onTaskNickGuid((ICavalierClient_onTaskNickGuid_EventArgs) eventArgs);
            } catch(Throwable e) {
                // The Throwable is reported to BusEventErrorHandler with the target, handler name
                // and event, instead of propagating to the subscriber.
                BusEventErrorHandler.reportError(target, "onTaskNickGuid", eventArgs, e);
            }
        }
        if (eventArgs instanceof ICavalierClient_onTaskFinishRedDotState_EventArgs) {
            try {
                target.onTaskFinishRedDotState((ICavalierClient_onTaskFinishRedDotState_EventArgs) eventArgs);
            } catch(Throwable e) {
                BusEventErrorHandler.reportError(target, "onTaskFinishRedDotState", eventArgs, e);
            }
        }
        if (eventArgs instanceof ICavalierClient_onTaskFinish_EventArgs) {
            try {
                target.onTaskFinish((ICavalierClient_onTaskFinish_EventArgs) eventArgs);
            } catch(Throwable e) {
                BusEventErrorHandler.reportError(target, "onTaskFinish", eventArgs, e);
            }
        }
        if (eventArgs instanceof ICavalierClient_onTaskReward_EventArgs) {
            try {
                target.onTaskReward((ICavalierClient_onTaskReward_EventArgs) eventArgs);
            } catch(Throwable e) {
                BusEventErrorHandler.reportError(target, "onTaskReward", eventArgs, e);
            }
        }
        if (eventArgs instanceof ICavalierClient_onExchangeSuccessToast_EventArgs) {
            try {
                target.onExchangeSuccessToast((ICavalierClient_onExchangeSuccessToast_EventArgs) eventArgs);
            } catch(Throwable e) {
                BusEventErrorHandler.reportError(target, "onExchangeSuccessToast", eventArgs, e);
            }
        }
        if (eventArgs instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            try {
                target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) eventArgs);
            } catch(Throwable e) {
                BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", eventArgs, e);
            }
        }
        if (eventArgs instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            try {
                target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) eventArgs);
            } catch(Throwable e) {
                // The name reported here is the event name, leaveCurrentChannel, while the method
                // called is onLeaveCurrentChannel, so log searches for this failure must use this
                // string.
                BusEventErrorHandler.reportError(target, "leaveCurrentChannel", eventArgs, e);
            }
        }
    }

}
