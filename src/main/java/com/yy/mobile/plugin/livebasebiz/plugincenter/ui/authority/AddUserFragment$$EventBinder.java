/*
 * Links an AddUserFragment to RxBus events. bindEvent stores the fragment and subscribes to seven
 * event types, once per binder. Each subscription is kept in mSniperDisposableList and fed to the
 * shared mProjectConsumer. projectEventConsume checks the event object's type and calls the
 * matching fragment handler. It catches any throwable from that handler and reports it to
 * BusEventErrorHandler with the fragment, an event name and the event. AddUserFragment creates
 * this binder in onEventBind and calls unBindEvent in onEventUnBind.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.ui.authority;

import com.duowan.mobile.basemedia.api.event.IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_getOwUserSuccess_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_goToAddUserTab_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onGetOwUserError_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onSetOwUsersError_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onSetOwUsers_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_refreshUI_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class AddUserFragment$$EventBinder extends EventProxy<AddUserFragment> {
    @Override
    public void bindEvent(AddUserFragment target) {
        // compareAndSet lets only the first call on this binder set the target and subscribe.
        // Later calls do nothing while the flag stays true, so repeated binds add no duplicate
        // subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // The seven registrations differ only in event class and all share one consumer, so
            // dispatch by type happens in projectEventConsume. Adding an event needs both a
            // registration here and a matching branch there.
            mSniperDisposableList.add(
                    RxBus.getDefault()
                            .register(IPluginCenterClient_refreshUI_EventArgs.class, true)
                            .subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                    RxBus.getDefault()
                            .register(IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs.class, true)
                            .subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                    RxBus.getDefault()
                            .register(IPluginCenterClient_getOwUserSuccess_EventArgs.class, true)
                            .subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                    RxBus.getDefault()
                            .register(IPluginCenterClient_onGetOwUserError_EventArgs.class, true)
                            .subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                    RxBus.getDefault()
                            .register(IPluginCenterClient_onSetOwUsers_EventArgs.class, true)
                            .subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                    RxBus.getDefault()
                            .register(IPluginCenterClient_onSetOwUsersError_EventArgs.class, true)
                            .subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                    RxBus.getDefault()
                            .register(IPluginCenterClient_goToAddUserTab_EventArgs.class, true)
                            .subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object object) {
        // Events are ignored unless the binder is bound, so a delivery that arrives while invoke
        // is false never reaches the fragment.
        if (invoke.get() == true) {
            // The checks are separate ifs rather than else-if, so each branch is tested on its own
            // against the incoming object.
            if (object instanceof IPluginCenterClient_refreshUI_EventArgs) {
                // The catch keeps a throwing handler from propagating into the bus subscription.
                // The reported name is the event name, such as refreshUI, not the handler method
                // name.
                try {
                    target.onRefreshUI((IPluginCenterClient_refreshUI_EventArgs) object);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "refreshUI", object, th);
                }
            }
            if (object instanceof IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs) {
                try {
                    target.onAudienceQueryTopMicInfo((IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs) object);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onAudienceQueryTopMicInfo", object, th);
                }
            }
            if (object instanceof IPluginCenterClient_getOwUserSuccess_EventArgs) {
                try {
                    target.onGetOwUserSuccess((IPluginCenterClient_getOwUserSuccess_EventArgs) object);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "getOwUserSuccess", object, th);
                }
            }
            if (object instanceof IPluginCenterClient_onGetOwUserError_EventArgs) {
                try {
                    target.onGetOwUserError((IPluginCenterClient_onGetOwUserError_EventArgs) object);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onGetOwUserError", object, th);
                }
            }
            // Runs for every set-owner result; the fragment decides from its status code whether
            // to clear its submitting flag.
            if (object instanceof IPluginCenterClient_onSetOwUsers_EventArgs) {
                try {
                    target.onSetOwUsers((IPluginCenterClient_onSetOwUsers_EventArgs) object);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onSetOwUsers", object, th);
                }
            }
            if (object instanceof IPluginCenterClient_onSetOwUsersError_EventArgs) {
                try {
                    target.onSetOwUsersError((IPluginCenterClient_onSetOwUsersError_EventArgs) object);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onSetOwUsersError", object, th);
                }
            }
            if (object instanceof IPluginCenterClient_goToAddUserTab_EventArgs) {
                try {
                    target.onGoToAddUserTab((IPluginCenterClient_goToAddUserTab_EventArgs) object);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "goToAddUserTab", object, th);
                }
            }
        }
    }
}
