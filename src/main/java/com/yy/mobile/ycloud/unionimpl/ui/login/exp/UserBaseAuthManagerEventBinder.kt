/*
 * Forwards six RxBus event types to UserBaseAuthManager's handlers. bindEvent subscribes all six
 * to mProjectConsumer once, and that consumer leads to projectEventConsume. projectEventConsume
 * dispatches by runtime type and does so only while invoke is true. Each handler call is wrapped
 * in try/catch, so an exception is passed to BusEventErrorHandler.reportError with a label instead
 * of escaping into the subscription.
 */
package com.yy.mobile.ycloud.unionimpl.ui.login.exp

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs
import com.yy.mobile.plugin.main.events.IProfileClient_onBroadcastPhoneBindStateToBind_EventArgs
import com.yy.mobile.plugin.main.events.IProfileClient_onJsCallBackPhoneBindState_EventArgs
import com.yy.mobile.plugin.main.events.OnRealNameCertifyResult
import com.yy.mobile.sdkwrapper.login.event.LoginGetUserBaseAuthInfoEventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class UserBaseAuthManagerEventBinder : EventProxy<UserBaseAuthManager>() {
    override fun bindEvent(target: UserBaseAuthManager) {
        // compareAndSet makes repeated bindEvent calls no-ops while bound, so no event is
        // subscribed twice and no handler runs twice per event.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // Each subscription is added to mSniperDisposableList. They share mProjectConsumer, so
            // every event type ends up in projectEventConsume.
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IConnectivityClient_onConnectivityChange_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(LoginGetUserBaseAuthInfoEventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onJsCallBackPhoneBindState_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onBroadcastPhoneBindStateToBind_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(OnRealNameCertifyResult::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(event: Any?) {
        // Checked on every event, so nothing is dispatched once invoke is false, even if an event
        // is still delivered.
        if (invoke.get()) {
            // The type checks are separate ifs rather than else-if, so each check runs on every
            // event.
            if (event is IAuthClient_onLoginSucceed_EventArgs) {
                try {
                    target.onLoginSucceed(event)
                } catch (e: Throwable) {
                    // The label passed here is only a name for the error report; it need not match
                    // the handler's name.
                    BusEventErrorHandler.reportError(target, "onLoginSuccess", event, e)
                }
            }

            if (event is IConnectivityClient_onConnectivityChange_EventArgs) {
                try {
                    target.onConnectivityChange(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onNetworkStateChange", event, e)
                }
            }

            if (event is LoginGetUserBaseAuthInfoEventArgs) {
                try {
                    target.onUserBaseAuthInfo(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onGetUserBaseAuth", event, e)
                }
            }

            if (event is IProfileClient_onJsCallBackPhoneBindState_EventArgs) {
                try {
                    target.onPhoneBindStateChange(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onBindPhoneStateChange", event, e)
                }
            }
            if (event is IProfileClient_onBroadcastPhoneBindStateToBind_EventArgs) {
                try {
                    target.onPhoneBindStateToBind(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onGetBindPhoneStateToBind", event, e)
                }
            }
            if (event is OnRealNameCertifyResult) {
                try {
                    target.onRealNameCertifyResult(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onRealNameCertifyResult", event, e)
                }
            }
        }
    }
}
