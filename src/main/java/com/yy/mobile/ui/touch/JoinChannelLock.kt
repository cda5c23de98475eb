/*
 * Keeps a lock flag that setLockAndTimeOut raises and that is cleared either by a
 * join-channel-success bus event or by a timer after the given number of seconds. The object binds
 * itself to the event bus on first use through its init block. Locking and unlocking run
 * synchronized on the object, and a generation counter lets only the latest timer unlock.
 */
package com.yy.mobile.ui.touch

import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 加入频道锁：加锁后在加入频道成功或超时后解锁
 */
object JoinChannelLock : EventCompat {

    private const val TAG = "JoinChannelLock"

    /**
     * 是否加锁
     */
    @Volatile
    var isLocked: Boolean = false

    private var eventBinder: EventBinder<JoinChannelLock>? = null

    var timeoutDisposable: Disposable? = null
    private var lockGeneration = 0

    init {
        onEventBind()
    }

    /**
     * 加锁并设置超时, 若超过 time 秒后未加入频道，则解锁
     */
    @Synchronized
    fun setLockAndTimeOut(time: Long) {

        MLog.info(TAG, "setLockAndTimeOut called with: time = $time")

        isLocked = true

        timeoutDisposable?.dispose()
        // Incrementing the generation invalidates an older timer that already fired and is waiting
        // on the lock; a second call moves it from 1 to 2, so the first timer's check fails.
        val generation = ++lockGeneration

        timeoutDisposable = Observable
            .timer(time, TimeUnit.SECONDS)
            .subscribe({
                synchronized(this) {
                    if (generation == lockGeneration) {
                        MLog.info(TAG, "unlock on timeout")
                        isLocked = false
                    }
                }
            }, RxUtils.errorConsumer(TAG))
    }

    override fun onEventBind() {
        if (eventBinder == null) {
            eventBinder = `JoinChannelLock$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }

    @Synchronized
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(TAG, "onJoinChannelSuccess unlock")
        isLocked = false
        timeoutDisposable?.dispose()
    }
}
