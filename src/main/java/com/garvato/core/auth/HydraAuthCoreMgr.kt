/*
 * Relays login AP kick-off events from RxBus to callers and exposes the login cookie. Each
 * addApKickOffListener call subscribes its callback anew. Events are handled on the Android main
 * thread and turned into an Auth-domain CoreError.
 */
package com.garvato.core.auth

import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginResType
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.sdkwrapper.login.event.LoginApKickOffEventArgs
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreError
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 登录授权相关接口：
 *  - 监听登录Ap踢人事件
 */
object HydraAuthCoreMgr {

    /**
     * Each call adds its own subscription, and no handle to it is kept here.
     */
    private fun observeApKickOff(callback: (CoreError, LoginResType, Int) -> Unit) {
        RxBus.getDefault().register(LoginApKickOffEventArgs::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { it ->
                    val reason = it.uReason
                    MLog.warn("AuthCoreImpl", "onAuthRes: Login AP failed")
                    // The event's uReason serves both as the CoreError code and as the callback's
                    // third argument.
                    val coreErr = CoreError(CoreError.Domain.Auth, reason, "帐号异常，请重新登录")
                    callback(coreErr, LoginResType.Apkickoff, reason)
                },
                {
                    // Stream errors are only logged, and the callback is not invoked for them.
                    MLog.error("AuthCoreImpl", "Throwable: $it")
                })
    }

    fun addApKickOffListener(callback: (CoreError, LoginResType, Int) -> Unit) {
        observeApKickOff(callback)
    }

    /**
     * Reads the cookie from the LoginProtocol instance returned by Factory.get().
     */
    fun getCookie(): String {
        return LoginProtocol.Factory.get().cookie
    }

}
