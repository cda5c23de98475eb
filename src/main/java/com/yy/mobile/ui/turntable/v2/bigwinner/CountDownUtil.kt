/*
 * Runs a once-per-second countdown on the main thread and reports each remaining value to a
 * listener. The returned Disposable lets the caller stop it early.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner

import com.yy.mobile.util.RxUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

object CountDownUtil {

    fun startCountdown(seconds:Int, listener: OnCountDownListener?): Disposable {
        var disposable: Disposable? = null
        disposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                // Starts one above seconds because each tick decrements before reporting; seconds
                // 3 reports 3, 2, 1, 0 over four ticks.
                private var remaining: Int = seconds + 1

                @Throws(Exception::class)
                override fun accept(t: Long) {
                    remaining--
                    if (remaining == 0) {
                        // Disposing before the listener call still lets the final 0, with finished
                        // true, be delivered.
                        disposable?.dispose()
                    }
                    listener?.onCountDown(remaining, remaining == 0)
                }
            }, RxUtils.errorConsumer("CountDownUtil"))
        return disposable
    }

    fun release() {
    }
}
