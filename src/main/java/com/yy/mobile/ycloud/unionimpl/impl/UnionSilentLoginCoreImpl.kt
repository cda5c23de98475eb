/*
 * Runs a silent third-party login into the login core, using an open access token from the host
 * login action, and allows only one login at a time. The loggingIn flag, claimed by
 * compare-and-set, marks the running attempt. Callers of isSilentLoginAvailable that arrive
 * meanwhile park their emitters in pendingEmitters, and notifyPendingSuccess or notifyPendingError
 * completes them when that attempt ends. Each path fetches a token and then calls thirdPartLogin;
 * the final success or failure callbacks clear loggingIn and set lastLoginFailed, which is passed
 * to the next token request. startSilentLogin fires and retries on its own, while
 * isSilentLoginAvailable returns the outcome as a Single.
 */
package com.yy.mobile.ycloud.unionimpl.impl

import android.content.Context
import android.util.Log
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.bizmodel.login.ILoginCore
import com.yy.mobile.bizmodel.login.LoginType
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.bizmodel.login.ThirdType
import com.yy.mobile.factoryapi.ILoginUnionCore
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.OpenThirdPartyInfoCallback
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction
import com.yy.mobile.login.IUnionSilentLoginCore
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.AutoFollowHelper
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreError
import com.garvato.core.ICoreManagerBase
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean

class UnionSilentLoginCoreImpl : DartsTransfer(), IUnionSilentLoginCore {

    companion object {
        const val logTag = "UnionSilentLoginCoreImpl"

        @Volatile
        var lastLoginFailed = false
        private var loggingIn: AtomicBoolean = AtomicBoolean(false)
        /**
         * Guarded by its own monitor, this holds the emitters of callers that found a login
         * already running.
         */
        private val pendingEmitters = mutableSetOf<SingleEmitter<Boolean>>()

        private fun notifyPendingSuccess() {
            // Copies and clears the set under the lock, then emits outside it, so emitter
            // callbacks never run while the lock is held.
            val emitters = synchronized(pendingEmitters) { pendingEmitters.toList().also { pendingEmitters.clear() } }
            emitters.forEach { it.onSuccess(true) }
        }

        private fun notifyPendingError(e: Exception) {
            val emitters = synchronized(pendingEmitters) { pendingEmitters.toList().also { pendingEmitters.clear() } }
            emitters.forEach { it.onError(e) }
        }
    }

    override fun isSilentLoginAvailable(context: Context): Single<Boolean> {
        MLog.info(logTag, "silentLoginAsny")
        val single = Single.create<Boolean> { singleEmitter ->
            if (LoginUtil.isLogined()) {
                MLog.info(logTag, "已登录")
                singleEmitter.onSuccess(true)
                return@create
            } else {
                InternalApiBridge.getApi(YY2UnionLoginAction::class.java)?.let {
                    if (!it.isHostLogined()) {
                        MLog.info(logTag, "host is not login.")
                        // Because this is thrown inside Single.create, it reaches the subscriber
                        // as onError instead of escaping.
                        throw RuntimeException("host is not login.")
                    }
                }
                synchronized(pendingEmitters) {
                    // Holding the lock makes the test-and-enqueue atomic with respect to the drain
                    // in the notify helpers.
                    if (!loggingIn.compareAndSet(false, true)) {
                        MLog.info(logTag, "isLooging.")
                        pendingEmitters += singleEmitter
                        return@create
                    }
                }
            }

            lastLoginFailed = false
            AutoFollowHelper.Instance.updateLoginType(LoginType.ThirParty)
            // False means not logged in and this caller owns the attempt, so the next flatMap
            // fetches a token.
            singleEmitter.onSuccess(false)
        }.flatMap {
            // True covers both an already logged-in user and a waiter completed by
            // notifyPendingSuccess; the "true" string carries that past the token step.
            if (it) {
                //已经登录
                Single.just("true")
            } else {
                Single.create<String> {
                    val action = InternalApiBridge.getApi(YY2UnionLoginAction::class.java)
                    if (action != null) {
                        action.getOpenAccessToken(context, OpenThirdPartyInfoCallbackWrapper(it), lastLoginFailed)
                    } else {
                        OpenThirdPartyInfoCallbackWrapper(it).onFailed(RuntimeException("login action is null"))
                    }
                }
            }
        }.flatMap {
            // This is the marker from the previous step; any other string is the access token.
            if ("true" == it) {
                Single.just(true);
            } else {
                thirdPartLogin(it)
            }
        }.doOnError {
            MLog.error(logTag, "silentLoginAsny -> error:${it}")
            if (it is LoginFailedException) {
                // A ban-type error is only logged here and still reaches the subscriber.
                if (ICoreManagerBase.getCore(ILoginUnionCore::class.java).isLoginError(it.error)) {
                    MLog.error(logTag, "silentLoginAsny -> be baned")
                }
            }
        }
        return single
    }

