/*
 * Routes six plugin-center event types from the RxBus to the handler methods of the same names on
 * an AuthorityFragment. bindEvent subscribes each event class and collects the subscriptions in
 * the inherited list. All of them feed one consumer, which ends in projectEventConsume. That
 * method checks the runtime type of each event and calls the handler that matches it. The
 * inherited invoke flag gates both steps: subscriptions are made only on the first bind, and
 * events are ignored while the flag is false.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.ui.authority;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class AuthorityFragment$$EventBinder extends EventProxy<AuthorityFragment> {
    @Override
    public void bindEvent(AuthorityFragment p) {
        // compareAndSet lets only the first call bind. A repeated bindEvent while bound neither
        // replaces target nor adds a second set of subscriptions, which would deliver every event
        // twice.
        if (invoke.compareAndSet(false, true)) {
            target = p;

            // Every subscription feeds the same mProjectConsumer, so dispatch by type happens in
            // projectEventConsume, not here. Adding an event here also needs a matching branch
            // there.
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.duowan.mobile.livebasebiz.event.IPluginCenterClient_refreshUI_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onCancelClick_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.duowan.mobile.livebasebiz.event.IPluginCenterClient_getOwUserSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onGetOwUserError_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onSetOwUsers_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onSetOwUsersError_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object arg) {
        // This drops events that arrive while the flag is false, including before bindEvent has
        // set target.
        if (!invoke.get()) return;
        // The branches are separate ifs, not else-if. An argument that passed several instanceof
        // checks would reach each matching handler in this order.
        if (arg instanceof com.duowan.mobile.livebasebiz.event.IPluginCenterClient_refreshUI_EventArgs) {
            com.duowan.mobile.livebasebiz.event.IPluginCenterClient_refreshUI_EventArgs methodArg = (com.duowan.mobile.livebasebiz.event.IPluginCenterClient_refreshUI_EventArgs) arg;
            try {
                target.refreshUI(methodArg);
            } catch (Throwable th) {
                // Catching Throwable stops a failing handler from propagating into the
                // subscription. The handler's name is passed as a string, so it must be kept in
                // step if the method is renamed.
                BusEventErrorHandler.reportError(target, "refreshUI", arg, th);
            }
        }
        if (arg instanceof com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onCancelClick_EventArgs) {
            com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onCancelClick_EventArgs methodArg = (com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onCancelClick_EventArgs) arg;
            try {
                target.onCancelClick(methodArg);
            } catch (Throwable th) {
                BusEventErrorHandler.reportError(target, "onCancelClick", arg, th);
            }
        }
        if (arg instanceof com.duowan.mobile.livebasebiz.event.IPluginCenterClient_getOwUserSuccess_EventArgs) {
            com.duowan.mobile.livebasebiz.event.IPluginCenterClient_getOwUserSuccess_EventArgs methodArg = (com.duowan.mobile.livebasebiz.event.IPluginCenterClient_getOwUserSuccess_EventArgs) arg;
            try {
                target.getOwUserSuccess(methodArg);
            } catch (Throwable th) {
                BusEventErrorHandler.reportError(target, "getOwUserSuccess", arg, th);
            }
        }
        if (arg instanceof com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onGetOwUserError_EventArgs) {
            com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onGetOwUserError_EventArgs methodArg = (com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onGetOwUserError_EventArgs) arg;
            try {
                target.onGetOwUserError(methodArg);
            } catch (Throwable th) {
                BusEventErrorHandler.reportError(target, "onGetOwUserError", arg, th);
            }
        }
        if (arg instanceof com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onSetOwUsers_EventArgs) {
            com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onSetOwUsers_EventArgs methodArg = (com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onSetOwUsers_EventArgs) arg;
            try {
                target.onSetOwUsers(methodArg);
            } catch (Throwable th) {
                BusEventErrorHandler.reportError(target, "onSetOwUsers", arg, th);
            }
        }
        if (arg instanceof com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onSetOwUsersError_EventArgs) {
            com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onSetOwUsersError_EventArgs methodArg = (com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onSetOwUsersError_EventArgs) arg;
            try {
                target.onSetOwUsersError(methodArg);
            } catch (Throwable th) {
                BusEventErrorHandler.reportError(target, "onSetOwUsersError", arg, th);
            }
        }
    }
}
