/*
 * Routes three bus events to handler methods on a SettingCoreImpl. bindEvent stores the target and
 * subscribes one shared consumer to RxBus for each event type. projectEventConsume, which that
 * consumer feeds, checks the event's type and calls onSvcConnectChange, onLoginSucceed or
 * onLeaveChannel. The invoke flag ties the two together: bindEvent must set it before any event
 * reaches the target.
 */
package com.garvato.core.setting;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.ent.event.IEntClient_onSvcConnectChange_EventArgs;

public class SettingCoreImpl$$EventBinder extends EventProxy<SettingCoreImpl> {

    @Override
    public void bindEvent(SettingCoreImpl target) {
        // The compare-and-set lets only the first call subscribe; while the flag stays set, later
        // calls return early, so binding again never adds duplicate subscriptions.
        if (!invoke.compareAndSet(false, true)){
            return;
        }
        this.target = target;
        // All three subscriptions feed the same mProjectConsumer and are collected in
        // mSniperDisposableList.
        mSniperDisposableList.add(RxBus.getDefault().toObservable(IEntClient_onSvcConnectChange_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().toObservable(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
    }

    @Override
    public void projectEventConsume(Object evt) {
        // Events that arrive while the flag is clear are dropped instead of reaching the target.
        if (!invoke.get()){
            return;
        }
        if (evt instanceof IEntClient_onSvcConnectChange_EventArgs) {
            // Each handler call is wrapped on its own and the type checks are separate ifs, so a
            // handler that throws is reported with its method name and does not stop the other
            // checks.
            try {
                target.onSvcConnectChange((IEntClient_onSvcConnectChange_EventArgs)evt);
            }catch (Throwable th){
                BusEventErrorHandler.reportError(target, "onSvcConnectChange", evt, th);
            }
        }
        if (evt instanceof IAuthClient_onLoginSucceed_EventArgs) {
            try {
                target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs)evt);
            }catch (Throwable th){
                BusEventErrorHandler.reportError(target, "onLoginSucceed", evt, th);
            }
        }
        if (evt instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            try {
                target.onLeaveChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)evt);
            }catch (Throwable th){
                BusEventErrorHandler.reportError(target, "onLeaveChannel", evt, th);
            }
        }
    }
}
