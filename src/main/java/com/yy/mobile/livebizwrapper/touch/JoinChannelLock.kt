/*
 * Holds a process-wide flag that is set for a number of seconds and cleared when that timer fires
 * or when a join-channel-success bus event arrives, whichever comes first. setLockAndTimeOut sets
 * the flag and restarts the timer, and onJoinChannelSuccess clears it and cancels the timer. Both
 * methods and the timer callback synchronize on the object. A generation counter keeps a timer
 * from an earlier call from clearing a newer lock.
 */
package com.yy.mobile.livebizwrapper.touch

import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * <p> 锁软件化，1.锁定一段时间做一些操作，2.在收到事件后解锁
 *
 */
object JoinChannelLock : EventCompat{
    private val TAG  = "JoinChannelLock"

    @Volatile
    var locked = false
    var timeoutDisposable: Disposable? = null
    /**
     * Incremented on each setLockAndTimeOut call, and each timer captures its own value: after
     * calls that produce generations 1 and 2, only the timer holding 2 may unlock.
     */
    private var lockGeneration = 0


    @Synchronized
    fun setLockAndTimeOut(time: Long) {
        MLog.info(TAG, "setLockAndTimeOut called with: time = $time")
        locked = true
        timeoutDisposable?.dispose()
        val generation = ++lockGeneration
        timeoutDisposable = Observable.timer(time, TimeUnit.SECONDS)
            .subscribe(
                Consumer<Long> {
                    // The generation is re-checked under the lock because a timer that has already
                    // fired may be waiting here while a newer setLockAndTimeOut runs, and dispose
                    // alone cannot stop it.
                    synchronized(this) {
                        if (generation == lockGeneration) {
                            MLog.info(TAG, "unlock on timeout")
                            locked = false
                        }
                    }
                },
                RxUtils.errorConsumer(TAG)
            )
    }

    /**
     * Clears the flag at once and cancels the pending timeout without touching lockGeneration.
     */
    @Synchronized
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(TAG, "onJoinChannelSuccess unlock")
        locked = false
        timeoutDisposable?.dispose()
    }

    private var eventBinder: EventBinder<JoinChannelLock>? = null

    override fun onEventBind() {
        if(eventBinder == null) {
            eventBinder = JoinChannelLockEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }

    /**
     * Runs on first access to the object, so event binding starts without an explicit call;
     * eventBinder, declared above, is already null here.
     */
    init {
        onEventBind()
    }
}
