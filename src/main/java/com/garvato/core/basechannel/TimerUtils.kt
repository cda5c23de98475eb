/*
 * Keeps its own companion-object flag and timer, separate from TimerUtil, with a fixed 30-second
 * delay. startTime cancels a prior timer, and once 30 seconds pass, timeUp becomes true, which
 * isTimeUp then reports. Because startTime leaves a flag that is already true unchanged,
 * setTimeUp(false) is the way to clear it, and that call also cancels any pending countdown.
 * getCurrentDate returns today's date as yyyy-MM-dd.
 */
package com.garvato.core.basechannel

import com.yy.mobile.util.log.MLog
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * @Description: 定时器工具类
 *
 */
class TimerUtils {

    companion object {

        private var timeUp = false
        private var timerDisposable: Disposable? = null
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

        // 启动定时器，30秒后到达时间
        public fun startTime() {
            // Fixed 30-second delay; this does not clear timeUp, but cancels an earlier timer first.
            disposeTimer()
            Observable.timer(30, TimeUnit.SECONDS)
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        // The saved handle lets setTimeUp and disposeTimer stop the countdown
                        // before it reaches 30 seconds.
                        timerDisposable = d
                    }

                    override fun onNext(t: Long) {
                        MLog.info(TIMER_UTILS_TAG, "onNext")
                        // Reached only when the 30 seconds run out without disposal; the flag then
                        // stays true until setTimeUp changes it.
                        timeUp = true
                    }

                    override fun onError(e: Throwable) {
                        timerDisposable?.dispose()
                    }

                    override fun onComplete() {
                        timerDisposable?.dispose()
                    }
                })
        }

        // 获取当前日期
        public fun getCurrentDate(): String {
            return dateFormat.format(Date(System.currentTimeMillis()))
        }

        // 判断是否到达时间
        public fun isTimeUp(): Boolean {
            return timeUp
        }

        // 手动设置是否到达时间
        public fun setTimeUp(isTimeUp: Boolean) {
            this.timeUp = isTimeUp
            disposeTimer()
        }

        // 取消定时器
        public fun disposeTimer() {
            // A null handle means startTime has never run, and a handle that is already disposed
            // is left alone.
            timerDisposable?.let {
                if (!it.isDisposed) {
                    it.dispose()
                }
            }
        }
    }

}
