/*
 * Runs one shared ticker once per second and calls each registered callback on the main thread
 * with the seconds counted since the current interval began. start sets started and builds the
 * interval. pause disposes the interval but keeps started and the listeners. resume rebuilds the
 * interval only after start has run. stop and clear drop the listeners and reset started. Each
 * rebuild restarts the count at 0, because interval emits 0 immediately.
 */
package com.duowan.mobile.basemedia.api

import com.duowan.mobile.basemedia.api.channel.WatchLiveTimerApi
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * describe：定时器工具
 */
enum class WatcherLiveTimer : WatchLiveTimerApi {
    INSTANCE;

    var timerDsp: Disposable? = null
    var started = false
    /**
     * Listeners are held weakly. An entry whose target is gone is skipped but stays in the list.
     */
    var collections: ArrayList<WeakReference<((Long) -> Unit)>> = arrayListOf()

    private fun initTimer() {
        // Disposing first keeps at most one interval subscription alive.
        RxUtils.dispose(timerDsp)
        timerDsp = Observable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { seconds->
                MLog.debug(TAG, "timer ... ")
                collections.forEach{cur->
                    cur.get()?.apply {
                        this.invoke(seconds)
                    }
                }
            }
    }

    override fun clear() {
        RxUtils.dispose(timerDsp)
        collections.clear()
        timerDsp = null
        started = false
    }

    override fun pause() {
        MLog.info(TAG, "pause")
        RxUtils.dispose(timerDsp)
    }

    override fun registerListener(listener: (Long) -> Unit) {
        collections.add(WeakReference(listener))
        MLog.info(TAG, "registerListener size=${collections.size}")
    }

    override fun resume() {
        MLog.info(TAG, "resume started=$started")
        if (started) {
            if (RxUtils.isDisposed(timerDsp) || timerDsp == null) {
                MLog.info(TAG, "resume inner")
                initTimer()
            }
        }
    }

    override fun start() {
        MLog.info(TAG, "start")
        // Calling start while a ticker is live does nothing.
        if (RxUtils.isDisposed(timerDsp) || timerDsp == null) {
            MLog.info(TAG, "start inner")
            started = true
            initTimer()
        }
    }

    override fun stop() {
        MLog.info(TAG, "stop")
        RxUtils.dispose(timerDsp)
        collections.clear()
        started = false
    }

}
