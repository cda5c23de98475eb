/*
 * Subscribes a BdBigCustomerImpl to the login-success, logout and kick-off events on the RxBus and
 * forwards each arriving event to the target method of the same name. bindEvent stores the target
 * and registers all three subscriptions, which feed one consumer that leads to
 * projectEventConsume. An exception from a handler is reported through BusEventErrorHandler and
 * does not escape.
 */
package com.garvato.core.bdbigcustomer

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class `BdBigCustomerImpl$$EventBinder` : EventProxy<BdBigCustomerImpl>(){
    override fun bindEvent(target: BdBigCustomerImpl) {
        // Only the call that flips the flag from false to true binds, so a repeated bindEvent adds
        // no duplicate subscriptions.
        if (!invoke.compareAndSet(false, true)) return
        this.target = target
        mSniperDisposableList.add((RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, true)
                .subscribe(mProjectConsumer)))
        mSniperDisposableList.add((RxBus.getDefault().register(IAuthClient_onLogout_EventArgs::class.java, true)
                .subscribe(mProjectConsumer)))
        mSniperDisposableList.add((RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs::class.java, true)
                .subscribe(mProjectConsumer)))
    }

    override fun projectEventConsume(args: Any?) {
        // Events that arrive while the flag is false are dropped.
        if (!invoke.get()) return
        // The three checks are separate ifs, not else-if; an argument of any other type is
        // ignored.
        if(args is IAuthClient_onLoginSucceed_EventArgs) {
            try {
                target.onLoginSucceed(args)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "onLoginSucceed", args, e)
            }
        } 
        if(args is IAuthClient_onLogout_EventArgs) {
            try {
                target.onLogout(args)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "onLogout", args, e)
            }
        } 
        if(args is IAuthClient_onKickOff_EventArgs) {
            try {
                target.onKickOff(args)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "onKickOff", args, e)
            }
        } 
}}
