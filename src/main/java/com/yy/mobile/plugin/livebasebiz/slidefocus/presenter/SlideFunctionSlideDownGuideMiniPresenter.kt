/*
 * Dismisses the mini slide-down guide after a timer: startCountdown starts an RxJava interval
 * whose ticks are only logged, and its completion calls dismissAllowingStateLoss on the view.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.presenter

import com.yy.mobile.mvplifecycle2.MvpPresenterEvent
import com.yy.mobile.mvplifecycle2.RxMvpPresenter
import com.yy.mobile.plugin.livebasebiz.slidefocus.view.SlideFunctionSlideDownGuideMiniComponent
import com.yy.mobile.util.log.MLog
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class SlideFunctionSlideDownGuideMiniPresenter: RxMvpPresenter<SlideFunctionSlideDownGuideMiniComponent>() {

    companion object {
        const val TAG = "SlideFunctionSlideDownGuideMiniPresenter"
        /** 引导自动消失的时间 */
        const val COUNTDOWN_SECONDS = 6L
    }

    /**
     * 倒计时结束关闭函数
     */
    private fun startCountTimeDismiss() {
        // intervalRange(0, 6, 0, 1, SECONDS) emits 0 through 5, one per second starting at once,
        // and completes right after the value at 5 s. The stream is bound to the presenter's
        // DETACH event and observed on the Android main thread.
        Flowable.intervalRange(0, COUNTDOWN_SECONDS, 0, 1, TimeUnit.SECONDS)
            .compose(bindUntilEvent(MvpPresenterEvent.DETACH))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ countTime ->
                MLog.debugWithObject(TAG, "countTime=%s", countTime)
            }, { error ->
                MLog.errorWithThrowableTag(TAG, "countTimeDismissGuide=", error)
            }, {
                MLog.debug(TAG, "countTime end")
                // An error ends the stream through the error callback instead, so the dismiss
                // never runs. A null view also means nothing is dismissed.
                view?.dismissAllowingStateLoss()
            })
    }

    /**
     * 开始倒计时
     */
    fun startCountdown() {
        // No guard against repeated calls: each call starts a separate six-tick timer.
        startCountTimeDismiss()
    }
}
