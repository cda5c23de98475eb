/*
 * Follows an anchor automatically once the user logs in after starting from some screen.
 * startAutoFollow waits on RxBus for the first login-success event, pauses two seconds, posts the
 * source type, asks ISubscribeCore to follow and shows the result. A lifecycle observer on the
 * source activity cancels the wait when the user returns still logged out, either at once or five
 * seconds later if the last login type was third-party. All paths share followDisposable,
 * timerDisposable, lifecycleObserver and loginType on one instance, and doFinally resets that
 * state however the chain ends.
 */
package com.yy.mobile.util

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginType
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.AutoFollowFromTypeEvent
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.utils.dialog.SubscribeErrorHandler
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IBaseHiidoStatisticCore
import com.garvato.core.subscribe.ISubscribeCore
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 关注助手，登陆后自动关注
 */
class AutoFollowHelper private constructor() {

    companion object {
        const val TAG = "AutoFollowHelper"
        const val STAT_EVENT_ID = "51214"
        const val STAT_EVENT_CODE = "0001"

        /**
         * Built on first access under a lock; with the private constructor this is the only
         * instance, so a new startAutoFollow replaces the previous request's state.
         */
        val Instance: AutoFollowHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AutoFollowHelper() }
    }

    private var followDisposable: Disposable? = null
    private var timerDisposable: Disposable? = null


    private var lifecycleObserver: LifecycleObserver? = null


    /**
     * 上一次使用的登录类型
     */
    private var loginType: LoginType = LoginType.None


    private fun createLifecycleObserver(): LifecycleObserver {
        lifecycleObserver = object : LifecycleObserver {

            // Set on pause so that a resume counts only after the user has left the screen, for
            // example to log in elsewhere.
            private var paused = false

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                paused = true
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                //pause->resume 才满足逻辑
                if (!paused) return
                if (!LoginUtil.isLogined()) {
                    // Example: resume at 0 s starts the timer, and a login event at 3 s disposes
                    // it so the follow goes on. With no event by 5 s, the follow is cancelled.
                    if (loginType == LoginType.ThirParty) {
                        //只有使用第三方登录时才设置计时器
                        scheduleAutoFollow()
                    } else {
                        //只要不是第三方登录就立即取消
                        cancelAutoFollow()
                    }
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                cancelAutoFollow()
                lifecycleObserver = null
            }
        }
        return lifecycleObserver!!
    }


    private fun scheduleAutoFollow() {
        // Disposing the old timer first makes each resume restart the full five seconds instead of
        // stacking timers.
        timerDisposable?.dispose()
        timerDisposable = Flowable.timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe({
                cancelAutoFollow()
            }, RxUtils.errorConsumer(TAG))
    }


    fun updateLoginType(loginType: LoginType) {
        // The type is stored only while a follow is pending, that is, while followDisposable
        // exists and is not disposed; otherwise the call is ignored.
        followDisposable?.takeIf { !it.isDisposed }?.let {
            MLog.info(TAG, "setLoginType->$loginType")
            this.loginType = loginType
        }
    }

    fun applyLoginType(loginType: LoginType) {
        // None cancels the pending follow. Any other type is stored even when no follow is
        // pending, unlike updateLoginType.
        if (loginType == LoginType.None) {
            cancelAutoFollow()
        } else {
            this.loginType = loginType
        }
    }

    fun startAutoFollow(
        uid: Long,
        sourceActivity: Activity,
        fromType: String?,
        isMyShare: Boolean,
    ) {
        // Non-positive uids start nothing and leave any earlier follow running.
        if (uid <= 0) return
        // Numeric text is kept for the stat, e.g. "12" gives 12, while null or "abc" give -1.
        val fromTypeInt = fromType?.toIntOrNull() ?: -1
        MLog.info(TAG, "startAutoFollow uid:$uid")
        followDisposable?.dispose()
        timerDisposable?.dispose()

        if (sourceActivity is FragmentActivity) {
            sourceActivity.lifecycle.addObserver(createLifecycleObserver())
        }
        // firstOrError means only the first login-success event after this call triggers the
        // follow.
        followDisposable = RxBus.getDefault()
            .register(IAuthClient_onLoginSucceed_EventArgs::class.java)
            .firstOrError()
            .flatMap {
                // Login arrived, so the five-second cancel started by a resume must not fire.
                timerDisposable?.dispose()
                Single.timer(2000, TimeUnit.MILLISECONDS)
            }
            .flatMap {
                RxBus.getDefault().post(
                    AutoFollowFromTypeEvent(
                        fromType ?: "null",
                    )
                )
                CoreFactory.getCore(ISubscribeCore::class.java).getBookAnchorRsp(uid)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                loginType = LoginType.None
                if (sourceActivity is FragmentActivity) {
                    lifecycleObserver?.let {
                        sourceActivity.lifecycle.removeObserver(it)
                    }
                }
            }
            .subscribe({ bookAnchorRsp ->
                if (bookAnchorRsp.isSuccess) {
                    SingleToastUtil.showToast("关注成功")
                    reportFollowStat(fromTypeInt)
                } else {
                    val errorMsg = bookAnchorRsp.timeoutMessage
                    SubscribeErrorHandler.Builder(errorMsg).build()
                }
            }, { err ->
                MLog.errorWithThrowableTag(
                    TAG,
                    "autoFollow error:",
                    err
                )
                SubscribeErrorHandler.Builder("关注失败，请稍后重试").build()

            })
    }

    private fun reportFollowStat(fromType: Int) {
        // The source type goes into key1 as text, so -1 is reported when fromType was missing or
        // not numeric.
        Property().also {
            it.putString("key1", fromType.toString())
            CoreFactory.getCore(IBaseHiidoStatisticCore::class.java)
                .reportStatistic(
                    STAT_EVENT_ID,
                    STAT_EVENT_CODE,
                    it
                )
        }
    }


    /**
     * Disposes the chain but leaves the field set, so the chain's doFinally does the cleanup, and
     * later calls log again without further effect.
     */
    fun cancelAutoFollow() {
        if (followDisposable != null) {
            MLog.info(TAG, "cancelAutoFollow")
        }
        followDisposable?.dispose()
    }


}
