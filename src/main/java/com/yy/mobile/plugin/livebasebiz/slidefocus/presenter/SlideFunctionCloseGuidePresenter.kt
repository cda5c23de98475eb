/*
 * Dismisses the close-function guide on a short RxJava timer: startCountdown starts an interval
 * that only logs each tick and calls dismissAllowingStateLoss on the view when the interval
 * completes.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.presenter

import com.yy.mobile.mvplifecycle2.MvpPresenterEvent
import com.yy.mobile.mvplifecycle2.RxMvpPresenter
import com.yy.mobile.plugin.livebasebiz.slidefocus.view.SlideFunctionCloseGuideComponent
import com.yy.mobile.util.log.MLog
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class SlideFunctionCloseGuidePresenter: RxMvpPresenter<SlideFunctionCloseGuideComponent>() {

    companion object {
        const val TAG = "SlideFunctionCloseGuidePresenter"
        /** 引导自动消失的时间 */
        const val COUNTDOWN_SECONDS = 3L
    }

    /**
     * 倒计时结束关闭函数
     */
    private fun startCountTimeDismiss() {
        // intervalRange(0, 3, 0, 1, SECONDS) emits 0, 1 and 2 at 0 s, 1 s and 2 s and then
        // completes, so the dismiss follows the 2 s tick. The stream is tied to the presenter's
        // DETACH event, and its results are delivered on the Android main thread.
        Flowable.intervalRange(0, COUNTDOWN_SECONDS, 0, 1, TimeUnit.SECONDS)
            .compose(bindUntilEvent(MvpPresenterEvent.DETACH))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ countTime ->
                MLog.debugWithObject(TAG, "countTime=%s", countTime)
            }, { error ->
                MLog.errorWithThrowableTag(TAG, "countTimeDismissGuide=", error)
            }, {
                MLog.debug(TAG, "countTime end")
                // Runs only on completion: an error goes to the log and skips the dismiss, and
                // with no view attached nothing is dismissed.
                view?.dismissAllowingStateLoss()
            })
    }

    /**
     * 开始倒计时
     */
    fun startCountdown() {
        // Every call starts its own independent timer, so calling it twice dismisses twice.
        startCountTimeDismiss()
    }
}
