/*
 * Runs one process-wide countdown flag held in companion-object state. startTime clears the flag,
 * cancels any earlier timer and starts an RxJava timer that sets timeUp to true once the delay
 * ends; isTimeUp only reads the flag. setTimeUp overrides the flag and cancels a pending timer, so
 * forcing true before expiry stops a later firing. getCurrentDate formats today as yyyy-MM-dd and
 * does not touch the timer.
 */
package com.garvato.core.basechannel

import com.yy.mobile.util.log.MLog
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class TimerUtil {

    companion object {

        private var timeUp = false
        private var timerDisposable: Disposable? = null
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

        // 启动定时器，延迟时间为 time，单位为 unit
        public fun startTime(time: Long, unit: TimeUnit) {
            // Cancelling first keeps only the newest countdown alive; for example, calling
            // startTime(5, SECONDS) twice leaves only the second timer able to set the flag.
            resetTimer()
            Observable.timer(time, unit)
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        // Keeping the handle lets resetTimer, setTimeUp and disposeTimer cancel
                        // this countdown before it fires.
                        TimerUtil.timerDisposable = d
                    }

                    override fun onNext(t: Long) {
                        MLog.info(TIMER_UTIL_TAG, "onNext IsEndTime is true...")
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

        // 重置定时器
        public fun resetTimer() {
            timeUp = false
            disposeTimer()
        }

        // 手动设置是否到达时间
        public fun setTimeUp(isTimeUp: Boolean) {
            this.timeUp = isTimeUp
            disposeTimer()
        }

        // 取消定时器
        public fun disposeTimer() {
            // A null handle means no timer has started yet, and a handle that is already disposed
            // is skipped.
            timerDisposable?.let {
                if (!it.isDisposed) {
                    it.dispose()
                }
            }
        }
    }

}
