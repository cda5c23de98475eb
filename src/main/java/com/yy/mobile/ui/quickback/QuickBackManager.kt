/*
 * Process-wide counter, reached through INSTANCE, that counts seconds up while a quick-back
 * session runs and reports each step to one listener. init resets the manager, stores the session
 * values and marks the session running. startTimer then ticks on the main thread every
 * currentSendRoseTimeStep seconds until the count passes currentSendRoseTimeMax, when it calls
 * onFinish and reset. stopTimer and pauseTimer zero the count, while reset also cancels and drops
 * the listener.
 */
package com.yy.mobile.ui.quickback

import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class QuickBackManager : EventCompat {

    var startTime: Long = 0
    var endTime: Long = 0
    var totalDuration: Long = 0
    var extraTime: Long = 0
    var userPortrait: String? = null
    var isRun: Boolean = false
    var currentSendRoseTime = 0L

    /**
     * 计时上限（秒），超过后结束并重置
     */
    var currentSendRoseTimeMax = 60L

    var currentSendRoseTimeDelay = 3L

    val currentSendRoseTimeStep = 1L

    private var listener:QuickBackBtnCountDownListener? = null

    var quickBackBtnBridge: IQuickBackBtnBridge? = null
        private set

    companion object {

        const val TAG = "QuickBackManager"

        /**
         * The lazy synchronized delegate creates the single instance once, even if several threads
         * read it at the same time.
         */
        val INSTANCE : QuickBackManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            QuickBackManager()
        }
    }

    init {
        onEventBind()
    }

    /**
     * 重置状态后设置新的会话数据
     */
    fun init(startTime: Long, endTime: Long, totalDuration: Long, extraTime: Long, userPortrait: String) {

        reset()
        // reset runs first, fires onCancel on any old listener and clears it, so a listener must
        // be registered after init.
        initOrPrepare(startTime, endTime, totalDuration, extraTime, userPortrait)
        isRun = true
    }

    /**
     * Overwrites the session values only; unlike init, it neither resets the timer nor changes
     * isRun.
     */
    fun initOrPrepare(startTime: Long, endTime: Long, totalDuration: Long, extraTime: Long, userPortrait: String) {
        this.startTime = startTime
        this.endTime = endTime
        this.totalDuration = totalDuration
        this.extraTime = extraTime
        this.userPortrait = userPortrait
    }

    fun setMaxTimeAndDelayTime(maxTime:Long, delayTime:Long){
        currentSendRoseTimeMax = maxTime
        currentSendRoseTimeDelay = delayTime
    }

    fun updateRunState(isRun: Boolean) {
        this.isRun = isRun
    }

    fun isCountingDown(): Boolean {
        // True only while running, after at least one tick, and with a disposable reference
        // present; pauseTimer zeroes the count, so it returns false after a pause.
        return isRun && currentSendRoseTime > 0L && disposable != null
    }

    fun setCountDownListener(listener: QuickBackBtnCountDownListener) {
        this.listener = listener
    }

    fun registerQuickBtnBridge(quickBtnBridge: IQuickBackBtnBridge) {
        quickBackBtnBridge = quickBtnBridge
    }

    /**
     * 重置组件状态
     */
    fun reset() {
        isRun = false
        if (disposable != null) {
            disposable!!.dispose()
        }
        // onCancel reaches the listener before it is dropped, including right after onFinish when
        // the limit is hit.
        listener?.onCancel()
        listener = null
        startTime = 0
        endTime = 0
        totalDuration = 0
        extraTime = 0
        currentSendRoseTime = 0
        userPortrait = null
    }

    fun clearListener(){
        listener = null
    }

    override fun onEventBind() {
        MLog.info(TAG, "onEventBind")
    }

    override fun onEventUnBind() {
        MLog.info(TAG, "onEventUnBind")
    }

    private var disposable: Disposable? = null


    /**
     * 停止计时并将计数清零
     */
    fun stopTimer() {
        if (disposable != null) {
            disposable!!.dispose()
        }
        // Unlike pauseTimer, this also clears the reference that isCountingDown checks.
        disposable = null
        currentSendRoseTime = 0
    }

    /**
     * 每隔 currentSendRoseTimeStep 秒累加一次计时
     */
    fun startTimer() {
        // The first interval emission comes one step after subscribing, so with the default step
        // ticks report 1, 2, 3 and so on; with max 60, the 61st tick sends onTick(61), then
        // onFinish, then reset's onCancel.
        disposable = Flowable.interval(currentSendRoseTimeStep, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    currentSendRoseTime += currentSendRoseTimeStep
                    listener?.onTick(currentSendRoseTime)
                    if (currentSendRoseTime > currentSendRoseTimeMax){
                        listener?.onFinish()
                        reset()
                    }
                }, RxUtils.errorConsumer(TAG))
    }

    fun pauseTimer() {
        if (disposable != null) {
            disposable!!.dispose()
        }
        currentSendRoseTime = 0
    }
}
