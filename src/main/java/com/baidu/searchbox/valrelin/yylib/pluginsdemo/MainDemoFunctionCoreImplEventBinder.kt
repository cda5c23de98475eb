/*
 * Subscribes one consumer on RxBus to four auth event types and dispatches each received event by
 * type to the matching MainDemoFunctionCoreImpl handler. bindEvent sets target and collects the
 * subscriptions, and projectEventConsume does the routing.
 */
package com.baidu.searchbox.valrelin.yylib.pluginsdemo

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs

class MainDemoFunctionCoreImplEventBinder : EventProxy<MainDemoFunctionCoreImpl>() {

    override fun bindEvent(target: MainDemoFunctionCoreImpl) {
        // Because of compareAndSet, only the first call while invoke is false registers anything.
        // Repeated calls add no duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // Each subscription is stored in mSniperDisposableList, and all four feed the same
            // mProjectConsumer.
            mSniperDisposableList.add(
                RxBus.getDefault().register<IAuthClient_onLoginSucceed_EventArgs>(
                    IAuthClient_onLoginSucceed_EventArgs::class.java,
                    true
                ).subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register<IAuthClient_onLoginFail_EventArgs>(
                    IAuthClient_onLoginFail_EventArgs::class.java,
                    true
                ).subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register<IAuthClient_onLogout_EventArgs>(
                    IAuthClient_onLogout_EventArgs::class.java,
                    true
                ).subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register<IAuthClient_onKickOff_EventArgs>(
                    IAuthClient_onKickOff_EventArgs::class.java,
                    true
                ).subscribe(mProjectConsumer)
            )

        }
    }

    override fun projectEventConsume(event: Any?) {
        // Events are dropped while invoke is false, and types not matched below are ignored.
        if (invoke.get()) {
            when (event) {
                is IAuthClient_onLoginSucceed_EventArgs -> {
                    target.onLoginSucceed(event)
                }
                is IAuthClient_onLoginFail_EventArgs -> {
                    target.onLoginFail(event)
                }
                is IAuthClient_onLogout_EventArgs -> {
                    target.onLogout(event)
                }
                is IAuthClient_onKickOff_EventArgs -> {
                    target.onKickOff(event)
                }
            }
        }
    }
}