    override fun startSilentLogin(context: Context) {
        //检查是否需要静默登陆
        if (LoginUtil.isLogined()) {
            MLog.info(logTag, "已登录")
            return
        } else {
            InternalApiBridge.getApi(YY2UnionLoginAction::class.java)?.let {
                if (!it.isHostLogined()) {
                    MLog.info(logTag, "host is not login.")
                    return
                }
            }
        }
        // Unlike isSilentLoginAvailable, a second caller here is dropped instead of queued.
        if (!loggingIn.compareAndSet(false, true)) {
            MLog.info(logTag, "is logging in, no need to re-login")
            return
        }

        MLog.info(logTag, "start silentLogin")

        lastLoginFailed = false
        AutoFollowHelper.Instance.updateLoginType(LoginType.ThirParty)

        // retry re-subscribes from here, but only for the first three failures and only if the
        // failure callback released loggingIn so the predicate can claim it again. By then
        // lastLoginFailed is true, so the repeated token request receives the failed flag.
        Single.just(context).flatMap { ctx ->
            Single.create<String> {
                val action = InternalApiBridge.getApi(YY2UnionLoginAction::class.java)
                if (action != null) {
                    action.getOpenAccessToken(ctx.applicationContext, OpenThirdPartyInfoCallbackWrapper(it), lastLoginFailed)
                } else {
                    OpenThirdPartyInfoCallbackWrapper(it).onFailed(RuntimeException("login action is null"))
                }
            }
        }.subscribeOn(Schedulers.single())
                .flatMap {
                    thirdPartLogin(it)
                }.retry { n, _ -> n <= 3 && loggingIn.compareAndSet(false, true) }.subscribe({
                }, {
                    MLog.errorWithThrowableTag(logTag, "silentLoginFailed -> ", it)
                    if (it is LoginFailedException) {
                        // Ban errors skip the toast; any other failure shows it once, after retry
                        // gives up.
                        if (ICoreManagerBase.getCore(ILoginUnionCore::class.java).isLoginError(it.error)) {
                            //被封号了，不用处理
                            return@subscribe
                        }
                    }
                    SingleToastUtil.showToast("正在更新帐号信息，请稍后")
                })
    }

    /**
     * Bridges the host token callback into a Single emitter. On failure it also releases loggingIn
     * and fails every parked waiter, because no thirdPartLogin will run for this attempt.
     */
    private class OpenThirdPartyInfoCallbackWrapper(val emitter: SingleEmitter<String>) : OpenThirdPartyInfoCallback {
        override fun onResult(accessToken: String) {
            MLog.debug(logTag, "accessToken received")
            lastLoginFailed = false
            emitter.onSuccess(accessToken)
        }

        override fun onFailed(e: Exception) {
            lastLoginFailed = true
            loggingIn.compareAndSet(true, false)
            emitter.onError(RuntimeException("error when getAccessToken -> " + Log.getStackTraceString(e)))
            notifyPendingError(RuntimeException("error when getAccessToken -> " + Log.getStackTraceString(e)))
        }

    }

    private fun thirdPartLogin(accessToken: String): Single<Boolean> {
        MLog.debug(logTag, "thirdPartLogin")
        return Single.create<Boolean> { emitter ->
            val api = InternalApiBridge.getApi(YY2UnionLoginAction::class.java)
            if (api != null) {
                LoginProtocol.Factory.getInstance().setLoginReserve("lasting")
                ICoreManagerBase.getCore(ILoginCore::class.java)?.loginWithThirdAccountCallback(api.getOpenId(),
                        accessToken, ThirdType.None, object : ILoginCore.LoginAuthCallback {
                    override fun onSuccess(yyuid: Long) {
                        MLog.info(logTag, "thirdPartLogin success -> yyuid = ${yyuid}")
                        // On the success path only this login core callback clears loggingIn;
                        // onResult leaves the flag set while the login is still running.
                        loggingIn.compareAndSet(true, false)
                        lastLoginFailed = false
                        emitter.onSuccess(true)
                        notifyPendingSuccess()
                    }

                    override fun onFailure(reason: String, errorno: Int) {
                        MLog.info(logTag, "thirdPartLogin failed -> ${reason}")
                        lastLoginFailed = true
                        loggingIn.compareAndSet(true, false)
                        // Failure codes are wrapped as an Auth-domain CoreError, so the
                        // subscribers' isLoginError check can recognise ban errors.
                        emitter.onError(LoginFailedException(CoreError(CoreError.Domain.Auth, errorno, reason)))

                        notifyPendingError(LoginFailedException(CoreError(CoreError.Domain.Auth, errorno, reason)))
                    }
                })
            } else {
                emitter.onError(RuntimeException("thirdPartLogin: but action is null"))
            }
        }.doOnError {
            MLog.debug(logTag, "thirdPartLogin, error:" + it.message)
            it.printStackTrace()
            // On an error, or on disposal while the login is pending, this tears down the partial
            // session in the login core.
            ICoreManagerBase.getCore(ILoginCore::class.java)?.cleanupSession()
        }.doOnDispose {
            MLog.debug(logTag, "thirdPartLogin, onDispose")
            ICoreManagerBase.getCore(ILoginCore::class.java)?.cleanupSession()
        }
    }
}
